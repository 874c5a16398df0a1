/*
 * Part of the stand-in for the publisher's sign-in and billing SDK.
 */
package com.atlas.gamesdk.util;

import android.content.Context;

import com.sylavik.sdk.utils.Resource;

public class ResourceUtils {

    public static int getStringId(Context context, String name) {
        return Resource.getStringId(context, name);
    }
}
