/*
 * Keeps at most one LiveAlertView in a full-screen overlay window. showAlert dismisses the current
 * alert, builds a new view, wraps the caller's listener, and adds the view to the window manager.
 * Only after a successful add are alertView and onDismiss stored, so dismiss only ever removes a
 * view that was really added. dismiss clears both fields before it removes the view and runs the
 * callback, so a dismiss or showAlert made from inside onDismiss or a listener finds no stale
 * alert. After release, showAlert logs and returns null.
 */
package com.dallevex.live.livefloating.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import android.graphics.PixelFormat;
import android.os.Build;

import com.duowan.auk.util.L;

/**
 * Shows one LiveAlertView at a time in a full-screen overlay window. A button click removes the
 * alert before the caller's listener runs; the optional onDismiss runs whenever the alert goes.
 */
public class FloatingAlertView {

    private static final String TAG = "FloatingAlertView";

    private Context context;
    private WindowManager windowManager;
    private LiveAlertView alertView;
    private Runnable onDismiss;

    public FloatingAlertView(Context context) {
        this.context = context;
        // With no context there is no window manager, and every later showAlert takes the error
        // branch.
        this.windowManager = context == null ? null : (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void show(String title, String message, String positive, String negative, boolean cancelable,
                     LiveAlertView.OnButtonClickListener listener, Runnable onDismiss) {
        showAlert(title, message, positive, negative, cancelable, listener, onDismiss);
    }

    /** Replaces any alert on show; returns null when there is no window to show it in. */
    public LiveAlertView showAlert(String title, String message, String positive, String negative, boolean cancelable,
                                   final LiveAlertView.OnButtonClickListener listener, Runnable onDismiss) {
        // Dismissing first means the previous alert's onDismiss runs even when the new alert then
        // fails to show.
        dismiss();
        if (context == null || windowManager == null) {
            L.error(TAG, "no window manager");
            return null;
        }
        final LiveAlertView view = new LiveAlertView(context);
        view.setTitle(title);
        view.setMessage(message);
        view.setPositiveTitle(positive);
        view.setNegativeTitle(negative);
        view.setCancelable(cancelable);
        view.setOnButtonClickListener(new LiveAlertView.OnButtonClickListener() {
            @Override
            public void onPositiveClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onPositiveClick(v);
                }
            }

            @Override
            public void onNegativeClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onNegativeClick(v);
                }
            }
        });
        // From Android O on, app overlay windows must use TYPE_APPLICATION_OVERLAY; older releases
        // take TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // The window fills the screen with a translucent pixel format, so the alert view's own
        // layout places the visible box.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, type, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.CENTER;
        // addView can throw, for instance without overlay permission; the fields are then left
        // null, so nothing is later removed for this view.
        try {
            windowManager.addView(view, params);
        } catch (Exception e) {
            L.error(TAG, "add alert view failed: " + e);
            return null;
        }
        alertView = view;
        this.onDismiss = onDismiss;
        return view;
    }

    public void dismiss() {
        // Both fields are read and cleared before any removal, so a second dismiss, even one run
        // from inside the callback, returns at once.
        LiveAlertView view = alertView;
        Runnable dismissed = onDismiss;
        alertView = null;
        onDismiss = null;
        if (view == null) {
            return;
        }
        // A failed removal is only logged, and onDismiss still runs.
        try {
            windowManager.removeView(view);
        } catch (Exception e) {
            L.error(TAG, "remove alert view failed: " + e);
        }
        if (dismissed != null) {
            dismissed.run();
        }
    }

    /**
     * Drops the context and window manager after dismissing, so the removal still has its window
     * manager.
     */
    public void release() {
        dismiss();
        context = null;
        windowManager = null;
    }
}
