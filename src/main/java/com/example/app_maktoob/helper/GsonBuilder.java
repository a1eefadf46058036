package com.example.app_maktoob.helper;

import com.google.gson.Gson;

/**
 * One shared Gson for the whole app.
 */
public class GsonBuilder {
    private static Gson gson = null;

    public static Gson getInstance() {
        if (gson == null)
            gson = new Gson();
        return gson;
    }
}
