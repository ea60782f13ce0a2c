package notification;

import android.app.Notification;
import android.content.Context;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

/**
 * The notification builder of the upgrade download: the service's foreground notification and
 * the progress notification that shows the download's RemoteViews, on the download channel.
 */
public class NotificationBuilderFactory {
    public static final String CHANNEL_ID = "upgrade_download";

    public static class NotificationBuilder {
        private final NotificationCompat.Builder builder;

        public NotificationBuilder(Context context) {
            builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        }

        public NotificationBuilder setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public NotificationBuilder setAutoCancel(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        public NotificationBuilder setContent(RemoteViews views) {
            builder.setContent(views);
            return this;
        }

        public Notification build() {
            return builder.build();
        }
    }
}
