/*
 * Radio-style row built from an inflated layout with a title and an image. The checked state lives
 * only in the image's selected flag, and setChecked, isChecked and toggle all read or write that
 * flag.
 */
package com.example.app_maktoob.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.app_maktoob.R;

public class MultiLineRadioButton extends FrameLayout {

    TextView txtTitle;
    ImageView imgRadio;

    public MultiLineRadioButton(Context context) {
        super(context);
        init();
    }

    public MultiLineRadioButton(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        init();
    }

    public MultiLineRadioButton(Context mContext, AttributeSet attrs, int defStyle) {
        super(mContext, attrs, defStyle);
        init();
    }

    private void init() {
        setClickable(true);
        // Passing this as root attaches the layout as the FrameLayout's child, so the lookups
        // below find views inside it.
        View view = View.inflate(getContext(), R.layout.multi_line_checkbox, this);
        txtTitle = view.findViewById(R.id.txt_title);
        imgRadio = view.findViewById(R.id.img_radio);

    }

    public void setText(String title) {
        this.txtTitle.setText(title);
    }


    public void setChecked(boolean check) {
        this.imgRadio.setSelected(check);
    }

    public boolean isChecked() {
        return this.imgRadio.isSelected();
    }

    public void setTextSize(int size) {
        txtTitle.setTextSize(size);
    }

    /**
     * col is passed as the spacing multiplier, so setLineSpacing(4, 1) adds 4 px at normal
     * spacing.
     */
    public void setLineSpacing(int line, int col) {
        txtTitle.setLineSpacing(line, col);
    }

    public void toggle() {
        imgRadio.setSelected(!isChecked());
    }

}
