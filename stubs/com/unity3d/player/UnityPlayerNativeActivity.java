/*
 * Stand-in for the Unity engine's activity. No engine runs here, so mUnityPlayer stays null and
 * UnityTestActivity takes its own path without the engine.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerNativeActivity extends Activity {
    /**
     * Never assigned here; Unity's activity creates it in onCreate.
     */
    protected UnityPlayer mUnityPlayer;
}
