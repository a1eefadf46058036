/*
 * Shows a short toast with a custom card layout. The constructor inflates the view once and caches
 * its text, icon and card views, and custom recolours and refills them before each show. failure,
 * done and wait are presets that fix the icon and colour pair; the int overloads resolve a string
 * resource first.
 */
package com.example.app_maktoob.view;

import android.app.Activity;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.cardview.widget.CardView;

import com.example.app_maktoob.R;

public class CustomToast {
    private Activity activity;
    private static CustomToast customToast = null;
    private Toast toast;
    private TextView txtToast;
    private ImageView imgToast;
    private CardView containerCard;

    public static CustomToast getInstance(Activity activity) {
        return customToast == null ? new CustomToast(activity) : customToast;
    }

    public CustomToast(Activity activity) {
        this.activity = activity;
        toast = new Toast(activity);
        // Placed at the bottom with an 80 px upward offset and shown for LENGTH_SHORT.
        toast.setGravity(Gravity.BOTTOM, 0, 80);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(activity.getLayoutInflater().inflate(R.layout.custom_toast, activity.findViewById(R.id.containerCard)));
        // All three lookups run on the inflated toast view, so custom can reuse the same views on
        // every show without inflating again.
        txtToast = toast.getView().findViewById(R.id.txtToast);
        imgToast = toast.getView().findViewById(R.id.imgToast);
        containerCard = toast.getView().findViewById(R.id.containerCard);
    }

    public void custom(String message, @DrawableRes int iconId, @ColorRes int color) {
        // Both ids must be resources: color is a colour resource id resolved through the activity,
        // not an ARGB value.
        containerCard.setCardBackgroundColor(activity.getResources().getColor(color));
        txtToast.setText(message);
        imgToast.setImageResource(iconId);
        toast.show();
    }

    public void failure(String message) {
        // Failure presets pair the close icon with the lesson_disable_sub colour.
        custom(message, R.drawable.ic_close, R.color.lesson_disable_sub);
    }

    public void failure( @StringRes int message) {
        custom(activity.getResources().getString(message), R.drawable.ic_close, R.color.lesson_disable_sub);
    }



    public void done(String message) {
        custom(message, R.drawable.ic_checked, R.color.green);
    }

    public void done( @StringRes int message) {
        custom(activity.getResources().getString(message), R.drawable.ic_checked, R.color.green);
    }

    public void wait(String message) {
        custom(message, R.drawable.pdf, R.color.green);
    }

    public void noInfo(String message) {
    }

    public void connection(String message) {
    }

    public void connection(int message) {

    }

    public static void showFailureToast() {

    }

    public void security(String message) {

    }

    public void security(int message) {

    }
}
