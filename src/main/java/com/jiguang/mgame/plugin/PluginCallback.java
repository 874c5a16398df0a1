/*
 * Forwards SDK results to the engine. Each public method fixes a receiver method name and passes
 * the content string unchanged to UnitySendMessage, always on the one game object named by
 * GAME_OBJECT. The names here must match the methods that game object defines, because the message
 * is delivered by name.
 */
package com.jiguang.mgame.plugin;

import com.unity3d.player.UnityPlayer;

/**
 * Hands the SDK's answers to the game object that listens for them.
 */
public class PluginCallback {
    /**
     * Every message goes to this object, so the game side must keep an object with exactly this
     * name.
     */
    public static final String GAME_OBJECT = "SDKManager";

    /**
     * Package-private, so only this package can send an arbitrary method name. The tests read
     * these sends back as "SDKManager.<method>: <content>" log lines.
     */
    static void Sendunity3d(String method, String content) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, method, content);
    }

    public static void Sendunity3dHwLoginData(String content) {
        Sendunity3d("HwLoginData", content);
    }

    public static void Sendunity3dOnReceiveHwLoginFailureData(String content) {
        Sendunity3d("OnReceiveHwLoginFailureData", content);
    }

    public static void Sendunity3dHwChangeAccount(String content) {
        Sendunity3d("HwChangeAccount", content);
    }

    public static void Sendunity3dHwFacebookBind(String content) {
        Sendunity3d("HwFacebookBind", content);
    }

    public static void Sendunity3dHwFacebookUnBind(String content) {
        Sendunity3d("HwFacebookUnBind", content);
    }

    public static void Sendunity3dHwGooglePlayBind(String content) {
        Sendunity3d("HwGooglePlayBind", content);
    }

    public static void Sendunity3dHwGooglePlayUnBind(String content) {
        Sendunity3d("HwGooglePlayUnBind", content);
    }

    public static void Sendunity3dHwProductsDetails(String content) {
        Sendunity3d("HwProductsDetails", content);
    }
}
