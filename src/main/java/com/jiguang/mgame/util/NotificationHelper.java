/*
 * Posts a simple notification that cancels itself when tapped. On Android 8 and later, where a
 * channel is required, it creates that channel first. Each call gets a new id, so notifications
 * stack instead of replacing each other.
 */
package com.jiguang.mgame.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class NotificationHelper {
    static final String CHANNEL_ID = "mgame_push";
    /**
     * Pre-incremented before each post, so ids start at 1 and grow by one per call.
     */
    static int notificationId = 0;

    public static void SendNotification(Context context, String title, String message) {
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an id that already exists does not add a second channel, so
            // doing this on every call leaves just one.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    "Push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true);
        Logger.d("SendNotification:" + title + " " + message);
        manager.notify(++notificationId, builder.build());
    }
}
