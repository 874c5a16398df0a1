/*
 * Sends debug messages to logcat under one shared tag.
 */
package com.jiguang.mgame.util;

import android.util.Log;

public class Logger {
    public static final String TAG = "mgame";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
