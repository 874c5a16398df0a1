/*
 * Receives the server's answer to the enter-server request and only logs it, success or error,
 * under the class-name tag. The activity passed in is not kept.
 */
package com.sylavik.sdk.business;

import android.app.Activity;
import android.util.Log;

import com.sylavik.sdk.utils.NetUtil;

import org.json.JSONObject;

/**
 * Logs the server's answer to add_server.
 */
public class EnterServerCallback implements NetUtil.DataCallback<JSONObject> {
    /**
     * The tests wait for log lines under this tag to know the answer has arrived.
     */
    public static final String TAG = EnterServerCallback.class.getSimpleName();

    public EnterServerCallback(Activity activity) {
    }

    @Override
    public void callbackSuccess(JSONObject data) {
        Log.d(TAG, "enter server success:" + data);
    }

    @Override
    public void callbackError(String error) {
        Log.d(TAG, "enter server error:" + error);
    }
}
