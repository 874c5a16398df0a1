/*
 * On each connectivity broadcast, reads the active network and stores its type name, or NONE when
 * nothing is connected. The value goes both into a static field and into the SDK's UserInformation
 * singleton.
 */
package com.jiguang.mgame.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sylavik.sdk.data.UserInformation;

/**
 * Keeps the current network type ("WIFI", "MOBILE", ... or "NONE") for the game and the SDK.
 */
public class ConnectListener extends BroadcastReceiver {
    /**
     * NONE until the first broadcast arrives.
     */
    public static String netType = "NONE";

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that exists but is still connecting counts as NONE.
        netType = (info != null && info.isConnected()) ? info.getTypeName() : "NONE";
        UserInformation.getInstance().setNetType(netType);
        Logger.d("ConnectListener netType:" + netType);
    }
}
