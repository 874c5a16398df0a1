/*
 * Static helpers that build signed requests to the SDK backend and start login flows. Each request
 * method collects values from UserInformation, from SDK config read by reflection and from device
 * helpers. It joins fields without separators, hashes them with MD5 into a sign, wraps everything
 * in a data object inside a RequestModel and passes it to DoRequestUtils.doRequest. The result
 * comes back through the given callback. The login methods instead pair a LoginCallBack with a
 * UserInteractive and call loginAction.
 */
package com.sylavik.sdk.business;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.atlas.gamesdk.crop.config.SDKConfig;
import com.atlas.gamesdk.util.PackageUtil;
import com.atlas.gamesdk.util.ResourceUtils;
import com.game37.sdk.business.UserInteractive;
import com.game37.sdk.platform.AtlasGameSDK;
import com.game37.sdk.utils.LogUtils;
import com.sylavik.sdk.data.RequestEntity;
import com.sylavik.sdk.data.RequestModel;
import com.sylavik.sdk.data.StatisticsData;
import com.sylavik.sdk.data.ThirdPaymentData;
import com.sylavik.sdk.data.UserInformation;
import com.sylavik.sdk.data.UserType;
import com.sylavik.sdk.utils.ApplicationPrefUtils;
import com.sylavik.sdk.utils.CommonUtil;
import com.sylavik.sdk.utils.CommonUtils;
import com.sylavik.sdk.utils.Constant;
import com.sylavik.sdk.utils.DoRequestUtils;
import com.sylavik.sdk.utils.NetUtil;
import com.sylavik.sdk.utils.SharedPreferencesHelper;
import com.sylavik.sdk.utils.StringVerifyUtil;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class BussinessCallsUtils {
    public static final String TAG = BussinessCallsUtils.class.getSimpleName();


    /**
     * Saves the server code in both preference stores, then reports the server entry. The sign is
     * MD5 of login name + server code + time, for example "u1", "5", "100" give MD5("u15100").
     */
    public static void doSendSelectSever(Activity context, String serverCode) {
        // A null code becomes the text "null" here, since String.valueOf(Object) maps null to that
        // string.
        serverCode = String.valueOf(serverCode);
        SharedPreferencesHelper.getInstance().setServerCode(context, serverCode);
        ApplicationPrefUtils.setServerCode(context, serverCode);
        String time = CommonUtil.getTime();
        String loginName = UserInformation.getInstance().getLOGIN_ACCOUNT();
        StringBuilder _Sign = new StringBuilder();
        _Sign.append(loginName).append(serverCode).append(time);

        String encryptionSign = CommonUtil.getMd5Str(_Sign.toString());
        //send addServer to server
        StatisticsData mStatisticsData = new StatisticsData(loginName, serverCode, time, encryptionSign);
        // The server's reply to the add_server request is handled by EnterServerCallback.
        EnterServerCallback callback = new EnterServerCallback(context);
        Log.d("doSendSelectSever", "   mStatisticsData:" + mStatisticsData);
        DoRequestUtils.doRequest(context, callback, new RequestModel(Constant.AD_URL + Constant.ENTERSERVER_URL, context, mStatisticsData));

    }

    /**
     * check the product ID whether support third payment
     *
     * @param mContext
     * @param productID
     * @param callback
     */
    public static void doGetThirdPaymentStatus(Context mContext, String productID, String serverId, String level,
                                               ThirdPaymentCallBack callback) {
        // Sign order is secret key, game id, server id, level, device plate, net type, product id,
        // time; the receiving side must hash the same sequence.
        String _Time = CommonUtil.getTime();
        String _UserId = UserInformation.getInstance().getUserId();
        StringBuilder _Sign = new StringBuilder();
        String sdkSecretKey = AtlasGameSDK.reflectSDKConfigValue("SECRETKEY");
        String gameId = AtlasGameSDK.reflectSDKConfigValue("PRODUCTID");
        String pm = CommonUtils.getDevicePlate();
        String netType = UserInformation.getInstance().getNetType();

        _Sign.append(sdkSecretKey).append(gameId).append(serverId).append(level).append(pm).append(netType)
                .append(productID).append(_Time);
        String _EncryptionSign = CommonUtil.getMd5Str(_Sign.toString());
        // The secret key is only folded into the hash and is not part of the payload.
        ThirdPaymentData pushData = new ThirdPaymentData(_UserId, productID, serverId, level, _EncryptionSign, _Time);
        DoRequestUtils
                .doRequest(mContext, callback, new RequestModel(Constant.STORE_URL + "isMobileOpen2", mContext, pushData));
    }

    /**
     * do auto login action
     */
    public static void doAutoLoginAction(Activity activity, NetUtil.DataCallback<JSONObject> dataCallback) {
        // Only anonymous and Facebook types start an auto-login; any other stored type returns
        // without doing anything, and results arrive through LoginCallBack.
        UserType lastLoginStatus = SharedPreferencesHelper.getInstance().getUserType(activity);
        LogUtils.LOGD("BussinessCallsUtils", "current user type:" + lastLoginStatus + "(default:anymouns_type)");
        if (lastLoginStatus == UserType.ANYNOMOUS_TYPE) {
            LoginCallBack loginCallBack = new LoginCallBack(activity, null);
            loginCallBack.setLoginType(UserType.ANYNOMOUS_TYPE);
            UserInteractive loginProcess = new UserInteractive(activity);
            loginProcess.loginAction(null, UserType.ANYNOMOUS_TYPE, loginCallBack);
        } else if (lastLoginStatus == UserType.FACEBOOK_TYPE) {
            LoginCallBack loginCallBack = new LoginCallBack(activity, null);
            loginCallBack.setLoginType(UserType.FACEBOOK_TYPE);
            UserInteractive loginProcess = new UserInteractive(activity);
            loginProcess.loginAction(null, UserType.FACEBOOK_TYPE, loginCallBack);
        }
    }

    /**
     * The given type and bundle go to both the callback and loginAction, so both see the same
     * login kind.
     */
    public static void doAutoLoginAction(Activity activity, UserType type, Bundle bundle, NetUtil.DataCallback<JSONObject> dataCallback) {
        LoginCallBack loginCallBack = new LoginCallBack(activity, bundle);
        UserInteractive loginProcess = new UserInteractive(activity);
        loginCallBack.setLoginType(type);
        loginProcess.loginAction(bundle, type, loginCallBack);
    }

    /**
     * get the version update status
     */
    public static void getGameVersionUpdateStatus(Context activity, NetUtil.DataCallback<JSONObject> callback) {
        // Sign input is package name, "android", game id, timestamp, version code, secret key,
        // hashed with CommonUtils.getMd5EncryptionStr. Unlike the other methods, the sign's
        // platform value is the fixed string "android".
        String timeStamp = CommonUtils.getSystemTimeMillis();
        String gameId = AtlasGameSDK.reflectSDKConfigValue("PRODUCTID");
        String secretKey = AtlasGameSDK.reflectSDKConfigValue("SECRETKEY");
        String packageName = AtlasGameSDK.PACKAGENAME;
        String packageVersion = CommonUtils.getVersionCode(activity);
        String devicePlate = "android";
        StringBuffer sb = new StringBuffer();
        sb.append(packageName).append(devicePlate).append(gameId).append(timeStamp).append(packageVersion)
                .append(secretKey);

        String encryStr = CommonUtils.getMd5EncryptionStr(sb.toString());

        // The bundle carries everything in the sign except the secret key and the platform string.
        Bundle bundle = new Bundle();
        bundle.putString("timeStamp", timeStamp);
        bundle.putString("gameId", gameId);
        bundle.putString("packageName", packageName);
        bundle.putString("packageVersion", packageVersion);
        bundle.putString("sign", encryStr);

        RequestEntity mRequestEntity = new RequestEntity(bundle);
        DoRequestUtils.doRequest(activity, callback,
                new RequestModel(Constant.AD_URL + "check_version", activity, mRequestEntity));
    }

    /**
     * set the ad params
     */
    public static void uploadADParams(Context activity, String platformId, NetUtil.DataCallback<JSONObject> callback) {

        // Reads every declared field of SDKConfig. For static fields the object passed to get is
        // ignored; a field that get cannot read throws and falls into the catch.
        Field[] fields = SDKConfig.class.getDeclaredFields();
        int len = fields.length;
        Bundle requestBundle = new Bundle();
        for (int i = 0; i < len; i++) {
            String fieldName = "";
            String fieldValue = "";
            try {
                Field field = fields[i];
                fieldName = field.getName();
                if (field.get(fieldName) == null) {
                    fieldValue = "";
                } else {
                    fieldValue = field.get(field).toString();
                }
                // The request key comes from a string resource named "PARAMS_" plus the field
                // name. If it is missing, the catch stores the value under the raw field name, for
                // example field APPID without PARAMS_APPID is sent as "APPID".
                String key = activity.getString(ResourceUtils.getStringId(activity, "PARAMS_" + fieldName));
                requestBundle.putString(key, fieldValue);
            } catch (Exception e) {
                Log.e(TAG, "paramsKey_configs.xml no this key!");
                Log.e(TAG, "error = " + e.getMessage());
                // Skips the fallback when the name is empty or already present, so an earlier
                // entry is not overwritten.
                if (StringVerifyUtil.isNotEmpty(fieldName) && !requestBundle.containsKey(fieldName)) {
                    requestBundle.putString(fieldName, fieldValue);
                }
            }
        }

        // These fixed entries are added after the loop, so they replace any config entry that used
        // the same key; platformId is sent under two names.
        String appType = "2";
        String appPackageName = activity.getPackageName();
        String gameId = AtlasGameSDK.reflectSDKConfigValue("PRODUCTID");
        requestBundle.putString("platformId", platformId);
        requestBundle.putString("appType", appType);
        requestBundle.putString("curPlatformId", platformId);
        requestBundle.putString("appPackageName", appPackageName);
        requestBundle.putString("gameId", gameId);
        requestBundle.putString("APP_PACKAGE_NAME", appPackageName);
        requestBundle.putString("APP_NAME", PackageUtil.getApplicationName(activity));
        // Key hash and launcher activity also get their key names from resources, outside any try
        // block.
        String key = activity.getString(ResourceUtils.getStringId(activity, "PARAMS_FACEBOOK_KEYHASH"));
        requestBundle.putString(key, PackageUtil.getKeyHash(activity));
        key = activity.getString(ResourceUtils.getStringId(activity, "PARAMS_LAUNCHER_ACTIVITY"));
        requestBundle.putString(key, PackageUtil.getLauncherActivity(activity));
        RequestEntity requestEntity = new RequestEntity(requestBundle);
        // UPLOAD_AD_PARAMS is a complete address, so nothing is prefixed to it.
        DoRequestUtils.doRequest(activity, callback,
                new RequestModel(Constant.UPLOAD_AD_PARAMS, activity, requestEntity));
    }
}
