/*
 * Applies cover status updates for one activity. A status of 0 clears the pending timeout,
 * dismisses any alert and sends DismissCoverEvent. Other statuses may show a popup through the
 * listener and arm a timeout whose reset does the same dismiss steps. release removes pending
 * timeouts and drops the activity, after which popups are skipped.
 */
package com.duowan.live.ordercover;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.duowan.HUYA.CoverHostInfo;
import com.duowan.auk.ArkUtils;
import com.duowan.live.common.widget.LiveAlert;

import java.lang.ref.WeakReference;

import app.host.info.DismissCoverEvent;
import app.host.info.ValueHolder;

public class OrderCoverHelper {

    public static interface OnPopupListener {
        public void onPopup(Activity activity, CoverHostInfo coverHostInfo);
    }

    private final static int MSG_TIMEOUT = 1;
    /**
     * Holds the helper weakly, so a pending delayed message does not keep it alive. If the helper
     * is collected, the timeout is ignored.
     */
    public static class TimeoutHandler extends Handler {
        public WeakReference<OrderCoverHelper> helperRef;

        public TimeoutHandler(OrderCoverHelper helper) {
            this.helperRef = new WeakReference<OrderCoverHelper>(helper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TIMEOUT:
                    if (helperRef.get() != null) {
                        helperRef.get().reset();
                    }
                    break;
            }
        }
    }

    /**
     * Created with the default Handler constructor, so the helper must be built on a thread with a
     * Looper.
     */
    public Handler handler = new TimeoutHandler(this);
    public LiveAlert alert = null;
    public Activity activity;

    public OrderCoverHelper(Activity activity) {
        this.activity = activity;
    }
    /**
     * Clears the field after dismissing, so a second call does nothing.
     */
    public final void dismissAlert() {
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
    }

    /**
     * After release, onCoverInfo can still arm a new timeout, but showPopup does nothing.
     */
    public void release() {
        handler.removeMessages(MSG_TIMEOUT);
        activity = null;
    }

    public final void reset() {
        dismissAlert();
        sendDismissEvent();
    }

    public final void sendDismissEvent(){
        ArkUtils.send(new DismissCoverEvent());
    }
    public final void sendStatusEvent(int orientaion){
        ArkUtils.send(new ValueHolder(orientaion));
    }

    public void onCoverInfo(final CoverHostInfo info,int orientaion,OnPopupListener listener) {
        // Status 0 tears everything down at once instead of waiting for the timeout.
        if (info.iStatus == 0) {
            //remove msg
            handler.removeMessages(MSG_TIMEOUT);
            //dismiss warn
            dismissAlert();
            //remove cover
            sendDismissEvent();
        } else {
            //show
            if(info.iWarnType == 1){
                // Warn type 1 shows the popup even with no tips text and sends no orientation
                // event.
                showPopup(info,listener);
            }else{
                // Other warn types show the popup only with non-empty tips, and then also send a
                // ValueHolder with the orientation.
                if(!TextUtils.isEmpty(info.sWarnTips)){
                    showPopup(info,listener);
                    sendStatusEvent(orientaion);
                }
            }

            //add msg
            handler.removeMessages(MSG_TIMEOUT);
            // Replaces any earlier timeout, so only the latest iTime counts. It is armed even when
            // no popup was shown. iTime is in seconds: 30 becomes 30000 ms.
            handler.sendEmptyMessageDelayed(MSG_TIMEOUT, info.iTime * 1000);
        }
    }

    /**
     * Does nothing once release has cleared the activity, or when no listener is given.
     */
    public final void showPopup(CoverHostInfo info,OnPopupListener listener) {
        if (activity != null) {
            if (listener == null) return;
            listener.onPopup(activity, info);
        }
    }
}
