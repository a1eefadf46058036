/*
 * Stores user settings, login details and a server token in one private SharedPreferences file
 * behind a lazily created singleton. Every setter goes through updateValue, which picks the typed
 * put call from the value's runtime type and writes it at once. Each getter reads its key with a
 * fixed default. RetrofitInstance reads the token on every request, so a settoken call takes
 * effect on the next request.
 */
package com.example.app_maktoob.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {


    // Shared preferences file name
    private static final String PREF_NAME = "com.example.app_maktoob.helper.PrefManager";
    /**
     * Created by the first getInstance call and reused afterwards; the Context from that first
     * call is the one kept.
     */
    private static PrefManager prefManager = null;
    private final String KEY_FONT_SIZE = "font_size";
    private final String KEY_CAN_DOWNLOAD_SIZE = "candownload";
    private final String KEY_NAME_USER = "nameofuser";
    private final String KEY_PHONE_USER = "phoneuser";
    private final String KEY_PASSWORD_USER = "passwordofuser";
    private final String KEY_LIST_CATEGORY = "keylistcategory";
    private final String KEY_DAYNIGT = "keyofdaynight";
    private final String KEY_IS_FIRSTING = "keyisfirsting";

    private final String IS_SALING = "keyissaling";
    private final String TOKEN_KEY = "keytoken";
    // Context
    private Context mContext;
    private int PRIVATE_MODE = Context.MODE_PRIVATE;
    // SharedPreferences instance
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;

    private PrefManager(Context context) {
        this.mContext = context;
        pref = mContext.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }


    /**
     * get instance of this helper
     */
    public static PrefManager getInstance(Context context) {
        if (prefManager == null)
            prefManager = new PrefManager(context);
        return prefManager;
    }


    /**
     * Update value in shared preferences
     *
     * @param key   key
     * @param value value
     */
    private void updateValue(String key, Object value) {
        // Setters pass boxed values that land in the matching branch: setFontSize(12) arrives as
        // an Integer and is stored with putInt. A null value matches no branch, so
        // value.getClass() throws a NullPointerException instead of the IllegalArgumentException.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            throw new IllegalArgumentException("Unsupported type: " + value.getClass().getSimpleName());
        }
        // apply queues the write in the background and commit then writes synchronously, so the
        // value is on disk when the setter returns.
        editor.apply();
        editor.commit();
    }


    public void setFontSize(int size) {
        updateValue(KEY_FONT_SIZE, size);
    }

    public int getFontSize() {
        // Returns 9 when no size has been saved.
        return pref.getInt(KEY_FONT_SIZE, 9);
    }

    public void setName(String name) {
        updateValue(KEY_NAME_USER, name);
    }

    public String getname() {

        // An unset string comes back as the empty default, not null, and the same holds for the
        // other string getters.
        return pref.getString(KEY_NAME_USER, "");
    }

    public void setPassword(String password) {
        updateValue(KEY_PASSWORD_USER, password);
    }

    public String getpassword() {

        return pref.getString(KEY_PASSWORD_USER, "");
    }

    public void setPhone(String phone) {
        updateValue(KEY_PHONE_USER, phone);
    }

    public String getphone() {

        return pref.getString(KEY_PHONE_USER, "");
    }

    public void setlistcategory(String ch) {
        updateValue(KEY_LIST_CATEGORY, ch);
    }

    public String getlistcategory() {
        return pref.getString(KEY_LIST_CATEGORY, "");
    }

    public void setday(boolean day) {
        updateValue(KEY_DAYNIGT, day);
    }

    public boolean getday() {
        return pref.getBoolean(KEY_DAYNIGT, false);
    }

    public void setisfirst(boolean isFirst) {
        updateValue(KEY_IS_FIRSTING, isFirst);
    }

    public boolean getisfirst() {
        // Returns true until setisfirst(false) has been stored, unlike the other boolean, which
        // defaults to false.
        return pref.getBoolean(KEY_IS_FIRSTING, true);
    }

    public void setissaling(boolean isSaling) {
        updateValue(IS_SALING, isSaling);
    }

    public boolean getissaling() {
        return pref.getBoolean(IS_SALING, false);
    }

    public void settoken(String token) {
        updateValue(TOKEN_KEY, token);
    }

    public String gettoken() {
        return pref.getString(TOKEN_KEY, "");
    }
}
