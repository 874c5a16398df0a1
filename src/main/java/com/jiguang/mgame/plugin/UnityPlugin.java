/*
 * Holds the one shared handler through which the game's requests reach the SDK code.
 */
package com.jiguang.mgame.plugin;

import android.os.Handler;

/**
 * The game posts its requests here (msg.what, msg.obj); UnityTestActivity sets the handler.
 */
public class UnityPlugin {
    public static Handler sdkHandler;
}
