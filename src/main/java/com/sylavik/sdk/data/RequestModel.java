/*
 * Pairs a request URL with its entity's form fields for DoRequestUtils. The context argument is
 * not kept.
 */
package com.sylavik.sdk.data;

import android.content.Context;

import java.util.Map;

public class RequestModel {
    private String requestUrl;
    private RequestEntity entity;

    public RequestModel(String url, Context context, RequestEntity entity) {
        this.requestUrl = url;
        this.entity = entity;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    /**
     * Reads through to the entity on each call, so later changes to its map show here.
     */
    public Map<String, String> getParams() {
        return entity.getParams();
    }
}
