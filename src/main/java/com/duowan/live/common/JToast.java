/*
 * Shows short messages through two cached Toast objects, one centred and one pinned to the top,
 * each built on first use with an inflated custom layout. The text and resource methods hop to the
 * UI thread through JUI.runOnUiThread when called off the main looper, then funnel down to
 * showCenter. Because each position reuses one Toast, a new message replaces the text of the toast
 * already on screen instead of queuing another.
 */
package com.duowan.live.common;

import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.duowan.live.R;
import com.duowan.live.base.JApplication;
import com.duowan.live.utils.JUI;

public class JToast {

    /**
     * Created on first show and kept for the life of the process; reads and writes assume the main
     * thread.
     */
    private static Toast centerToast;
    private static Toast topToast;

    /**
     * The string is resolved only after reaching the UI thread, then passed to showText.
     */
    public static void showResText(final int resId) {
        if (Looper.getMainLooper() != Looper.myLooper()) JUI.runOnUiThread(new Runnable()
        {
            public void run() {
                JToast.showText(JApplication.getInstance().getString(resId));
            }
        });
        else showText(JApplication.getInstance().getString(resId));
    }

    /**
     * Duration 0 is Toast.LENGTH_SHORT, so plain text always shows briefly.
     */
    public static void showText(final CharSequence sequence) {
        if (Looper.getMainLooper() != Looper.myLooper()) JUI.runOnUiThread(new Runnable()
        {
            public void run() {
                JToast.showTextFor(sequence, 0);
            }
        });
        else showTextFor(sequence, 0);
    }

    public static void showResTextFor(final int resId, final int duration) {
        if (Looper.getMainLooper() != Looper.myLooper()) JUI.runOnUiThread(new Runnable()
        {
            public void run() {
                JToast.showTextFor(JApplication.getInstance().getString(resId), duration);
            }
        });
        else showTextFor(JApplication.getInstance().getString(resId), duration);
    }

    public static void showTextFor(final CharSequence sequence, final int duration) {
        if (Looper.getMainLooper() != Looper.myLooper()) JUI.runOnUiThread(new Runnable()
        {
            public void run() {
                JToast.showCenter(sequence, duration, 0, 0);
            }
        });
        else
            showCenter(sequence, duration, 0, 0);
    }

    private static int customLayoutId = 0;

    /**
     * Touches the Toast directly, so it must run on the main thread; the show* wrappers above
     * ensure that, while direct callers and showTop must ensure it themselves.
     */
    public static void showCenter(CharSequence sequence, int duration, int x, int y) {
        if (centerToast == null) {
            initCenterToast();
        }
        centerToast.setGravity(Gravity.CENTER, 0, 0);
        // Toast.setText writes into the custom view, which the platform requires to contain a
        // TextView with id android.R.id.message.
        centerToast.setText(sequence);
        centerToast.setDuration(duration);
        centerToast.show();
    }

    /**
     * Only the centred toast is cancelled; a top toast stays until its LENGTH_LONG timeout.
     */
    public static void cancel() {
        if (centerToast != null) {
            centerToast.cancel();
        }
    }

    public static void showTop(CharSequence sequence) {
        if (topToast == null) {
            initTopToast();
        }
        topToast.setGravity(Gravity.TOP, 0, 0);
        topToast.setText(sequence);
        topToast.setDuration(Toast.LENGTH_LONG);
        topToast.show();
    }

    private static void initCenterToast() {
        centerToast = new Toast(JApplication.getInstance());
        // customLayoutId is read only when the centred toast is first built; 0 selects the default
        // gaga_toast layout.
        if (customLayoutId != 0) {
            centerToast.setView(inflateView(customLayoutId));
        } else {
            centerToast.setView(inflateView(R.layout.gaga_toast));
        }
    }

    private static void initTopToast() {
        topToast = new Toast(JApplication.getInstance());
        topToast.setView(inflateView(R.layout.float_window_toast));
    }

    private static View inflateView(int res) {
        // Inflates against the application context, so the toast view is not tied to any Activity.
        return LayoutInflater.from(JApplication.getInstance()).inflate(res, null);
    }
}
