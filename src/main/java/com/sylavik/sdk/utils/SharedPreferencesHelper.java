/*
 * A single shared accessor for the SDK's settings file, holding the server code and the last login
 * type. Both are written with commit, so they are on disk when the call returns. The type is
 * stored by its constant name and parsed back with valueOf.
 */
package com.sylavik.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sylavik.sdk.data.UserType;

/**
 * The SDK's settings, in the prefs file Constant.SETTINGS_FILE.
 */
public class SharedPreferencesHelper {
    /**
     * ApplicationPrefUtils uses the same key in the default prefs file.
     */
    public static final String SERVER_CODE = "server_code";
    private static final SharedPreferencesHelper instance = new SharedPreferencesHelper();

    public static SharedPreferencesHelper getInstance() {
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(Constant.SETTINGS_FILE, Context.MODE_PRIVATE);
    }

    public void setServerCode(Context context, String serverCode) {
        prefs(context).edit().putString(SERVER_CODE, serverCode).commit();
    }

    /**
     * The type of the last login, ANYNOMOUS_TYPE when none is stored.
     */
    public UserType getUserType(Context context) {
        String type = prefs(context).getString(Constant.USERTYPE, null);
        // A stored name that matches no constant makes valueOf throw IllegalArgumentException.
        return type == null ? UserType.ANYNOMOUS_TYPE : UserType.valueOf(type);
    }

    public void setUserType(Context context, UserType type) {
        prefs(context).edit().putString(Constant.USERTYPE, type.name()).commit();
    }
}
