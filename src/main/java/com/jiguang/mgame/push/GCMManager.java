/*
 * Registers with Google Cloud Messaging on a background thread, because register blocks on network
 * I/O. The resulting id is kept in a volatile field so that the caller's thread sees it. Create
 * starts at most one thread at a time. onResume retries while no id has arrived, so a failed
 * registration is tried again on the next resume.
 */
package com.jiguang.mgame.push;

import android.app.Activity;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.jiguang.mgame.util.Logger;

import java.io.IOException;

/**
 * Registers the device for push messages, off the main thread, and keeps the registration id.
 */
public class GCMManager {
    // Placeholder for the game's push project number.
    public static final String SENDER_ID = "123456789012";

    private Activity mActivity;
    /**
     * Null until a registration succeeds. It is written by the worker thread and read by onResume
     * on the caller's thread.
     */
    private volatile String registrationId;
    private Thread registerThread;

    public GCMManager(Activity activity) {
        mActivity = activity;
    }

    public void Create() {
        // A registration that is still running is not started twice; a finished or failed thread
        // is replaced by a new one.
        if (registerThread != null && registerThread.isAlive()) {
            return;
        }
        registerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(mActivity);
                    registrationId = gcm.register(SENDER_ID);
                    Logger.d("GCM registration id:" + registrationId);
                } catch (IOException e) {
                    // On failure the id stays null, so the next onResume calls Create again.
                    Logger.d("GCM register failed:" + e);
                }
            }
        });
        registerThread.start();
    }

    public void onResume() {
        if (registrationId == null) {
            Create();
        }
    }

    public void onPause() {
        // Registration runs on its own thread and needs nothing stopped here.
    }
}
