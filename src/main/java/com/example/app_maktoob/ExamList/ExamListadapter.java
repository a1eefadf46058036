/*
 * Binds each ExamResModel to a row of item_exam_list. Its numbers are shown through
 * DialogHelper.NumberToFa, and its active and workbook flags become one of two fixed labels in
 * green or a disabled colour. Tapping the row's go area passes the whole model to
 * MainActivity.GoToExamInfo. The PDF button passes the exam id to the ClickOnPdf listener that the
 * host sets with setClickOnPdf.
 */
package com.example.app_maktoob.ExamList;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.app_maktoob.MainActivity;
import com.example.app_maktoob.R;
import com.example.app_maktoob.helper.DialogHelper;

import java.util.List;

public class ExamListadapter extends RecyclerView.Adapter<ExamListadapter.ViewHolder> {
    List<ExamResModel> list;
    Context context;
    /**
     * Used to look up colours and, on click, cast to MainActivity, so the adapter must be hosted
     * by that activity.
     */
    Activity activity;
    /**
     * Null until setClickOnPdf is called, so the host must set it before any row's PDF button can
     * be tapped.
     */
    ClickOnPdf clickOnPdf;

    public ExamListadapter(Activity activity, List<ExamResModel> list, Context context) {
        this.list = list;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_exam_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ExamResModel modelres = list.get(position);
        holder.title.setText(modelres.getName());
        holder.countp.setText(DialogHelper.NumberToFa("" + modelres.getCount()));
        // Only the exact value 1 counts as active; 0 or any other value gets the ended label and
        // the disabled colour.
        if (modelres.getActive() == 1) {
            holder.active.setTextColor(activity.getResources().getColor(R.color.green));
            holder.active.setText("در حال برگزاری");

        } else {
            holder.active.setTextColor(activity.getResources().getColor(R.color.lesson_disable_sub));
            holder.active.setText("اتمام");
        }

        // Same rule as above: only 1 shows the issued label, and every other value shows the other
        // label.
        if (modelres.getWorkbook() == 1) {
            holder.workbook.setTextColor(activity.getResources().getColor(R.color.green));
            holder.workbook.setText("صادرشده");

        } else {
            holder.workbook.setTextColor(activity.getResources().getColor(R.color.lesson_disable_sub));
            holder.workbook.setText("ندارد");
        }
        // The division runs before the string concatenation. With an integer time the remainder is
        // dropped, so 150 shows as 2.
        holder.time.setText(DialogHelper.NumberToFa("" + modelres.getTime() / 60));
        holder.category.setText(DialogHelper.NumberToFa("" + modelres.getCourses()));
        holder.numberq.setText(DialogHelper.NumberToFa("" + modelres.getCountquestion()));
        holder.countp.setText(DialogHelper.NumberToFa("" + modelres.getCount()));
        // The listener captures this position's model, so a recycled holder gets a new listener on
        // each bind.
        holder.go.setOnClickListener(click -> {
            ((MainActivity) activity).GoToExamInfo(modelres);
        });
        holder.imageButton.setOnClickListener(t -> {
            // Passes only the exam id, which the host uses to load that exam's media.
            clickOnPdf.click(modelres.getId());
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up each child view once per holder, so binding does no findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, count, active, time, numberq, category, workbook, countp;
        View view;
        ImageButton imageButton;
        LinearLayout go;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            title = itemView.findViewById(R.id.title);
            count = itemView.findViewById(R.id.count);
            imageButton = itemView.findViewById(R.id.btn_pdf_download);
            go = itemView.findViewById(R.id.go);
            active = itemView.findViewById(R.id.active);
            time = itemView.findViewById(R.id.time);
            numberq = itemView.findViewById(R.id.number);
            category = itemView.findViewById(R.id.category);
            workbook = itemView.findViewById(R.id.workbook);
            countp = itemView.findViewById(R.id.person);
        }

    }

    public void setClickOnPdf(ClickOnPdf clickOnPdf) {
        this.clickOnPdf = clickOnPdf;
    }

    /**
     * Callback from the adapter to its host, carrying the id of the exam whose PDF button was
     * tapped.
     */
    public interface ClickOnPdf {
        public void click(int id);
    }

}
