package com.example.app_maktoob.webservice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.Window;

import com.example.app_maktoob.R;
import com.example.app_maktoob.helper.DialogHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Starts one Call asynchronously as soon as it is constructed. It can show a loading dialog,
 * passes results to WebServiceResultBack, and offers a retry when the device is offline.
 */
public class WebServiceCaller {
    private Dialog progressDialog;

    /**
     * @param call                call service from server
     * @param webServiceResultBack callback
     */
    public WebServiceCaller(Call<ResponseModel> call, WebServiceResultBack webServiceResultBack) {
        this(call, webServiceResultBack, null);
    }

    /**
     * @param call                call service from server
     * @param webServiceResultBack callback
     */
    public WebServiceCaller(Call<ResponseModel> call, WebServiceResultBack webServiceResultBack,boolean shouldTryAgain) {
        // Without an activity, no dialog is ever shown, so every failure goes to onError.
        this(call, webServiceResultBack, null,false,shouldTryAgain);
    }

    /**
     * @param call                call service from server
     * @param webServiceResultBack callback
     * @param context             the activity that request, for showing progress bar
     */
    public WebServiceCaller(Call<ResponseModel> call, WebServiceResultBack webServiceResultBack, Activity context) {
        // By default the caller is not cancelable and shows the connection dialog when offline.
        this(call, webServiceResultBack, context,false,true);
    }

    /**
     * @param call                call service from server
     * @param webServiceResultBack callback
     * @param context             the activity that request, for showing progress bar
     */
    public WebServiceCaller(Call<ResponseModel> call, WebServiceResultBack webServiceResultBack, Activity context,boolean cancelable,boolean showConnectionError) {
        // The loading dialog is shown only when an activity is given, and the user cannot dismiss
        // it.
        if (context != null) {
            if (progressDialog == null) {
                progressDialog = new Dialog(context);
                final Window window = progressDialog.getWindow();
                // This must come before setContentView, which the line below calls.
                window.requestFeature(Window.FEATURE_NO_TITLE);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.setContentView(R.layout.dialog_loading);
            } else {
                progressDialog.dismiss();
            }
            progressDialog.setCancelable(false);
            // If show() throws, the exception is logged and not rethrown. The call is enqueued
            // either way.
            try {
                Log.i("progrees","show");
                progressDialog.show();
            } catch (Exception ex) {
                Log.i("progrees",ex.toString());
            }
        }
        // Retrofit on Android delivers both callbacks on the main thread.
        call.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                // A destroyed activity took the dialog's window with it, and dismiss would throw.
                if (progressDialog != null && !context.isDestroyed())
                    progressDialog.dismiss();
                // The body passed on may be null when the server sends an empty response.
                if (response.isSuccessful())
                    webServiceResultBack.onResponse(response.body());
                else {
                    // For a non-2xx reply, the error body text becomes the Throwable's message. If
                    // reading it fails, the body object's toString is used instead.
                    try {
                        webServiceResultBack.onError(new Throwable(response.errorBody().string()));
                    }
                    catch (Exception ex){
                        webServiceResultBack.onError(new Throwable(response.errorBody().toString()));

                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                Log.i("throable", t.toString());
                if (progressDialog != null && !context.isDestroyed())
                    progressDialog.dismiss();
                // The connection dialog appears only when a live activity is known, the device
                // reports no connected network, and showConnectionError is true. Every other
                // failure goes to onError.
                if(context!=null && !context.isDestroyed() &&!isNetworkAvailable(context))
                { if(showConnectionError) {
                    DialogHelper.showConnectionError(context, () -> {
                        // The call is cloned because a Call runs only once. The new caller shows
                        // its own loading dialog and keeps the same flags, so a repeated failure
                        // offers the retry again.
                        new WebServiceCaller(call.clone(), webServiceResultBack, context,cancelable,showConnectionError);
                    }, cancelable);
                }
                else
                    webServiceResultBack.onError(t);

                }
                else {
                        webServiceResultBack.onError(t);
                    }
            }
        });
    }
    /**
     * Returns true only if an active network exists and reports itself connected. A missing
     * ConnectivityManager counts as offline.
     */
    public   boolean isNetworkAvailable(Context con)
    {
        ConnectivityManager cm = (ConnectivityManager) con
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if(cm==null)
            return false;
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected())
            return true;

        return false;
    }
}
