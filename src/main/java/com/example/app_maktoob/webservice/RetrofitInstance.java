/*
 * Builds the shared Retrofit client on first use: an OkHttp client with fixed timeouts, the
 * authenticator and a header-adding interceptor, pointed at the base URL and using Gson for
 * bodies. Later calls only create service proxies from that client.
 */
package com.example.app_maktoob.webservice;

import android.app.Activity;

import com.example.app_maktoob.helper.PrefManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds one Retrofit instance per process, built on the first request. The system property
 * maktoob.baseUrl, when set, replaces the release base URL.
 */
public class RetrofitInstance {
    private static Retrofit retrofit = null;
    private static final String BASE_URL_Debug = "https://newapi.debug-server.example/";
    private static final String BASE_URL_Release = "https://api.exam-app.example/api/";


    public static ApiService getApiService(Activity context) {
        return getApiService(context, false);
    }

    public static ApiService getApiService(Activity context, boolean shouldChangeUrl) {
        // Only the first call builds the client, so the interceptor and TokenAuthenticator keep
        // the Activity passed in that call.
        if (retrofit == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // These settings stay on builder, and the builder.build() call below produces the
            // client that Retrofit uses.
            builder.readTimeout(30, TimeUnit.SECONDS)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .authenticator(new TokenAuthenticator(context))
                    .build();
            // The token is read from PrefManager on each request, so a token saved after login is
            // sent without rebuilding the client.
            builder.addInterceptor(chain -> {
                Request request = chain.request();
                request = request.newBuilder()
                        .header("Content-Type", "application/x-www-form-urlencoded")
                        .header("Accept", "application/json")
                        .header("Token", PrefManager.getInstance(context).gettoken())
                        .method(request.method(), request.body())
                        .build();
                return chain.proceed(request);
            });

            retrofit = new Retrofit.Builder()
                    .client(builder.build())
                    .baseUrl(System.getProperty("maktoob.baseUrl", BASE_URL_Release))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

        }
        return retrofit.create(ApiService.class);
    }


}
