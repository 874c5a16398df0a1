/*
 * Turns each battery broadcast into a whole percentage and keeps it in a static field that other
 * code can poll at any time.
 */
package com.jiguang.mgame.getui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.jiguang.mgame.util.Logger;

/**
 * Keeps the battery level in percent for the game.
 */
public class BatteryReceiver extends BroadcastReceiver {
    /**
     * Stays -1 until a broadcast with a usable level arrives.
     */
    public static int batteryLevel = -1;

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // A missing level (-1) or a zero scale leaves the previous value. Integer division rounds
        // down: level 37 on scale 50 gives 3700 / 50 = 74.
        if (level >= 0 && scale > 0) {
            batteryLevel = level * 100 / scale;
            Logger.d("BatteryReceiver level:" + batteryLevel);
        }
    }
}
