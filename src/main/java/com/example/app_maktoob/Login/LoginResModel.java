/*
 * Carries the fields of the sign-in reply, which Gson binds to the JSON keys name, phone, password
 * and token. The accessors store and return values without validation, so any key missing from the
 * reply leaves its field null.
 */
package com.example.app_maktoob.Login;

import com.google.gson.annotations.SerializedName;

/**
 * The student returned by auth/login, with the token for later calls.
 */
public class LoginResModel {

    @SerializedName("name")
    private String name;

    @SerializedName("phone")
    private String phone;

    @SerializedName("password")
    private String password;

    /**
     * Stays null until a reply that includes a token is parsed.
     */
    @SerializedName("token")
    private String token;

    public void setName(String name){
        this.name = name;
    }

    public String getName(){
        return name;
    }

    public void setPhone(String phone){
        this.phone = phone;
    }

    public String getPhone(){
        return phone;
    }

    public void setPassword(String password){
        this.password = password;
    }

    public String getPassword(){
        return password;
    }

    public void setToken(String token){
        this.token = token;
    }

    public String getToken(){
        return token;
    }

}
