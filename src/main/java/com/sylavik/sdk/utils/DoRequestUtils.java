/*
 * Starts a POST of the model's URL and fields through NetAsyncTask, handing it the callback for
 * the answer.
 */
package com.sylavik.sdk.utils;

import android.content.Context;

import com.sylavik.sdk.data.RequestModel;

import org.json.JSONObject;

public class DoRequestUtils {

    public static void doRequest(Context context, NetUtil.DataCallback<JSONObject> callback, RequestModel model) {
        new NetAsyncTask(context, model, callback).doPostRequest(model);
    }
}
