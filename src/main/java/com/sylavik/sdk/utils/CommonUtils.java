/*
 * Request helpers: the time in milliseconds as text, the app's version code, a fixed platform
 * name, and MD5 through CommonUtil.
 */
package com.sylavik.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class CommonUtils {

    /**
     * Milliseconds, unlike CommonUtil.getTime, which gives seconds.
     */
    public static String getSystemTimeMillis() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String getVersionCode(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string when the package lookup fails.
            return "";
        }
    }

    public static String getDevicePlate() {
        return "android";
    }

    public static String getMd5EncryptionStr(String str) {
        return CommonUtil.getMd5Str(str);
    }
}
