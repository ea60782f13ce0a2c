package com.duowan.live.user.utils;

/**
 * The resend countdown of the verify-code screen: its length in minutes and the listener that
 * hears its start, each tick and its end.
 */
public class AutoExitTimer {

    private TimerListener mListener;
    private int mDurationMinutes;

    public void setListener(TimerListener listener) {
        mListener = listener;
    }

    public void setDuration(int minutes) {
        mDurationMinutes = minutes;
    }

    public interface TimerListener {
        void onStart();

        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
