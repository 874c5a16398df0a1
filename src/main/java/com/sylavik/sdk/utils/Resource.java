/*
 * Finds a string resource id by name in the app's package; the result is 0 when none exists.
 */
package com.sylavik.sdk.utils;

import android.content.Context;

public class Resource {

    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
