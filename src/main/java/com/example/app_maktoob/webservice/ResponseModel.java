package com.example.app_maktoob.webservice;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope of every server reply. data is parsed untyped (maps, lists, doubles or a string),
 * so callers convert it with Gson or check its type.
 */
public class ResponseModel {

    @SerializedName("status")
    private boolean status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private Object data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
