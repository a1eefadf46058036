/*
 * Only setters exist: Gson reads the fields directly when it writes them into the username and
 * password keys of the login body.
 */
package com.example.app_maktoob.webservice;

import com.google.gson.annotations.SerializedName;

/**
 * JSON body of auth/login.
 */
public class LoginRequest {

    @SerializedName("username")
    private String username;

    @SerializedName("password")
    private String password;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
