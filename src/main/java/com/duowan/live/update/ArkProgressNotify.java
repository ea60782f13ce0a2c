/*
 * Shows an ongoing notification with a download progress bar, throttling redraws through a task
 * posted to a private HandlerThread. updateProgress stores the latest counts and schedules at most
 * one refresh, 300 ms ahead; when it runs it reopens the gate and draws the latest percentage.
 * start replaces the worker thread and resets state, and stop removes any pending refresh, quits
 * the thread, cancels the notification and zeroes the counters.
 */
package com.duowan.live.update;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.app.NotificationCompat;

import com.duowan.live.LiveApp;

import java.util.concurrent.atomic.AtomicBoolean;

public class ArkProgressNotify {
    private int notificationId = 0;
    private long downloadedBytes = 0L;
    private long totalBytes = 0L;
    private NotificationCompat.Builder builder = null;
    private NotificationManager manager = null;
    private HandlerThread thread = null;
    private Handler handler = null;
    private Runnable updateTask = null;
    /**
     * True when no refresh is pending; set false when a refresh is posted and back to true when it
     * runs.
     */
    private AtomicBoolean canUpdate = new AtomicBoolean(true);

    public ArkProgressNotify(int id) {
        notificationId = id;
        init();
    }

    /**
     * Each argument is a resource id, with -1 meaning leave that part as it is; the notification
     * is reposted every call.
     */
    public void updateContent(int icon, int title, int message) {
        if (-1 != icon) {
            builder.setSmallIcon(icon);
        }

        if (-1 != title) {
            builder.setContentTitle(LiveApp.getInstance().getResources().getText(title));
        }

        if (-1 != message) {
            builder.setContentText(LiveApp.getInstance().getResources().getText(message));
        }

        manager.notify(notificationId, builder.build());
    }

    /**
     * Calls made while a refresh is pending only overwrite the counts, so the refresh shows the
     * newest values rather than the ones current when it was scheduled.
     */
    public void updateProgress(long completed, long max) {
        downloadedBytes = completed;
        totalBytes = max;
        // throttle refreshes to at most one pending update
        if (canUpdate.get()) {
            handler.postDelayed(updateTask, 300);
            canUpdate.set(false);
        }

    }

    /**
     * After this, handler and thread are null until start creates new ones.
     */
    public void stop() {
        if (null != updateTask && null != handler) {
            handler.removeCallbacks(updateTask);
        }

        if (null != thread) {
            thread.quit();
            thread = null;
            handler = null;
        }

        manager.cancel(notificationId);
        canUpdate.set(true);
        totalBytes = 0L;
        downloadedBytes = 0L;
    }

    /**
     * Calls stop first so a previous worker thread and pending refresh are discarded before a new
     * thread is created.
     */
    public void start() {
        stop();

        thread = new HandlerThread("ProgressThread");
        thread.start();
        handler = new Handler(thread.getLooper());
        canUpdate.set(true);
    }

    /**
     * Creates the builder and a first worker thread; the update task is created once here and
     * reused across start and stop.
     */
    private void init() {
        manager = (NotificationManager) LiveApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(LiveApp.getInstance());
        builder.setAutoCancel(false);
        builder.setOngoing(true);

        thread = new HandlerThread("ProgressThread");
        thread.start();
        handler = new Handler(thread.getLooper());

        updateTask = new Runnable() {
            public void run() {
                // The gate is reopened before drawing so a progress call made during the draw can
                // schedule the next refresh.
                canUpdate.set(true);
                refreshProgress();
            }
        };
    }

    private void refreshProgress() {
        // Skipped while the total is unknown or zero. Example: 150 of 400 bytes gives 37.5, which
        // ceil rounds up to 38 percent.
        if (totalBytes > 0) {
            builder.setProgress(100, (int) Math.ceil(downloadedBytes * 100.0 / totalBytes), false);
            manager.notify(notificationId, builder.build());
        }
    }
}
