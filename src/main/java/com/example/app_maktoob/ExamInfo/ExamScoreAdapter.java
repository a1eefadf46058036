/*
 * Binds each workbook item to a row showing its name, correct, wrong and empty counts, taraz, a
 * derived percentage and rank, all passed through NumberToFa. The list is held by reference.
 * setList swaps it and redraws every row.
 */
package com.example.app_maktoob.ExamInfo;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.app_maktoob.R;
import com.example.app_maktoob.helper.DialogHelper;

import java.util.List;

/**
 * Per-course rows of the workbook. Only items whose courseid is not 0 are filled in and shown.
 */
public class ExamScoreAdapter extends RecyclerView.Adapter<ExamScoreAdapter.ViewHolder> {

    private List<WorkBookResModel> items;
    private Context context;

    public ExamScoreAdapter(Context context, List<WorkBookResModel> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.exam_score_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        WorkBookResModel item_model = items.get(position);

        // The courseid 0 entry is shown in the fragment header instead, so its row is hidden.
        if (item_model.getCourseid() != 0) {
            // Visibility is set back to VISIBLE because holders are recycled; a holder hidden for
            // a courseid 0 row would otherwise stay hidden when reused.
            holder.itemView.setVisibility(View.VISIBLE);
            holder.title.setText(item_model.getName());
            holder.sahih.setText(DialogHelper.NumberToFa("" + item_model.getTruea()));
            holder.qalata.setText(DialogHelper.NumberToFa("" + item_model.getFalsea()));
            holder.khali.setText(DialogHelper.NumberToFa("" + item_model.getEmptyaa()));
            holder.taraz.setText(DialogHelper.NumberToFa("" + item_model.getTaraz()));
            // Three points per correct answer minus one per wrong, scaled by 100/60. For example,
            // 10 correct and 6 wrong give (30 - 6) * 100 / 60 = 40, while 0 correct and 6 wrong
            // give -10.
            double x = (item_model.getTruea() * 3 - item_model.getFalsea()) * 100 / 60;
            Log.i("lidarfrdes", "" + item_model.getTruea());
            Log.i("lidarfrdes", "" + item_model.getFalsea());
            Log.i("lidarfrdes", "" + position);
            holder.darsad.setText(DialogHelper.NumberToFa("" + x));
            holder.rank.setText(DialogHelper.NumberToFa("" + item_model.getRank()));
        } else
            holder.itemView.setVisibility(View.GONE);
    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return items == null ? 0 : items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, sahih, qalata, khali, taraz, darsad, rank;

        ViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.txt_lesson);
            sahih = v.findViewById(R.id.sahih);
            qalata = v.findViewById(R.id.qalat);
            khali = v.findViewById(R.id.khali);
            taraz = v.findViewById(R.id.taraz);
            darsad = v.findViewById(R.id.darsad);
            rank = v.findViewById(R.id.rank);
        }
    }

    /**
     * notifyDataSetChanged redraws every row, since no finer change is tracked.
     */
    public void setList(List<WorkBookResModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
