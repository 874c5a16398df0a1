/*
 * Copies each signal-strength change into a static level that the game can poll, and logs every
 * update.
 */
package com.jiguang.mgame.getui;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

import com.jiguang.mgame.util.Logger;

/**
 * Keeps the signal level (0 to 4) for the game.
 */
public class GsmSignalStrListener extends PhoneStateListener {
    /**
     * Reads 0 until the first change is reported.
     */
    public static int signalLevel = 0;

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        // getLevel gives the platform's bucketed level, not a raw strength.
        signalLevel = signalStrength.getLevel();
        Logger.d("GsmSignalStrListener level:" + signalLevel);
    }
}
