package com.duowan.live.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * The old app's main-thread helpers: runs, posts and cancels work on the UI thread's handler,
 * and small view helpers.
 */
public class JUI {

    /** The size of a view that spans its parent's width and wraps its height. */
    public static final int layoutWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    public static final int layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    /** Runs at once when called on the UI thread, else posts it there. */
    public static void runOnUiThread(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            sHandler.post(action);
        }
    }

    public static boolean post(Runnable action) {
        return sHandler.post(action);
    }

    public static boolean postDelayed(Runnable action, long delayMillis) {
        return sHandler.postDelayed(action, delayMillis);
    }

    public static void removeCallbacks(Runnable action) {
        sHandler.removeCallbacks(action);
    }

    /** Shows a gone or invisible view, hides a visible one. */
    public static void toggleVisibility(View view) {
        view.setVisibility(view.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /** Sets the listener on each view of root with one of the ids. */
    public static void setOnClickListeners(View root, View.OnClickListener listener, int[] ids) {
        for (int id : ids) {
            View view = root.findViewById(id);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }
}
