/*
 * Part of the stand-in for the publisher's sign-in and billing SDK: no sign-in service is reached.
 * A login succeeds with a user made from the device and the login type, signed with the clock and
 * SDKConfig, and answers the project's LoginCallBack. Only a test's own call sets a failure.
 */
package com.game37.sdk.business;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.atlas.gamesdk.crop.config.SDKConfig;
import com.sylavik.sdk.business.LoginCallBack;
import com.sylavik.sdk.data.UserType;
import com.sylavik.sdk.utils.CommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInteractive {
    private static String failure;
    private Activity mActivity;

    public UserInteractive(Activity activity) {
        mActivity = activity;
    }

    /**
     * For tests: the next logins fail with this msg, until it is set back to null.
     */
    public static void setFailure(String msg) {
        failure = msg;
    }

    public void loginAction(Bundle bundle, UserType type, LoginCallBack callBack) {
        if (failure != null) {
            callBack.callbackError(failure);
            return;
        }
        String device = Settings.Secure.getString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (device == null) {
            device = Build.MODEL;
        }
        String userId = String.valueOf(Math.abs((device + type).hashCode()));
        String time = CommonUtil.getTime();
        try {
            JSONObject user = new JSONObject()
                    .put("userId", userId)
                    .put("loginAccount", type.name().toLowerCase().replace("_type", "") + "_" + userId)
                    .put("timeStamp", time)
                    .put("sign", CommonUtil.getMd5Str(userId + SDKConfig.PRODUCTID + time + SDKConfig.SECRETKEY))
                    .put("dev", device)
                    .put("gameCode", SDKConfig.PRODUCTID)
                    .put("channelId", SDKConfig.PTCODE);
            callBack.callbackSuccess(user);
        } catch (JSONException e) {
            callBack.callbackError(e.getMessage());
        }
    }
}
