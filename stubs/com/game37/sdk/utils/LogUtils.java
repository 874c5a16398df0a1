/*
 * Part of the stand-in for the publisher's sign-in and billing SDK.
 */
package com.game37.sdk.utils;

import android.util.Log;

public class LogUtils {

    public static void LOGD(String tag, String msg) {
        Log.d(tag, msg);
    }
}
