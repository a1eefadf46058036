/*
 * Lists answered questions, one row per Question, showing the numbered title and four options.
 * Each bind resets the four chips to a plain circle, marks the chip of the stored answer with the
 * false border, then marks the chip of the correct option with the true border. Because the
 * correct mark is applied last, a right answer ends up showing only the true border. All text
 * passes through DialogHelper.NumberToFa before display.
 */
package com.example.app_maktoob.Answers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.app_maktoob.R;
import com.example.app_maktoob.TestingActivity.Question;
import com.example.app_maktoob.helper.DialogHelper;

import java.util.List;

/**
 * Holds the list passed in by reference; getItemCount reads its size on each call, so the caller's
 * list decides the row count.
 */
public class AnswerAdapter extends RecyclerView.Adapter<AnswerAdapter.Answeradapterviewholder> {
    List<Question> questions;
    Context context;

    public AnswerAdapter(Context context, List<Question> questions) {
        this.questions = questions;
        this.context = context;
    }

    @NonNull
    @Override
    public Answeradapterviewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_adapter_answer, parent, false);
        return new Answeradapterviewholder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Answeradapterviewholder holder, int position) {
        // The adapter position indexes straight into questions, so row n shows the nth Question.
        holder.setdata(questions.get(position));
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    class Answeradapterviewholder extends RecyclerView.ViewHolder {
        private TextView txt;
        private TextView txt1;
        private TextView txt2;
        private TextView txt3;
        private TextView txt4;

        private TextView chip1;
        private TextView chip2;
        private TextView chip3;
        private TextView chip4;

        public Answeradapterviewholder(@NonNull View itemView) {
            super(itemView);
            txt = itemView.findViewById(R.id.txt);
            txt1 = itemView.findViewById(R.id.option1);
            txt2 = itemView.findViewById(R.id.option2);
            txt3 = itemView.findViewById(R.id.option3);
            txt4 = itemView.findViewById(R.id.option4);

            chip1 = itemView.findViewById(R.id.chip1);
            chip2 = itemView.findViewById(R.id.chip2);
            chip3 = itemView.findViewById(R.id.chip3);
            chip4 = itemView.findViewById(R.id.chip4);
        }

        /**
         * Order matters: RecyclerView reuses holders, so the reset must come first or chips would
         * keep borders from an earlier row; setcorrectid must follow setanswer so the true border
         * wins when both point at the same chip.
         */
        public void setdata(Question question) {
            setallofempty(question);
            setanswer(question);
            setcorrectid(question);
        }

        private void setallofempty(Question question) {
            chip1.setBackgroundResource(R.drawable.bg_circle_lite);
            chip2.setBackgroundResource(R.drawable.bg_circle_lite);
            chip3.setBackgroundResource(R.drawable.bg_circle_lite);
            chip4.setBackgroundResource(R.drawable.bg_circle_lite);
            // The title line is the question number, a "- " separator, then the title, e.g. number
            // 3 and title T give "3- T" after NumberToFa.
            txt.setText(DialogHelper.NumberToFa("" + question.getNumberquestion()) + "- " + question.getTitle());
            txt1.setText(DialogHelper.NumberToFa(question.getOptionA()));
            txt2.setText(DialogHelper.NumberToFa(question.getOptionB()));
            txt3.setText(DialogHelper.NumberToFa(question.getOptionC()));
            txt4.setText(DialogHelper.NumberToFa(question.getOptionD()));
        }

        /**
         * Answer values 1 to 4 select chip1 to chip4; any other value marks no chip, leaving all
         * four plain.
         */
        private void setanswer(Question question) {
            if (question.getAnswer() == 1)
                chip1.setBackgroundResource(R.drawable.false_border);
            else if (question.getAnswer() == 2)
                chip2.setBackgroundResource(R.drawable.false_border);
            else if (question.getAnswer() == 3)
                chip3.setBackgroundResource(R.drawable.false_border);
            else if (question.getAnswer() == 4)
                chip4.setBackgroundResource(R.drawable.false_border);
        }

        /**
         * Same 1 to 4 mapping for the correct option. With answer 2 and correctid 2, chip2 first
         * gets false_border and is then overwritten with true_border; with answer 1 and correctid
         * 3, chip1 shows false and chip3 shows true.
         */
        private void setcorrectid(Question question) {
            if (question.getCorrectid() == 1)
                chip1.setBackgroundResource(R.drawable.true_border);
            else if (question.getCorrectid() == 2)
                chip2.setBackgroundResource(R.drawable.true_border);
            else if (question.getCorrectid() == 3)
                chip3.setBackgroundResource(R.drawable.true_border);
            else if (question.getCorrectid() == 4)
                chip4.setBackgroundResource(R.drawable.true_border);
        }
    }
}
