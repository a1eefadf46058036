/*
 * Decides at startup whether a saved session exists. If one does, it logs in again with the stored
 * phone and password to refresh the token, then opens MainActivity. Otherwise it goes straight to
 * LoginActivity. When the server refuses, the callback falls back to the login screen, and on a
 * network failure it retries every four seconds.
 */
package com.example.app_maktoob;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.app_maktoob.Login.LoginActivity;
import com.example.app_maktoob.Login.LoginResModel;
import com.example.app_maktoob.helper.GsonBuilder;
import com.example.app_maktoob.helper.PrefManager;
import com.example.app_maktoob.view.CustomToast;
import com.example.app_maktoob.webservice.LoginRequest;
import com.example.app_maktoob.webservice.ResponseModel;
import com.example.app_maktoob.webservice.WebService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        try {
            // This one-second pause runs on the main thread inside onCreate, before any network
            // call.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // A session needs a non-empty token and a non-null phone. A logout in MainFragment stores
        // an empty token, which fails the first test.
        if (PrefManager.getInstance(SplashActivity.this).gettoken().length() > 0 && PrefManager.getInstance(SplashActivity.this).getphone() != null) {
            getnewtoken();
        } else   {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }
    private void getnewtoken() {
        // The stored credentials are read again on each call, so every retry uses the current
        // values.
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setPassword(PrefManager.getInstance(SplashActivity.this).getpassword());
        loginRequest.setUsername(PrefManager.getInstance(SplashActivity.this).getphone());
        login(loginRequest);
    }
    private void login(LoginRequest loginRequest) {
        WebService.getInstance(this).getApiService().login(loginRequest).enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                // An HTTP error status brings no body, and opens LoginActivity as a refusal does.
                if (response.body() != null && response.body().isStatus()) {
                    // The response data is turned back into JSON and parsed as LoginResModel to
                    // get a typed model.
                    LoginResModel model = GsonBuilder.getInstance().fromJson(GsonBuilder.getInstance().toJson(response.body().getData()), LoginResModel.class);
                    PrefManager.getInstance(getApplicationContext()).setName(model.getName());
                    PrefManager.getInstance(getApplicationContext()).setPassword(model.getPassword());
                    PrefManager.getInstance(getApplicationContext()).setPhone(model.getPhone());
                    PrefManager.getInstance(getApplicationContext()).settoken(model.getToken());
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    SplashActivity.this.startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                    SplashActivity.this.startActivity(intent);
                    finish();
                    // Shows the server's message when a body arrived, otherwise a fixed error
                    // text.
                    Toast.makeText(SplashActivity.this, response.body() != null ? "" + response.body().getMessage() : "خطایی پیش آمد", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                // Retries only while this screen lives.
                new Handler().postDelayed(() -> {
                    if (isDestroyed())
                        return;
                    CustomToast.getInstance(SplashActivity.this).failure("خطایی پیش آمد لطفا از اتصال اینترنت خود مطمین باشید");
                    // Each retry makes a new call whose failure schedules another, so attempts
                    // repeat every four seconds until a response arrives or the activity is
                    // destroyed.
                    getnewtoken();
                }, 4000);
            }
        });
    }
}
