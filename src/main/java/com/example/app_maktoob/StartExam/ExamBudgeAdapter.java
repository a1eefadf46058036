/*
 * Binds one row per category: the row shows the category name and a question range of 20, with
 * digits converted by DialogHelper.NumberToFa. Rows are laid out from exam_lesson_item.
 */
package com.example.app_maktoob.StartExam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.app_maktoob.R;
import com.example.app_maktoob.TestingActivity.CategoryResModel;
import com.example.app_maktoob.helper.DialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExamBudgeAdapter extends RecyclerView.Adapter<ExamBudgeAdapter.ViewHolder> {

    private List<CategoryResModel> items;

    private Context context;
    private Map<Integer, Integer> selectedIndexList = new HashMap<>();

    public ExamBudgeAdapter(Context context, List<CategoryResModel> items) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.exam_lesson_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        CategoryResModel item = items.get(position);
        // The category name goes into txtCount, and the question range goes into txtLesson.
        holder.txtCount.setText(item.getName());

        // each item covers a range of 20 questions
        int pos = position * 20;
        // Worked example: position 2 gives pos 40, so the range text is "41-60" before digit
        // conversion.
        holder.txtLesson.setText(DialogHelper.NumberToFa((pos + 1) + "-" + (pos + 20)));

    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list instead of throwing.
        return items == null ? 0 : items.size();
    }

    /**
     * Swaps in a new empty list rather than clearing the caller's list, so the caller's list keeps
     * its items.
     */
    public void clear() {
        items = new ArrayList<>();
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtCount;
        TextView txtLesson;

        ViewHolder(View root) {
            super(root);
            txtCount = root.findViewById(R.id.txt_count);
            txtLesson = root.findViewById(R.id.txt_lesson);
        }
    }
}
