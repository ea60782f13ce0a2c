/*
 * Shows and hides a cover warning popup driven by CoverHostInfo updates, while an OnPopupListener
 * draws the actual UI. update either dismisses at once or shows the popup and restarts a timeout
 * on handler. When that timeout fires, TimeoutHandler calls handleTimeout, which dismisses and
 * notifies. Showing uses the listener passed to update, but dismiss and tip callbacks go to the
 * popupListener field, so that field must be set to receive them.
 */
package com.dallevex.live.zennorio;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.duowan.HUYA.CoverHostInfo;
import com.duowan.live.common.widget.LiveAlert;

import java.lang.ref.WeakReference;

/**
 * 主播端覆盖显示
 */
public class OrderCoverHelper {
    public OnPopupListener popupListener;
    /**
     * Uses the no-argument Handler constructor, so it binds to the looper of the thread that
     * builds the helper. Message what 1 is the timeout.
     */
    public Handler handler = new TimeoutHandler(this);
    public LiveAlert alertDialog = null;
    public Activity activity;

    public OrderCoverHelper(Activity activity) {
        this.activity = activity;
    }

    public final void dismissAlert() {
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    public final void dismissAndNotify() {
        dismissAlert();
        notifyPopupDismissed();
    }

    public final void notifyPopupDismissed() {
        if (activity != null && popupListener != null) {
            popupListener.onPopupDismiss();
        }
    }

    public final void notifyTipsPopup(int key) {
        if (activity != null && popupListener != null) {
            popupListener.onPopupTip();
        }
    }

    public void update(CoverHostInfo hostInfo, int key, OnPopupListener listener) {
        // Status 0 cancels any pending timeout before dismissing, so a late timeout cannot notify
        // a second time.
        if (hostInfo.iStatus == 0) {
            handler.removeMessages(1);
            dismissAlert();
            notifyPopupDismissed();
        } else {
            // Warn type 1 always shows. Other types show only with a tip text, yet they still
            // restart the timer below.
            if (hostInfo.iWarnType == 1) {
                showPopup(hostInfo, listener);
            } else if (!TextUtils.isEmpty(hostInfo.sWarnTips)) { // 有提示语时才显示
                showPopup(hostInfo, listener);
                notifyTipsPopup(key);
            }
            handler.removeMessages(1);
            // The earlier timeout is removed first so only the latest deadline counts. iTime is in
            // seconds: iTime 5 schedules the dismiss 5000 ms later.
            handler.sendEmptyMessageDelayed(1, hostInfo.iTime * 1000);
        }
    }

    public final void showPopup(CoverHostInfo hostInfo, OnPopupListener listener) {
        if (activity != null && listener != null) {
            listener.onPopupShow(activity, hostInfo);
        }
    }

    public interface OnPopupListener {

        /**
         * 弹窗显示
         */
        void onPopupShow(Activity activity, CoverHostInfo hostInfo);

        /**
         * 弹窗消失
         */
        void onPopupDismiss();

        /**
         * 提示语显示
         */
        void onPopupTip();
    }

    public static class TimeoutHandler extends Handler {

        /**
         * A weak reference, so a pending timeout does not keep the helper and its activity alive.
         * If the helper has been collected, the message is ignored.
         */
        public WeakReference<OrderCoverHelper> helperRef;

        public TimeoutHandler(OrderCoverHelper helper) {
            this.helperRef = new WeakReference<>(helper);
        }

        @Override
        public void handleMessage(Message message) {
            if (message.what == 1 && helperRef.get() != null) {
                handleTimeout(helperRef.get());
            }
        }
    }

    public static void handleTimeout(OrderCoverHelper orderCoverHelper) {
        orderCoverHelper.dismissAndNotify();
    }
}
