/*
 * Handles the answer to a login request. On success it stores userId and loginAccount in
 * UserInformation and saves the login type to settings; on error it only logs. setLoginType must
 * be called before the answer arrives, because success saves whatever type is set at that moment.
 */
package com.sylavik.sdk.business;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.sylavik.sdk.data.UserInformation;
import com.sylavik.sdk.data.UserType;
import com.sylavik.sdk.utils.NetUtil;
import com.sylavik.sdk.utils.SharedPreferencesHelper;

import org.json.JSONObject;

/**
 * Keeps the signed-in user and the login type, so that the next auto login uses that type.
 */
public class LoginCallBack implements NetUtil.DataCallback<JSONObject> {
    public static final String TAG = LoginCallBack.class.getSimpleName();

    private Activity mActivity;
    /**
     * Used only in the success log line.
     */
    private Bundle mBundle;
    private UserType loginType;

    public LoginCallBack(Activity activity, Bundle bundle) {
        mActivity = activity;
        mBundle = bundle;
    }

    public void setLoginType(UserType type) {
        loginType = type;
    }

    @Override
    public void callbackSuccess(JSONObject data) {
        Log.d(TAG, "login success:" + loginType + " " + data + " " + mBundle);
        // optString returns an empty string for a missing key, so an incomplete answer stores
        // blanks instead of throwing.
        UserInformation.getInstance().setUserId(data.optString("userId"));
        UserInformation.getInstance().setLOGIN_ACCOUNT(data.optString("loginAccount"));
        // Written only on success, so a failed login keeps the previously saved type.
        SharedPreferencesHelper.getInstance().setUserType(mActivity, loginType);
    }

    @Override
    public void callbackError(String error) {
        Log.d(TAG, "login error:" + loginType + " " + error);
    }
}
