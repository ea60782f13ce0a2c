/*
 * Counts down whole seconds on ArkValue.gMainHandler and reports each remaining count to a
 * TickListener. start records an absolute end time and posts the first tick one second later. Each
 * runImpl decrements the count and reposts itself, dividing the time left by the ticks left so
 * that late ticks do not build up drift. stop clears mIsValid and removes pending posts, and any
 * tick that still runs after that returns without notifying.
 */
package com.duowan.live.live.living.guess;

import android.os.SystemClock;
import android.util.Log;

import com.duowan.auk.ArkValue;
import com.duowan.live.one.util.WeakRefRunnable;

public class GuessCountdown extends WeakRefRunnable<GuessViewContainer>  {

    public TickListener listener;

    // Ticking state.
    public int remainingSeconds = 0;
    public long endTimeMillis = 0L;

    /**
     * Set to true by start and to false by stop; runImpl checks it first, so a stopped countdown
     * never reports again.
     */
    public boolean mIsValid = true;

    public GuessCountdown(GuessViewContainer data, TickListener listener) {
        super(data);
        this.listener = listener;
    }

    public void start(int seconds) {
        mIsValid = true;
        // Uses uptimeMillis, the same clock Handler.postDelayed uses. The 1000L makes the product
        // long. For example, start(10) at uptime 5000 sets the end to 15000.
        endTimeMillis = SystemClock.uptimeMillis() + seconds * 1000L;
        remainingSeconds = seconds;
        ArkValue.gMainHandler.postDelayed(this, 1000L);
    }

    @Override
    public void runImpl() {
        if (!mIsValid) {
            Log.e("TimeoutRunnable", "runImpl, mIsValid is false");
            return;
        }
        remainingSeconds--;
        // The count reaches zero here. start(0) or a negative value also lands here on the first
        // tick and reports 0 exactly once.
        if (remainingSeconds <= 0) {
            remainingSeconds = 0;
            // stop runs before the final onTick. A listener that calls start from that callback
            // therefore keeps its new post instead of having it removed.
            stop();
            listener.onTick(this, remainingSeconds);
        } else {
            listener.onTick(this, remainingSeconds);

            // Spread the time left evenly over the remaining ticks.
            long nextDelay = (endTimeMillis - SystemClock.uptimeMillis()) / remainingSeconds;
            ArkValue.gMainHandler.postDelayed(this, nextDelay);
        }

    }

    public void stop() {
        mIsValid = false;
        ArkValue.gMainHandler.removeCallbacks(this);
    }

    /**
     * A callback to listen to ticking events.
     */
    public static interface TickListener {
        void onTick(GuessCountdown runnable, int remainingSeconds);
    }
}
