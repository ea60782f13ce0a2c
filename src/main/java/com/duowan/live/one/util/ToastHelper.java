/*
 * Shows toasts on the main thread by two paths. showToast builds a custom-layout toast directly,
 * or posts it to the main thread when called from another thread. postToast queues a
 * ToastRunnable, which first offers the message to the ToastApi and otherwise shows one shared
 * toast. The shared toast, its message and a showing flag are static state. After each shared
 * show, cancelToastTask clears the flag and cancels the toast three seconds later. Both paths
 * ignore empty messages.
 */
package com.duowan.live.one.util;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.auk.ArkValue;
import com.duowan.auk.ui.toast.ToastCompat;
import com.duowan.live.R;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.ui.ToastApi;
import com.dallevex.mtp.utils.DensityUtil;
import com.dallevex.mtp.utils.ThreadUtils;

public class ToastHelper {
    /**
     * ToastRunnable sets this true and cancelToastTask sets it false. Together with currentMessage
     * it stops the same text from popping again while shown.
     */
    public static boolean showing = false;

    public static boolean isShowing() {
        return showing;
    }

    public static boolean setShowing(boolean showing) {
        ToastHelper.showing = showing;
        return showing;
    }

    /**
     * The single toast ToastRunnable keeps, so a new message cancels the previous one first.
     */
    public static Toast currentToast = null;

    public static Toast getCurrentToast() {
        return currentToast;
    }

    public static Toast setCurrentToast(Toast currentToast) {
        ToastHelper.currentToast = currentToast;
        return currentToast;
    }

    public static String currentMessage = null;

    public static String getCurrentMessage() {
        return currentMessage;
    }

    public static String setCurrentMessage(String currentMessage) {
        ToastHelper.currentMessage = currentMessage;
        return currentMessage;
    }

    /**
     * Clears the flag before cancelling, so the same message may show again once this has run.
     */
    public static final Runnable cancelToastTask = new Runnable() {
        @Override
        public void run() {
            ToastHelper.setShowing(false);
            if (ToastHelper.getCurrentToast() != null) {
                ToastHelper.getCurrentToast().cancel();
            }
        }
    };

    public static Runnable getCancelToastTask() {
        return cancelToastTask;
    }

    public static ToastApi getToastApi(){
        return BaseApi.getToastApi();
    }

    public static boolean isMainThread(){
        // Decides whether showToast can build the toast directly or must post it to the main
        // looper.
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /**
     * The string is resolved on the calling thread, so ArkValue.gContext must be set. An empty
     * resource string is dropped by showToast.
     */
    public static void showResToast(final int msg, final boolean centered) {
        final String msgStr = ArkValue.gContext.getString(msg);
        showToast(msgStr, centered);
    }

    public static void showToast(final String msgStr, final boolean centered) {
        if (TextUtils.isEmpty(msgStr)) {
            return;
        }

        final Context context = ArkValue.gContext;
        if(isMainThread()){
            // This path does not touch the shared toast, message or flag, so it is neither
            // deduplicated nor cancelled by cancelToastTask.
            Toast toast = Toast.makeText(context, msgStr, 1500);
            if (centered)
                toast.setGravity(Gravity.CENTER, 0, 0);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View msgView = inflater.inflate(R.layout.hyzs_float_toast_layout, null);
            TextView tv = (TextView) msgView.findViewById(R.id.tv_toast);
            tv.setText(msgStr);
            toast.setView(msgView);
            toast.show();
        } else{
            // Same build steps as the main-thread branch. The context is read again when the task
            // runs.
            ThreadUtils.runOnMainThread(new Runnable(){
                @Override
                public void run(){
                    Context appContext = ArkValue.gContext;
                    Toast toast = Toast.makeText(appContext, msgStr, 1500);
                    if (centered)
                        toast.setGravity(Gravity.CENTER, 0, 0);
                    LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View msgView = inflater.inflate(R.layout.hyzs_float_toast_layout, null);
                    TextView tv = (TextView) msgView.findViewById(R.id.tv_toast);
                    tv.setText(msgStr);
                    toast.setView(msgView);
                    toast.show();
                }
            });
        }
    }

    /**
     * Posted to the main handler with the message and whether to center it.
     */
    public static class ToastRunnable implements Runnable {
        public String mMsg;
        public boolean mCentered;

        public ToastRunnable(String msg, boolean centered){
            mMsg = msg;
            mCentered = centered;
        }

        /**
         * Records the message and stores the new toast as the shared current toast before
         * returning it.
         */
        public static Toast createToast(String msg){
            ToastHelper.setCurrentMessage(msg);
            ToastHelper.setCurrentToast(ToastCompat.makeText(ArkValue.gContext, msg, Toast.LENGTH_LONG));
            return ToastHelper.getCurrentToast();
        }

        @Override
        public void run() {
            ToastApi toastApi = BaseApi.getToastApi();
            // When the ToastApi says it handled the message, the shared state and cancel timer are
            // left as they were.
            if (toastApi != null && toastApi.showToast(mMsg)) {
                return;
            }

            // 相同内容的 toast 正在显示时不重复弹出
            if (mMsg.equals(ToastHelper.getCurrentMessage()) && ToastHelper.isShowing()) {
                return;
            }
            // Cancels the old toast first so only one shared toast is visible at a time.
            if (ToastHelper.getCurrentToast() != null) {
                ToastHelper.getCurrentToast().cancel();
            }
            ToastHelper.setShowing(true);
            ToastHelper.setCurrentToast(createToast(mMsg));
            if (mCentered){
                // Centered toasts move up by 50 dp in pixels, e.g. an offset of -100 px at density
                // 2.0.
                int offset = DensityUtil.dpToPx(ArkValue.gContext, -50);
                ToastHelper.getCurrentToast().setGravity(Gravity.CENTER, 0, offset);
            }
            ToastHelper.getCurrentToast().show();
            // Removing the task before posting restarts the 3000 ms timer, so rapid toasts are
            // cancelled 3 s after the last one, not the first.
            ArkValue.gMainHandler.removeCallbacks(ToastHelper.getCancelToastTask());
            ArkValue.gMainHandler.postDelayed(ToastHelper.getCancelToastTask(), 3000);
        }
    }

    public static void showResToastShort(int msgId) {
        String msg = ArkValue.gContext.getString(msgId);
        showToastShort(msg);
    }

    /**
     * moveup is passed as the centered flag, so true shows the toast centered and 50 dp up.
     */
    public static void showResToastWithGravity(int msgId, boolean moveup) {
        String msg = ArkValue.gContext.getString(msgId);
        postToast(msg, moveup);
    }

    public static void showToastShort(String message) {
        postToast(message, false);
    }

    /**
     * Drops null or empty text. Other messages are posted even from the main thread, so the toast
     * appears on a later loop pass. The boolean means centered.
     */
    public static void postToast(String message, boolean gravity) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        ArkValue.gMainHandler.post(new ToastRunnable(message, gravity));
    }

}
