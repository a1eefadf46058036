/*
 * Static helpers for display text and modal error dialogs. NumberToFa rewrites digits for display.
 * showConnectionError builds a dialog through getDialog, sizes it to the screen and wires its
 * reset and cancel buttons. WebServiceCaller calls it to offer a retry when a request fails with
 * no network.
 */
package com.example.app_maktoob.helper;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.example.app_maktoob.R;

public class DialogHelper {

    /**
     * Each ASCII digit becomes the matching Extended Arabic-Indic digit (U+06F0 to U+06F9) and '%'
     * becomes U+066A, so "25%" turns into U+06F2 U+06F5 U+066A. Other characters pass through, and
     * null yields an empty string.
     */
    public static String NumberToFa(String text) {
        if (text == null)
            return "";
        return text
                .replace("1", "\u06f1")
                .replace("2", "\u06f2")
                .replace("3", "\u06f3")
                .replace("4", "\u06f4")
                .replace("5", "\u06f5")
                .replace("6", "\u06f6")
                .replace("7", "\u06f7")
                .replace("8", "\u06f8")
                .replace("9", "\u06f9")
                .replace("0", "\u06f0")
                .replace("%", "\u066a");
    }

    public static void showConnectionError(Activity context, ClickIFace clickIFace, boolean cancelable) {
        Dialog dialog = getDialog(context);
        dialog.setContentView(R.layout.dialog_error);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // The root is set to 90% of the screen width, so 1080 px gives 972, and its height wraps
        // the content.
        int width = (int) (displaymetrics.widthPixels * 0.90);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
        dialog.findViewById(R.id.root).setLayoutParams(layoutParams);
        // The callback runs before dismiss, so any retry it starts is already queued when the
        // dialog closes; with a null callback the button only closes the dialog.
        dialog.findViewById(R.id.reset).setOnClickListener(vv -> {
            if (clickIFace != null)
                clickIFace.click();
            dialog.dismiss();
        });
        // getDialog turns off back-press and outside-touch cancelling, so when cancelable is false
        // the reset button is the only way out.
        if (!cancelable) {
            dialog.findViewById(R.id.cancel_action).setVisibility(View.GONE);
        } else
            dialog.findViewById(R.id.cancel_action).setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.cancel_action).setOnClickListener(vv -> {
            dialog.dismiss();
        });

        dialog.show();
    }

    private static Dialog getDialog(Activity context) {
        Dialog dialog = new Dialog(context);
        final Window window = dialog.getWindow();
        // Window features must be requested before content is set, so the caller sets the layout
        // only after this helper returns.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
