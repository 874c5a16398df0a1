/*
 * Runs the app as a program under Robolectric. It starts a local game server, builds
 * UnityTestActivity and prints each receiver the app registered. It then feeds the messages from
 * the messages system property to the handler one at a time, running the main looper after each so
 * that answers come back before the next message. The server and the host property are cleaned up
 * in finally, even when a message throws.
 */
package com.m37.dtszj.a37;

import static org.robolectric.Shadows.shadowOf;

import com.jiguang.mgame.plugin.UnityPlugin;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import gameservers.GameServers;

/**
 * The program's start: Android (Robolectric) starts the app and UnityTestActivity, and this class
 * plays the engine's part, posting each message of -Dmessages ("what" or "what:obj", spaces
 * between them) to UnityPlugin.sdkHandler. Requests go to the game servers' stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {

    @Test
    public void run() throws Exception {
        HttpServer server = GameServers.start(0);
        System.setProperty("okgo.host", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            UnityTestActivity activity = Robolectric.buildActivity(UnityTestActivity.class).setup().get();
            for (ShadowApplication.Wrapper wrapper : shadowOf(activity.getApplication()).getRegisteredReceivers()) {
                System.out.println("registered receiver: " + wrapper.getBroadcastReceiver().getClass().getSimpleName()
                        + " for " + wrapper.getIntentFilter().getAction(0));
            }
            // Lets the start-up work posted by the activity finish before the first message.
            runMainLooper();
            // An unset or blank property splits into one empty string, which is skipped. For
            // example, -Dmessages="20000 20004:s7____S7" posts 20000 with an empty obj, then 20004
            // with s7____S7.
            for (String message : System.getProperty("messages", "").trim().split("\\s+")) {
                if (message.isEmpty()) {
                    continue;
                }
                // Only the first colon splits, so obj may itself contain colons. A what that is
                // not a number throws NumberFormatException and ends the run.
                int colon = message.indexOf(':');
                int what = Integer.parseInt(colon < 0 ? message : message.substring(0, colon));
                String obj = colon < 0 ? "" : message.substring(colon + 1);
                System.out.println("game -> sdkHandler: " + what + " " + obj);
                UnityPlugin.sdkHandler.obtainMessage(what, obj).sendToTarget();
                runMainLooper();
            }
        } finally {
            server.stop(0);
            System.clearProperty("okgo.host");
        }
    }

    /** Runs the main looper for half a second, so that network answers come back. */
    static void runMainLooper() throws InterruptedException {
        // 25 rounds of 20 ms make the half second.
        for (int i = 0; i < 25; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
