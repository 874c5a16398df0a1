package com.sylavik.sdk.business;

import com.sylavik.sdk.utils.NetUtil;

import org.json.JSONObject;

/**
 * Given by the caller of doGetThirdPaymentStatus.
 */
public abstract class ThirdPaymentCallBack implements NetUtil.DataCallback<JSONObject> {
}
