/*
 * Writes the server code into the package name plus _preferences file, which is the name Android's
 * default shared preferences use. It uses the same key as the SDK's own settings, and commit
 * writes synchronously.
 */
package com.sylavik.sdk.utils;

import android.content.Context;

/**
 * The app's default prefs, where the game reads the selected server.
 */
public class ApplicationPrefUtils {

    public static void setServerCode(Context context, String serverCode) {
        context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .edit().putString(SharedPreferencesHelper.SERVER_CODE, serverCode).commit();
    }
}
