/*
 * Robolectric tests that start UnityTestActivity and check what it leaves behind: a posted
 * notification, a push registration log line, a toast for refused permissions, static fields of
 * the device-state receivers and listeners, the wake lock, the window flags and the SDK's
 * lifecycle log lines. Device-state inputs go in as system broadcasts or shadow values. The main
 * looper is idled before each group of checks, so queued deliveries run first. The battery and
 * signal helpers at the end build those inputs.
 */
package com.m37.dtszj.a37;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;
import android.view.View;

import com.jiguang.mgame.getui.BatteryReceiver;
import com.jiguang.mgame.getui.GsmSignalStrListener;
import com.jiguang.mgame.push.GCMManager;
import com.jiguang.mgame.util.ConnectListener;
import com.jiguang.mgame.util.Util;
import com.sylavik.sdk.data.UserInformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SignalStrengthBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;

/**
 * The activity's own path without the engine: test screen, push, permissions, device state and
 * the SDK's lifecycle.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityTestActivityTest {

    @Test
    public void testScreenButtonPostsNotification() {
        UnityTestActivity activity = Robolectric.setupActivity(UnityTestActivity.class);
        // The button's id is looked up by resource name at run time, so the activity's layout must
        // hold a view named button_local_push.
        activity.findViewById(Util.GetIdByName("button_local_push", activity)).performClick();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // Title and text are read from the notification's extras, so the click must have posted at
        // least one notification for get(0) to succeed.
        assertEquals("Google Cloud Message", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("message", notification.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void pushRegistersAtStartAndOnMessage30000() throws Exception {
        Robolectric.setupActivity(UnityTestActivity.class);
        // The expected line is a fixed prefix, then the package name, then GCMManager.SENDER_ID.
        String registered = "GCM registration id:com.m37.dtszj.a37:" + GCMManager.SENDER_ID;
        GameMessagesTest.waitForLog("mgame", registered, 1);
        // Counting after startup frees the next wait from however many registration lines startup
        // wrote; message 30000 must add one more so that count + 1 is reached.
        int count = GameMessagesTest.count("mgame", registered);
        GameMessagesTest.post(30000, "");
        GameMessagesTest.waitForLog("mgame", registered, count + 1);
    }

    @Test
    public void refusedPermissionIsToldToPlayer() {
        UnityTestActivity activity = Robolectric.setupActivity(UnityTestActivity.class);
        // Startup must already have asked for POST_NOTIFICATIONS among the permissions it
        // requested.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains("android.permission.POST_NOTIFICATIONS"));
        // One permission is refused and one granted; only the refused one may appear in the toast,
        // in list form.
        activity.onRequestPermissionsResult(UnityTestActivity.EXTERNAL_STORAGE_REQ_CODE,
                new String[] {"android.permission.POST_NOTIFICATIONS", "android.permission.WRITE_EXTERNAL_STORAGE"},
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals("Permission refused: [android.permission.POST_NOTIFICATIONS]", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deviceStateIsKeptUntilOnPause() {
        ActivityController<UnityTestActivity> controller = Robolectric.buildActivity(UnityTestActivity.class).setup();
        UnityTestActivity activity = controller.get();
        TelephonyManager tel = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);

        // A level of 30 on a scale of 60 is expected to read as 50, that is 30 * 100 / 60.
        activity.sendBroadcast(battery(30, 60));
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // NetworkInfo.getTypeName returns mTypeName, so it is set by reflection to make the active
        // network report WIFI.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        // The broadcast makes the connectivity receiver read the active network just set.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // -51 dBm is the strongest GSM RSSI and is expected to read as signal level 4.
        shadowOf(tel).setSignalStrength(signal(-51));
        // Idling runs the broadcast and listener calls queued on the main looper before the checks
        // read the static fields.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(50, BatteryReceiver.batteryLevel);
        assertEquals("WIFI", ConnectListener.netType);
        assertEquals("WIFI", UserInformation.getInstance().getNetType());
        assertEquals(4, GsmSignalStrListener.signalLevel);
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_STABLE, activity.getWindow().getDecorView().getSystemUiVisibility());

        // After pause, a weaker battery (10 of 100 gives 10) and the weakest signal (-113 dBm)
        // must leave 50 and 4 in place, and the wake lock must be released, so receivers and
        // listeners stop updating once paused.
        controller.pause();
        activity.sendBroadcast(battery(10, 100));
        shadowOf(tel).setSignalStrength(signal(-113));
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(50, BatteryReceiver.batteryLevel);
        assertEquals(4, GsmSignalStrListener.signalLevel);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        controller.stop().destroy();
        // AtlasGameSDKApi logs its init with the platform's enum name and logs each lifecycle hook
        // by name, so each of these lines must have been written once the activity has gone
        // through its whole lifecycle.
        for (String call : new String[] {"sqSDKInit SQGames", "onCreate", "onStart", "onResume", "onPause",
                "onStop", "onDestroy"}) {
            // Passing the call as the message names the missing line when the check fails.
            assertTrue(call, GameMessagesTest.logged("AtlasGameSDKApi", call));
        }
    }

    /**
     * A battery-changed intent that sets only the level and scale extras, the two values the
     * expected level is derived from.
     */
    static Intent battery(int level, int scale) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, scale);
    }

    /**
     * A SignalStrength whose only cell strength is one GSM entry with the given RSSI in dBm.
     */
    static android.telephony.SignalStrength signal(int rssi) {
        return SignalStrengthBuilder.newBuilder().setCellSignalStrengths(Collections.singletonList(
                CellSignalStrengthGsmBuilder.newBuilder().setRssi(rssi).build())).build();
    }
}
