/*
 * Stand-in for the publisher's sign-in and billing SDK: no sign-in, billing or social service is
 * reached. Each call answers through the callback it is given, with values made from what it is
 * given, the clock, the device and SDKConfig. Sign-in goes through the project's LoginCallBack and
 * succeeds; purchases answer unpaid unless a test's own call sets them paid; views and events are
 * logged; the server code is handed on to the project's BussinessCallsUtils.
 */
package com.atlas.gamesdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.atlas.gamesdk.callback.SDKCallback;
import com.atlas.gamesdk.callback.ShowViewCallback;
import com.atlas.gamesdk.crop.config.SDKConfig;
import com.game37.sdk.business.UserInteractive;
import com.sylavik.sdk.business.BussinessCallsUtils;
import com.sylavik.sdk.business.LoginCallBack;
import com.sylavik.sdk.data.UserType;
import com.sylavik.sdk.utils.SharedPreferencesHelper;

import org.json.JSONObject;

import java.util.Currency;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AtlasGameSDKApi {
    public static final String TAG = "AtlasGameSDKApi";

    public enum PLATFORM {
        SQGames
    }

    private static boolean paid = false;

    private final PLATFORM platform;
    private boolean loggedIn = false;
    private UserType loginType;
    private String userId = "";
    private String fbName = "";
    private String gpName = "";

    public AtlasGameSDKApi(PLATFORM platform) {
        this.platform = platform;
    }

    /**
     * For tests: purchases answer paid (true) or unpaid (false, the default).
     */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    private static Map<String, String> result(String... keyValues) {
        Map<String, String> info = new HashMap<String, String>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            info.put(keyValues[i], keyValues[i + 1]);
        }
        return info;
    }

    public void sqSDKInit(Activity activity, SDKCallback callback) {
        Log.d(TAG, "sqSDKInit " + platform);
        callback.onResult(1, result("gid", SDKConfig.PRODUCTID, "pid", SDKConfig.PID,
                "ptCode", SDKConfig.PTCODE, "device", Build.MODEL));
    }

    public void onCreate(Activity activity) {
        Log.d(TAG, "onCreate");
    }

    public void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }

    public void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void sqSDKReportGoogleEvent(Activity activity, String event, String value) {
        Log.d(TAG, "sqSDKReportGoogleEvent " + event + " " + value);
    }

    private void login(Activity activity, final UserType type, final SDKCallback callback) {
        LoginCallBack loginCallBack = new LoginCallBack(activity, null) {
            @Override
            public void callbackSuccess(JSONObject data) {
                super.callbackSuccess(data);
                loggedIn = true;
                loginType = type;
                userId = data.optString("userId");
                fbName = type == UserType.FACEBOOK_TYPE ? "FB_" + userId : "";
                gpName = type == UserType.GOOGLE_TYPE ? "GP_" + userId : "";
                Map<String, String> info = new HashMap<String, String>();
                for (Iterator<String> it = data.keys(); it.hasNext(); ) {
                    String key = it.next();
                    info.put(key, data.optString(key));
                }
                info.put("userType", type.name());
                info.put("isFBbind", fbName.isEmpty() ? "0" : "1");
                info.put("isGPbind", gpName.isEmpty() ? "0" : "1");
                info.put("FBName", fbName);
                info.put("GPName", gpName);
                callback.onResult(1, info);
            }

            @Override
            public void callbackError(String error) {
                super.callbackError(error);
                callback.onResult(0, result("msg", error));
            }
        };
        loginCallBack.setLoginType(type);
        new UserInteractive(activity).loginAction(null, type, loginCallBack);
    }

    public void sqSDKAutoLogin(Activity activity, SDKCallback callback) {
        login(activity, SharedPreferencesHelper.getInstance().getUserType(activity), callback);
    }

    public void sqSDKPresentLoginView(Activity activity, SDKCallback callback) {
        Log.d(TAG, "sqSDKPresentLoginView");
        login(activity, UserType.ANYNOMOUS_TYPE, callback);
    }

    public void sqSDKFacebookLogin(Activity activity, SDKCallback callback) {
        login(activity, UserType.FACEBOOK_TYPE, callback);
    }

    public void sqSDKGoogleLogin(Activity activity, SDKCallback callback) {
        login(activity, UserType.GOOGLE_TYPE, callback);
    }

    public boolean sqSDKhasLogin() {
        return loggedIn;
    }

    public void sqSDKLogout(Activity activity, SDKCallback callback) {
        Log.d(TAG, "sqSDKLogout " + userId);
        loggedIn = false;
        callback.onResult(1, result("msg", "logout"));
    }

    public void sqSDKFacebookBind(Activity activity, SDKCallback callback) {
        if (!loggedIn) {
            callback.onResult(0, result("msg", "not logged in"));
            return;
        }
        fbName = "FB_" + userId;
        callback.onResult(1, result("msg", "bind success", "FBName", fbName));
    }

    public void sqSDKGoogleBind(Activity activity, SDKCallback callback) {
        if (!loggedIn) {
            callback.onResult(0, result("msg", "not logged in"));
            return;
        }
        gpName = "GP_" + userId;
        callback.onResult(1, result("msg", "bind success", "GPName", gpName));
    }

    public void sqSDKFacebookUnbind(Activity activity, SDKCallback callback) {
        if (unbind(fbName, UserType.FACEBOOK_TYPE, callback)) {
            fbName = "";
        }
    }

    public void sqSDKGoogleUnbind(Activity activity, SDKCallback callback) {
        if (unbind(gpName, UserType.GOOGLE_TYPE, callback)) {
            gpName = "";
        }
    }

    /**
     * Unbinding the account that the player logged in with logs out.
     */
    private boolean unbind(String name, UserType type, SDKCallback callback) {
        boolean bound = loggedIn && !name.isEmpty();
        if (bound && loginType == type) {
            loggedIn = false;
        }
        callback.onResult(bound ? 1 : 0, result("msg", bound ? "unbind success" : "not bound",
                "isLogout", bound && !loggedIn ? "1" : "0"));
        return bound;
    }

    public void sqSDKInAppPurchase(Activity activity, String uid, String roleName, String level, String serverId,
                                   String productName, String orderId, String payId, SDKCallback callback) {
        Log.d(TAG, "sqSDKInAppPurchase uid:" + uid + " role:" + roleName + " level:" + level + " server:"
                + serverId + " product:" + productName + " order:" + orderId + " payId:" + payId);
        if (paid) {
            callback.onResult(1, result("msg", "paid", "orderId", orderId));
        } else {
            callback.onResult(0, result("msg", "Payment not completed: " + productName, "orderId", orderId));
        }
    }

    public void sqSDKRequestGoogleSkuDetail(Activity activity, List<String> ids, SDKCallback callback) {
        String currency = Currency.getInstance(Locale.getDefault()).getCurrencyCode();
        Map<String, String> details = new LinkedHashMap<String, String>();
        for (String id : ids) {
            if (id.isEmpty()) {
                callback.onResult(0, result("msg", "empty product id"));
                return;
            }
            details.put(id, currency + " 0.99");
        }
        callback.onResult(1, details);
    }

    public void sqSDKPresentUserCenterView(Activity activity, ShowViewCallback callback) {
        Log.d(TAG, "sqSDKPresentUserCenterView " + userId);
        callback.onViewShow();
    }

    public void sqSDKPresentFacebookSocialCenter(Activity activity, String serverId, String roleId, String roleName) {
        Log.d(TAG, "sqSDKPresentFacebookSocialCenter " + serverId + " " + roleId + " " + roleName);
    }

    public void sqSDKFacebookShare(Activity activity, String shareId, String serverId, String roleId,
                                   String roleName, String path, SDKCallback callback) {
        Log.d(TAG, "sqSDKFacebookShare " + shareId + " " + serverId + " " + roleId + " " + roleName + " " + path);
        callback.onResult(1, result("msg", "shared"));
    }

    public void sqSDKPresentOnlineChatView(Activity activity) {
        Log.d(TAG, "sqSDKPresentOnlineChatView " + userId);
    }

    public void sqSDKReportServerCode(Activity activity, String serverId) {
        Log.d(TAG, "sqSDKReportServerCode " + serverId);
        BussinessCallsUtils.doSendSelectSever(activity, serverId);
    }
}
