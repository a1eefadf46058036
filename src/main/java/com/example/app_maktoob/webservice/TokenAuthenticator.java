/*
 * OkHttp authenticator attached to the client in RetrofitInstance.
 */
package com.example.app_maktoob.webservice;

import android.app.Activity;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public class TokenAuthenticator implements Authenticator {
    Activity context;

    public TokenAuthenticator(Activity context) {
        this.context = context;
    }

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        // Returning null tells OkHttp not to retry, so a 401 reaches the caller as an unsuccessful
        // response.
        return null;
    }


}
