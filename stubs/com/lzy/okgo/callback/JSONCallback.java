/*
 * Part of the OkGo replacement: the callback of a request whose body is parsed as JSON.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

import org.json.JSONObject;

public abstract class JSONCallback {

    public abstract void onSuccess(Response<JSONObject> response);

    public void onError(Response<JSONObject> response) {
    }
}
