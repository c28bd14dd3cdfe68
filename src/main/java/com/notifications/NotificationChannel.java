package com.notifications;

/**
 * A notification channel to create: its id and the name the user sees.
 */
public class NotificationChannel {
    public final String id;
    public final String name;

    public NotificationChannel(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
