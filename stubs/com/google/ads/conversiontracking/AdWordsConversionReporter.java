/*
 * Stand-in for Google's AdWords conversion tracking: it logs each conversion instead of sending it.
 */
package com.google.ads.conversiontracking;

import android.content.Context;
import android.util.Log;

public class AdWordsConversionReporter {
    public static final String TAG = "AdWordsConversion";

    public static void reportWithConversionId(Context context, String conversionId, String label, String value,
                                              boolean isRepeatable) {
        // Only logs, unlike Google's SDK, which reports the conversion.
        Log.d(TAG, "conversion " + conversionId + " label:" + label + " value:" + value
                + " repeatable:" + isRepeatable);
    }
}
