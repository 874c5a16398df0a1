/*
 * Stand-in for the Unity engine's player: no engine runs here. UnitySendMessage logs what the
 * game would receive.
 */
package com.unity3d.player;

import android.content.res.Configuration;
import android.util.Log;

public class UnityPlayer {
    public static final String TAG = "UnityPlayer";

    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Only logs; Unity itself delivers the message to the named object's method in the running
        // game.
        Log.d(TAG, gameObject + "." + method + ": " + message);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void configurationChanged(Configuration configuration) {
    }
}
