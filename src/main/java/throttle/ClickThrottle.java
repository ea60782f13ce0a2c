/*
 * Debounces clicks through one static timestamp shared by both methods, so a click through either
 * method blocks the other. The time only advances on an accepted click: after a click accepted at
 * 1000 ms, one at 1500 ms is rejected as repeated (500 < 800), and one at 1900 ms is accepted.
 */
package throttle;

import android.os.SystemClock;

/**
 * <p>点击节流</p>
 */
public class ClickThrottle {

    /**
     * 上次点击时间记录
     */
    public static long lastClickTime;

    /**
     * 判断是否为重复快速点击
     * @return 是否频繁
     */
    public static boolean isRepeatedClick() {
        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime - lastClickTime < 800) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * Like isRepeatedClick, with the given window in milliseconds.
     */
    public static boolean isFastClick(long interval) {
        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime - lastClickTime < interval) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }
}
