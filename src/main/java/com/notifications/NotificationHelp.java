/*
 * A lazily created singleton that collects channel definitions, creates them at init, and posts
 * notifications with the icon and context stored at init. Calls must come in that order. A channel
 * added after init is never created, and showNotification needs the context that init stores.
 */
package com.notifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates the app's notification channels and posts notifications on them.
 */
public class NotificationHelp {

    private static NotificationHelp instance;

    private final List<NotificationChannel> channels = new ArrayList<>();
    private Context context;
    private int smallIcon;

    public static NotificationHelp getInstance() {
        if (instance == null) {
            instance = new NotificationHelp();
        }
        return instance;
    }

    public void addNotificationChannel(NotificationChannel channel) {
        channels.add(channel);
    }

    public void init(Context context, int smallIcon, boolean debug) {
        // The application context is kept so that the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.smallIcon = smallIcon;
        // Channels exist only from Android 8.0 on; below that, the builder ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            for (NotificationChannel channel : channels) {
                manager.createNotificationChannel(new android.app.NotificationChannel(
                        channel.id, channel.name, NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
    }

    public void showNotification(String channelId, int id, String title, String text, PendingIntent contentIntent) {
        // Auto-cancel removes the notification when it is tapped, and posting again with the same
        // id replaces it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        context.getSystemService(NotificationManager.class).notify(id, builder.build());
    }
}
