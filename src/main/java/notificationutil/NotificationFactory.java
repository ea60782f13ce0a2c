/*
 * Returns a notification builder on the upgrade download channel, first making sure that channel
 * exists on Android O and later, where a notification posted to an unregistered channel is not
 * shown.
 */
package notificationutil;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.duowan.live.R;

import notification.NotificationBuilderFactory;

/**
 * Makes notification builders on the download channel, creating the channel on Android O and
 * later when it is missing.
 */
public class NotificationFactory {

    public static NotificationBuilderFactory.NotificationBuilder create(Context context) {
        // Channels exist only from Android O, so older versions get the builder without any setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Created only when missing, so repeat calls leave an existing channel and any user
            // changes to it alone; its name is the app name and its importance low.
            if (manager != null && manager.getNotificationChannel(NotificationBuilderFactory.CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(NotificationBuilderFactory.CHANNEL_ID,
                        context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            }
        }
        return new NotificationBuilderFactory.NotificationBuilder(context);
    }
}
