/*
 * Shows a category list as a three-column grid in a dialog and reports the tapped category. The
 * list travels in the fragment arguments, so it survives recreation by the system. The click
 * listener is held only in a field, so after recreation it is null until setOnClickListener is
 * called again. A tap on a row dismisses the dialog and then passes that row's CategoryResModel to
 * the listener, if one is set. The close button only dismisses.
 */
package com.example.app_maktoob.TestingActivity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.app_maktoob.R;

import java.util.ArrayList;
import java.util.List;

public class ExamSelectLessonDialog extends DialogFragment {
    private static final String LESSON_LIST = "lesson_list";


    private RecyclerView listView;
    private List<CategoryResModel> lessonList;
    private OnClickListener onClickListener;

    /** For the system, which recreates the dialog from its arguments. */
    public ExamSelectLessonDialog() {
    }

    public ExamSelectLessonDialog(List<CategoryResModel> categoryResModels) {
        this.lessonList = categoryResModels;
        Bundle args = new Bundle();
        // The list is copied into an ArrayList because putSerializable needs a Serializable
        // object, and the List interface is not one. Each CategoryResModel must also be
        // Serializable for the bundle to be saved.
        args.putSerializable(LESSON_LIST, new ArrayList<>(categoryResModels));
        setArguments(args);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast is unchecked because the bundle returns a plain Serializable. It assumes the
        // value stored under LESSON_LIST by the one-argument constructor.
        lessonList = (List<CategoryResModel>) requireArguments().getSerializable(LESSON_LIST);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_exam_lesson, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.btn_close).setOnClickListener(v -> dismiss());

        listView = view.findViewById(R.id.list);
        listView.setLayoutManager(new GridLayoutManager(getContext(), 3));

        // Uses the list restored in onCreate, so the grid has the same items after recreation.
        LessonAdapter linearAdapter = new LessonAdapter(getContext(), lessonList);
        listView.setAdapter(linearAdapter);

        // getDialog is null when the fragment is not shown as a dialog, so the window styling is
        // skipped then.
        if (getDialog() != null) {
            // A transparent window background means only the layout's own background shows around
            // the content.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

    }


    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private class LessonAdapter extends RecyclerView.Adapter<LessonAdapter.ViewHolder> {

        private List<CategoryResModel> items;

        private Context context;

        public LessonAdapter(Context context, List<CategoryResModel> items) {
            this.items = items;
            this.context = context;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.exam_lesson_dialog_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
            CategoryResModel item = items.get(position);

            holder.txtLesson.setText(item.getName());
            // Each row's listener captures its own item, so a tap always reports the category
            // bound to that row.
            holder.root.setOnClickListener(v -> {
                // The dialog is dismissed first, then the listener is told. A listener that is
                // unset or lost after recreation just makes the tap close the dialog.
                dismiss();
                if (onClickListener != null)
                    onClickListener.onClick(item);
            });
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        /**
         * Replaces the adapter's list with a new empty one and refreshes the grid, leaving the
         * dialog's lessonList unchanged.
         */
        public void clear() {
            items = new ArrayList<>();
            notifyDataSetChanged();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView txtLesson;

            View root;

            ViewHolder(View root) {
                super(root);
                this.root = root;
                txtLesson = root.findViewById(R.id.txt_lesson);

            }
        }
    }


    /**
     * Receives the category the user tapped in the dialog.
     */
    public interface OnClickListener {
        void onClick(CategoryResModel lessonModel);
    }
}
