package notification;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * The app's view of the system notification settings for this package.
 */
public class NotificationHelper {

    private final NotificationManagerCompat mManager;

    private NotificationHelper(Context context) {
        mManager = NotificationManagerCompat.from(context);
    }

    public static NotificationHelper from(Context context) {
        return new NotificationHelper(context);
    }

    /**
     * Whether the user lets this app post notifications.
     */
    public boolean areNotificationsEnabled() {
        return mManager.areNotificationsEnabled();
    }
}
