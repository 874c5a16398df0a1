/*
 * Holds the SDK's base endpoints, relative API paths, preference key names and timing values.
 * Callers append a relative path to a base, as in AD_URL + ENTERSERVER_URL, so each base ends with
 * a slash and each path has none at its start.
 */
package com.sylavik.sdk.utils;

import android.os.Environment;

public class Constant {

    public static final String GAME_URL = "https://login-api.example/";
    public static final String LOGINRELEASE_URL = "https://login-api.example/";
    public static final String PAYRELEASE_URL = "https://shop-api.example/en/google_play/";
    /**
     * 30 * 1000 is computed as int (30000) and then widened to long.
     */
    public static final long DELAY_TIME = 30 * 1000;

    /**
     * Alias of GAME_URL, so changing GAME_URL moves every AD_URL request with it.
     */
    public static final String AD_URL = GAME_URL;// domain address
    public static final String MPASSPORT_URL = "https://account-portal.example/";

    // game pay store address
    public static final String STORE_URL = "https://shop-api.example/en/";


    /**
     * Evaluated once when the class loads, which also touches Environment at that moment.
     */
    public static final String SDCARD_PATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath();

    /**
     * The only non-final member; it stays null until code assigns it at runtime.
     */
    public static String SENDER_ID;

    public static final String SETTINGS_FILE = "games37_config";

    // First installation flag variable
    public static final String IS_FIRSTINSTALL = "first_install";

    // First installation flag variable
    public static final String ORIGIN_FIRSTINSTALL = "origin_first_install";

    public static final String REMEMBER_ACCOUNT = "remember_account";

    public static final String USERTYPE = "usertype";

    //for facebook.
    public static final String FB_USER_URL = "get_fb_user_info";

    //for google
    public static final String GOOGLE_URL = "google/v2";
    public static final String FACEBOOK_URL = "facebook/v2";
    public static final String DIRLOGIN = "login/dirLogin";
    public static final String THIRDPART_URL = "direct_login/v2";
    public static final String BIND_FACEBOOK_URL = "bind_fb/v2";
    public static final String BIND_GOOOGLE_URL = "bind_gp/v2";
    public static final String UNBUND_FACEBOOK_URL = "unbind_fb/v2";
    public static final String UNBUND_GOOOGLE_URL = "unbind_gp/v2";

    public static final String FINDPWD_URL = "Account/findByEmail";
    public static final String CONTACT_URL = "Faq/contactus";

    /**
     * Relative paths joined to a base by their callers.
     */
    public static final String ORDER_URL = "submit";
    public static final String GOODS_URL = "callback";
    public static final String CUSTOM_CENTER = "SupportOrder/create";
    public static final String GAME_FAQ = "Faq";
    public static final String PERFECT_INFO = "Account";

    public static final String ENTERSERVER_URL = "add_server";
    public static final String REFERRER_URL = "installInfo";
    /**
     * A full address used as-is, unlike the relative paths above.
     */
    public static final String UPLOAD_AD_PARAMS = "https://params-report.example/index.php?c=gameParams-checkParams&a=receiveParams";
}
