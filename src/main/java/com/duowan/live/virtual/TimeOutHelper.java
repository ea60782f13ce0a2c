/*
 * Runs a ten-second timeout on the main thread that calls TelbeRaController's onTimeOut when it
 * fires. Each checkTimeOut call restarts the countdown, and clearMsg cancels it. The handler is
 * created on the first check and shared through the one static instance.
 */
package com.duowan.live.virtual;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.duowan.live.telbera.TelbeRaController;

public class TimeOutHelper {
    private static final int MSG_TIME_OUT = 101;
    Handler handler;

    public static TimeOutHelper getInstance() {
        return Inner.one;
    }

    private static class Inner {
        public static TimeOutHelper one = new TimeOutHelper();

    }

    public void checkTimeOut() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == MSG_TIME_OUT) {
                        TelbeRaController.getInstance().onTimeOut();
                    }
                }
            };
        }
        // Removing the pending message first makes repeated calls restart the ten seconds instead
        // of stacking several timeouts.
        handler.removeMessages(MSG_TIME_OUT);
        handler.sendEmptyMessageDelayed(MSG_TIME_OUT, 10000L);
    }

    public void clearMsg() {
        if (handler != null) {
            handler.removeMessages(MSG_TIME_OUT);
            handler.removeCallbacksAndMessages(null);
        }
    }
}
