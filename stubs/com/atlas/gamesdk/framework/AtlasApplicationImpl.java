/*
 * Part of the stand-in for the publisher's sign-in and billing SDK: keeps what the SDK needs from
 * the app.
 */
package com.atlas.gamesdk.framework;

import android.app.Application;
import android.util.Log;

import com.game37.sdk.platform.AtlasGameSDK;

public class AtlasApplicationImpl {

    public void onCreate(Application application) {
        AtlasGameSDK.PACKAGENAME = application.getPackageName();
        Log.d("AtlasApplicationImpl", "onCreate " + AtlasGameSDK.PACKAGENAME);
    }
}
