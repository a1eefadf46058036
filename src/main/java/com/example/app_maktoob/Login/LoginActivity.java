/*
 * Logs a user in from the phone and password fields and saves the account the server returns. Each
 * tap of the login button either shows a failure toast for blank input or builds a LoginRequest
 * and passes it to login. login observes the web service reply with this activity as the lifecycle
 * owner. On a successful reply it stores name, password, phone and token in PrefManager, then
 * starts MainActivity.
 */
package com.example.app_maktoob.Login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.app_maktoob.MainActivity;
import com.example.app_maktoob.R;
import com.example.app_maktoob.helper.GsonBuilder;
import com.example.app_maktoob.helper.PrefManager;
import com.example.app_maktoob.view.CustomToast;
import com.example.app_maktoob.webservice.LoginRequest;
import com.example.app_maktoob.webservice.ResponseModel;
import com.example.app_maktoob.webservice.WebService;

public class LoginActivity extends AppCompatActivity {

    EditText username, passwoed;
    Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        username = findViewById(R.id.phone);
        passwoed = findViewById(R.id.pass);

        // Both fields start empty each time the activity is created, so no earlier text is left in
        // them.
        username.setText("");
        passwoed.setText("");

        button = findViewById(R.id.login);

        button.setOnClickListener(v -> {

            LoginRequest loginRequest = new LoginRequest();

            // The blank check trims the input, but the values sent below are the untrimmed text,
            // so surrounding spaces reach the server.
            if (username.getText().toString().trim().equals("") ||
                    passwoed.getText().toString().trim().equals(""))
            {
                CustomToast.getInstance(this).failure("لطفا رمز عبور و شماره موبایل خود را وارد کنید");
            }
            else {
                loginRequest.setUsername(username.getText().toString());
                loginRequest.setPassword(passwoed.getText().toString());
                login(loginRequest);
            }

        });


    }

    private void login(LoginRequest loginRequest) {
        WebService.getInstance(this)
                .login(loginRequest, this)
                .observe(this, result ->
                {
                    // Any result that is not a ResponseModel is treated as a failed call and gets
                    // the generic error toast rather than the wrong-credentials message.
                    if(result instanceof ResponseModel){
                        ResponseModel responseModel = (ResponseModel) result;
                        if(responseModel.isStatus()) {
                            // The untyped data object is written back to JSON and parsed again as
                            // LoginResModel, which turns whatever shape Gson first gave it into
                            // the typed model.
                            LoginResModel loginResModel =  GsonBuilder.getInstance().fromJson(GsonBuilder.getInstance().toJson(responseModel.getData()), LoginResModel.class);
                            Log.i("sdfsdf" , "login succeeded");
                            PrefManager.getInstance(getApplicationContext()).setName(loginResModel.getName());
                            PrefManager.getInstance(getApplicationContext()).setPassword(loginResModel.getPassword());
                            PrefManager.getInstance(getApplicationContext()).setPhone(loginResModel.getPhone());
                            // All four values are saved before MainActivity starts, so the next
                            // screen can read them from preferences.
                            PrefManager.getInstance(getApplicationContext()).settoken(loginResModel.getToken());
                            Intent intent = new Intent(this, MainActivity.class);
                            startActivity(intent);

                        }
                        else {
                            CustomToast.getInstance(this).failure("رمز یا نام کاربری اشتباه است");

                        }
                    }
                    else {
                        Toast.makeText(this, "خطایی پیش آمد", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
