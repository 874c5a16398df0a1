/*
 * Part of the stand-in for the publisher's sign-in and billing SDK.
 */
package com.game37.sdk.platform;

import com.atlas.gamesdk.crop.config.SDKConfig;

public class AtlasGameSDK {
    public static String PACKAGENAME;

    /**
     * The value of the SDKConfig field of that name, or "" when there is none.
     */
    public static String reflectSDKConfigValue(String name) {
        try {
            Object value = SDKConfig.class.getField(name).get(null);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
