/*
 * Builds the ongoing notification of a live service. newBuilder makes sure the notification
 * channel exists on Android O and later and returns a builder bound to it. startForeground then
 * shows the built notification with the fixed NOTIFICATION_ID.
 */
package livenotify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Builds the ongoing notification of a live service and puts the service in the foreground with it.
 */
public class LiveServiceNotifier {
    public static final String CHANNEL_ID = "live_service";
    public static final int NOTIFICATION_ID = 0x1001;

    public static NotificationCompat.Builder newBuilder(Context context, String content, String title, int icon) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel is created only once, so a later call with another title does not rename
            // it; an existing channel is left as it is.
            if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title,
                        NotificationManager.IMPORTANCE_LOW));
            }
        }
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(icon)
                .setOngoing(true);
    }

    public static void startForeground(Service service, Notification notification) {
        startForeground(service, notification, true);
    }

    public static void startForeground(Service service, Notification notification, boolean enabled) {
        // With enabled false, the service is not put in the foreground.
        if (enabled) {
            service.startForeground(NOTIFICATION_ID, notification);
        }
    }
}
