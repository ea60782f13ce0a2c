package com.duowan.auk.ui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.duowan.auk.ArkValue;

/**
 * A progress notification under one id: setRes gives its icon, title and text, start shows it,
 * setValue moves the bar (percent of done over total) and cancel takes it away.
 */
public class ArkProgressNotify {

    private static final String CHANNEL_ID = "ark_progress";

    private final int mId;
    private final NotificationManager mManager;
    private final NotificationCompat.Builder mBuilder;
    private int mPercent = -1;

    public ArkProgressNotify(int id) {
        mId = id;
        Context context = ArkValue.gContext;
        mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID,
                    NotificationManager.IMPORTANCE_LOW));
        }
        mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setOngoing(true)
                .setOnlyAlertOnce(true);
    }

    public void setRes(int icon, String title, int textRes) {
        mBuilder.setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(ArkValue.gContext.getString(textRes));
    }

    public void start() {
        mPercent = 0;
        mBuilder.setProgress(100, 0, false);
        mManager.notify(mId, mBuilder.build());
    }

    /** Only a change of the whole percent is posted again. */
    public void setValue(long progress, long total) {
        if (total <= 0) {
            return;
        }
        int percent = (int) (progress * 100 / total);
        if (percent == mPercent) {
            return;
        }
        mPercent = percent;
        mBuilder.setProgress(100, percent, false);
        mManager.notify(mId, mBuilder.build());
    }

    public void cancel() {
        mPercent = -1;
        mManager.cancel(mId);
    }
}
