/*
 * Stand-in for Google's push client: no push service is reached. register hands back a
 * registration id made from the package and the sender ids it is given.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;

public class GoogleCloudMessaging {
    private Context mContext;

    private GoogleCloudMessaging(Context context) {
        mContext = context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    public String register(String... senderIds) throws IOException {
        if (senderIds.length == 0) {
            throw new IOException("no sender id");
        }
        // Builds the id locally and returns at once; the real client blocks while it contacts
        // Google's service and returns an id issued there.
        return mContext.getPackageName() + ":" + TextUtils.join(",", senderIds);
    }
}
