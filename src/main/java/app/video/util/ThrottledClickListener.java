/*
 * Forwards a click to onThrottledClick only when more than intervalMs has passed since the last
 * accepted click; the default is 450 ms. The timestamp is set after the callback, so a callback
 * that throws leaves the next click unthrottled.
 */
package app.video.util;

import android.view.View;

public abstract class ThrottledClickListener implements View.OnClickListener {
    public long lastClickTime = 0;

    public long intervalMs = 450;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();

        if ((now - lastClickTime) > intervalMs) {
            onThrottledClick(v);
            lastClickTime = now;
        }
    }

    public abstract void onThrottledClick(View v);

    public ThrottledClickListener() {

    }

    public ThrottledClickListener(long intervalMs) {
        this.intervalMs = intervalMs;
    }
}
