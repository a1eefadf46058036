/*
 * Fills the media bottom sheet with one row per MediaResModel: its title, an icon chosen by type
 * and a click handler. Tapping a row sends an ACTION_VIEW intent for the item's URL through the
 * stored context, so the system picks an app to open it.
 */
package com.example.app_maktoob.ExamList;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.app_maktoob.R;

import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaViewHolder> {
    Context context;
    List<MediaResModel> list;

    public MediaAdapter(Context context, List<MediaResModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context rather than the parent's. It is also the context
        // used for colours and for starting the intent.
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_media_bottom, parent, false);
        return new MediaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MediaViewHolder holder, int position) {
        Log.i("mediaadapterer", "" + position);
        MediaResModel resModel = list.get(position);
        holder.textView.setText(resModel.getTitle());
        // Types 2 and 3 get the tinted PDF icon. Other types get the icon of the item layout, also
        // on a recycled row.
        if (resModel.getType() == 2 || resModel.getType() == 3) {
            holder.imageView.setImageResource(R.drawable.ic_pdf2);
            // setImageTintList exists only from API 21, so on older devices the PDF icon stays
            // untinted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.imageView.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary)));
            }
        } else {
            holder.imageView.setImageResource(R.drawable.pdf);
            // The tint is cleared so that a recycled row that last showed a tinted PDF icon does
            // not carry that tint onto this icon.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                holder.imageView.setImageTintList(null);
        }
        holder.view.setOnClickListener(t -> {
            // The URL is read when the row is tapped. If no installed app can handle it,
            // startActivity throws ActivityNotFoundException.
            String url = resModel.getUrl();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);

        });

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    class MediaViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;
        View view;

        public MediaViewHolder(View itemView) {
            super(itemView);
            // The icon view comes from the download id and the title from txt_of_tem_card_name in
            // item_media_bottom.
            imageView = itemView.findViewById(R.id.download);
            textView = itemView.findViewById(R.id.txt_of_tem_card_name);
            view = itemView;
        }
    }
}
