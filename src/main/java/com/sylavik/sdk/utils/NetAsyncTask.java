/*
 * Posts a RequestModel's parameters to its URL with OkGo and turns the outcome into DataCallback
 * calls. A non-null JSON body goes to callbackSuccess. A null body gives callbackError with the
 * "network_unstable_notice" text, and a failed request gives callbackError with
 * "network_error_notice". The instance itself is handed to execute as the OkGo callback.
 */
package com.sylavik.sdk.utils;

import android.content.Context;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.JSONCallback;
import com.lzy.okgo.model.Response;
import com.sylavik.sdk.data.RequestModel;

import org.json.JSONObject;

public class NetAsyncTask extends JSONCallback {
    public static final String TAG = NetAsyncTask.class.getSimpleName();

    private Context mContext;
    private NetUtil.DataCallback<JSONObject> mCallback;

    /**
     * Set only by the three-argument constructor; doPostRequest posts the model it is given
     * instead.
     */
    private RequestModel requestModel = null;

    public NetAsyncTask(Context context, RequestModel model, NetUtil.DataCallback<JSONObject> callBack) {
        mContext = context;
        mCallback = callBack;
        requestModel = model;
    }

    public NetAsyncTask(Context context, NetUtil.DataCallback<JSONObject> callBack) {
        mContext = context;
        mCallback = callBack;
    }

    public void doPostRequest(RequestModel rm) {
        Log.d(TAG, "------doPost url:" + rm.getRequestUrl());
        Log.d(TAG, "------doPost Params:" + rm.getParams());
        // Asynchronous: returns at once, and the result later arrives in onSuccess or onError.
        OkGo.<JSONObject>post(rm.getRequestUrl()).params(rm.getParams()).execute(this);
    }


    /**
     * 网络连接成功
     *
     * @param response 服务端返回的数据解析之后存储在response中
     */
    @Override
    public void onSuccess(Response<JSONObject> response) {
        JSONObject json = response.body();
        // With no callback the response is dropped without notice.
        if (mCallback != null) {
            if (json == null) {
                mCallback.callbackError(mContext.getString(Resource.getStringId(mContext, "network_unstable_notice")));
            } else {
                mCallback.callbackSuccess(json);
            }
        }
    }

    /**
     * 网络请求失败
     *
     * @param response 服务端返回的数据解析之后存储在response中
     */
    @Override
    public void onError(Response<JSONObject> response) {
        // Runs OkGo's own error handling first, then prints any exception before notifying the
        // caller.
        super.onError(response);
        if (response.getException() != null) response.getException().printStackTrace();
        //显示请求失败信息
        if (mCallback != null) {
            mCallback.callbackError(mContext.getString(Resource.getStringId(mContext, "network_error_notice")));
        }
    }

}
