/*
 * Watches the device's orientation sensor during preview and asks a Listener to switch the screen
 * between portrait and landscape once readings settle. Each reading goes to onOrientationChanged,
 * which debounces through a main-thread Handler: a check message fires 400 ms after the reading
 * that opened the window, and its handler calls applyOrientationChange. That method applies config
 * and rotation-lock gates, consumes a one-shot expected orientation, and requests a change only
 * when the sensor's class differs from both the current and the last activity orientation.
 * onResume reads the activity's orientation and starts listening; onPause and onDestroy stop
 * listening and clear all state.
 */
package com.dallevex.live.channelsetting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.OrientationEventListener;

import com.duowan.auk.util.L;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.common.framework.IPresenter;
import com.dallevex.liveconfig.api.LiveProperties;

import orientation.OrientationLock;

/**
 * 预览方向的管理
 */
public class PreviewOrientationManager extends OrientationEventListener  implements IPresenter{
    /**
     * Must be an Activity: onResume casts it to read the requested orientation.
     */
    public Context context;
    public Listener listener;

    /**
     * Message 1 is the orientation check; because it runs on the main looper, the listener is
     * called on the main thread when the check fires.
     */
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    onCheckOrientationTimeout(PreviewOrientationManager.this);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Latest raw sensor angle, or ORIENTATION_UNKNOWN; applyOrientationChange classifies this
     * value.
     */
    public int sensorOrientation = -1;
    /**
     * Angle that opened the pending check window, or -1 when no window is open.
     */
    public int checkOrientation = -1;
    public int activityOrientation;//Activity 当前请求的屏幕方向
    /**
     * Orientation seen at the previous check; a change is requested only when both this and
     * activityOrientation differ from the target.
     */
    public int lastActivityOrientation = -1;
    /**
     * One-shot expectation: when it matches the activity's orientation and the sensor agrees, it
     * is cleared. resetState sets it to -1, so after a pause it no longer applies until set again.
     */
    public int expectActivityOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public PreviewOrientationManager(Context context, Listener listener, int activityOrientation) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.activityOrientation = activityOrientation;
    }

    @Override
    public void onCreate() {

    }

    @Override
    @SuppressLint("WrongConstant")
    public void onResume() {
        // Both values start from the activity's real requested orientation, so the first check
        // after resume compares against it.
        activityOrientation = ((Activity) context).getRequestedOrientation();
        lastActivityOrientation = ((Activity) context).getRequestedOrientation();
        enable();
    }


    @Override
    public void onOrientationChanged(int orientation) {
        L.debug("PreviewOrientationManager", "onOrientationChanged ori=%d, checkOri=%d, lock=%b, reqActOri=%d, actOri=%d",
                orientation, checkOrientation, OrientationLock.isOrientationLocked(context), lastActivityOrientation, activityOrientation);

        sensorOrientation = orientation;
        // An unknown reading, such as a device lying flat, closes the window and cancels the
        // pending check instead of acting on a stale angle.
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            checkOrientation = -1;
            messageHandler.removeMessages(1);
            return;
        }
        // First reading of a window: remember it and schedule the check 400 ms later.
        if (checkOrientation == -1) {
            checkOrientation = orientation;
            messageHandler.removeMessages(1);
            messageHandler.sendEmptyMessageDelayed(1, 400);
            L.debug("PreviewOrientationManager", "onOrientationChanged send MSG_CHECK_ORIENTATION");
        } else {
            // A pending check is kept when the new reading is in the same class as the one that
            // opened the window. Example: 10 then 340 are both portrait, so the check still fires
            // 400 ms after 10; 10 then 270 restarts the window at 270. Readings in neither class,
            // such as 90, restart it every time.
            if (messageHandler.hasMessages(1)
                    && ((isPortraitOrientation(checkOrientation) && isPortraitOrientation(orientation))
                    || (isLandscapeOrientation(checkOrientation) && isLandscapeOrientation(orientation)))) {
                L.debug("PreviewOrientationManager", "onOrientationChanged has MSG_CHECK_ORIENTATION return");
                return;
            }
            // Also reached when the previous check has already fired, so each later reading opens
            // a new 400 ms window.
            checkOrientation = orientation;
            messageHandler.removeMessages(1);
            messageHandler.sendEmptyMessageDelayed(1, 400);
            L.debug("PreviewOrientationManager", "onOrientationChanged send MSG_CHECK_ORIENTATION");
        }
    }

    /**
     * Portrait means within 50 degrees of upright on either side, 0–50 or 320–360: 30 and 330 are
     * portrait, 60 is not.
     */
    public final boolean isPortraitOrientation(int orientation) {
        return (orientation >= 0 && orientation <= 50)
                || (orientation >= 320 && orientation <= 360);
    }

    /**
     * Only 240–300 counts as landscape, so a reading of 90 is in neither class and never leads to
     * a listener call.
     */
    public final boolean isLandscapeOrientation(int orientation) {
        return (orientation >= 240 && orientation <= 300);
    }

    public void setActivityOrientation(int activityOrientation) {
        // Updates both current and last, so the next check compares the sensor against the newly
        // reported orientation.
        this.activityOrientation = activityOrientation;
        lastActivityOrientation = activityOrientation;
        L.info("PreviewOrientationManager", "onActivityOrientationChanged " + activityOrientation);
    }

    public static void onCheckOrientationTimeout(PreviewOrientationManager manager) {
        manager.applyOrientationChange();
    }

    public final void applyOrientationChange() {
        L.info("PreviewOrientationManager", "onOrientationChanged onTimeout mExpectActivityOrientation=" + expectActivityOrientation
                + ",mActivityOrientation=" + activityOrientation);

        // Continues only when huwaiPortraitPreviewCache is on and either the last label supports
        // orientation or the channel uses its origin orientation; otherwise a check does nothing.
        if (LiveProperties.huwaiPortraitPreviewCache.get()) {
            if (!(ChannelInfoConfig.isOrientationSupported(ChannelInfoConfig.getLastLabelId()) || ChannelInfoConfig.isChannelOriginOrientation())) {
                return;
            }
        } else {
            return;
        }

        if (OrientationLock.isOrientationLocked(context)) {
            return;//手机有方向锁，不需要转
        }


        // The expectation is consumed once the sensor agrees. In portrait the code falls through,
        // but with the activity portrait and the sensor portrait neither request below can fire,
        // so only last is updated; in landscape it returns at once. If the sensor disagrees, it
        // returns and the expectation stays armed.
        if (expectActivityOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                && activityOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            if (!isPortraitOrientation(sensorOrientation)) {
                return;
            } else {
                expectActivityOrientation = -1;
            }
        } else if (expectActivityOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                && activityOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            if (!isLandscapeOrientation(sensorOrientation)) {
                return;
            } else {
                expectActivityOrientation = -1;
                return;
            }
        }

        L.info("PreviewOrientationManager", "onOrientationChanged mCurrOrientation =" + sensorOrientation);
        // Example: activity and last both landscape, sensor reads 10, so portrait is requested; if
        // either was already portrait, nothing is requested.
        if (isPortraitOrientation(sensorOrientation) && activityOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                && lastActivityOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            L.info("PreviewOrientationManager", "onOrientationChanged set orientation portrait");
            if (listener != null) {
                listener.setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else if (isLandscapeOrientation(sensorOrientation) && activityOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                && lastActivityOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            L.info("PreviewOrientationManager", "onOrientationChanged set orientation landscape");
            if (listener != null) {
                listener.setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        // Runs on every path that gets this far, whether or not a change was requested.
        lastActivityOrientation = activityOrientation;
    }

    @Override
    public void onPause() {
        disable();
        resetState();
    }

    @Override
    public void onDestroy() {
        disable();
        resetState();
    }

    /**
     * 重置状态
     */
    private void resetState() {
        // Clears all orientation fields and any pending check, so a later resume starts with no
        // open window and no expectation.
        checkOrientation = -1;
        activityOrientation = -1;
        lastActivityOrientation = -1;
        expectActivityOrientation = -1;
        messageHandler.removeMessages(1);
        L.info("PreviewOrientationManager", "reset()");
    }

    public void setExpectActivityOrientation(int activityOrientation) {
        // Arms the one-shot expectation that applyOrientationChange checks.
        expectActivityOrientation = activityOrientation;
    }

    public interface Listener {

        void setOrientation(int orientation);
    }

}
