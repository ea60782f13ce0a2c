/*
 * Each call builds a notification on the "push_message" channel. It has the app logo, uses the
 * title as both title and ticker, opens the given intent on tap, and cancels itself when tapped.
 * post creates the channel first where the platform needs one, then posts under a new id from a
 * counter. Because each post gets a new id, a new notification never replaces an earlier one.
 */
package com.duowan.notificaton;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.duowan.auk.app.BaseApp;
import com.duowan.live.R;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Posts the app's message notifications (pushes): each one under its own id, on the message channel, and taken
 * away when tapped.
 */
public class Notify {
    private static final String CHANNEL_ID = "push_message";
    /**
     * The counter is shared by the whole process and starts at 1. It grows by one with each post,
     * so every notification keeps its own slot.
     */
    private static final AtomicInteger sNextId = new AtomicInteger(1);

    /** A plain notification: title, text, and what a tap opens. */
    public static void sendNotification(String title, String text, PendingIntent intent) {
        post(builder(title, intent).setContentText(text));
    }

    /** A notification drawn by its own layout. */
    public static void sendNotification(String title, PendingIntent intent, RemoteViews views) {
        // The layout takes the place of the standard content; the title is still set for the
        // ticker.
        post(builder(title, intent).setContent(views));
    }

    private static NotificationCompat.Builder builder(String title, PendingIntent intent) {
        // This channel id must match the one post creates; before Android O the channel is
        // ignored.
        return new NotificationCompat.Builder(BaseApp.gContext, CHANNEL_ID)
                .setSmallIcon(R.drawable.action_bar_logo)
                .setContentTitle(title)
                .setTicker(title)
                .setContentIntent(intent)
                .setAutoCancel(true);
    }

    private static void post(NotificationCompat.Builder builder) {
        NotificationManager manager = (NotificationManager) BaseApp.gContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // With no notification service, nothing is posted and no error is raised.
        if (manager == null) {
            return;
        }
        // Channels exist only from Android O. The first post creates the channel with the app's
        // name and default importance, and later posts find it and skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    BaseApp.gContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The id is taken only when posting really happens, so a missing service never uses up an
        // id.
        manager.notify(sNextId.getAndIncrement(), builder.build());
    }
}
