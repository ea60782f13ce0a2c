/*
 * Debounces clicks per key using a static map of the last accepted click time, and checks whether
 * the device model starts with VIVO.
 */
package common.util;

import com.duowan.live.utils.SystemInfoUtils;

import java.util.HashMap;

public class ClickThrottle {
    public static HashMap<String, Long> lastClickTimes = new HashMap<>();

    //是否是重复点击
    public static boolean isRepeatedClick(String click) {
        long currentTime = System.currentTimeMillis();
        boolean isRepeatedClick = false;
        // A click within 500 ms of the last accepted one counts as repeated and does not refresh
        // the stored time, e.g. clicks at 0, 400 and 600 ms give false, true, false.
        if (lastClickTimes.containsKey(click)) {
            long duration = currentTime - lastClickTimes.get(click);
            isRepeatedClick = duration <= 500;
        }

        if (!isRepeatedClick)
            lastClickTimes.put(click, currentTime);

        return isRepeatedClick;
    }
    /**
     * check if vivo
     *
     * @return whether is vivo
     */
    public static boolean isVivoDevice() {
        return SystemInfoUtils.getModel().toUpperCase().startsWith("VIVO");
    }

    public static void clearClickRecord(String click) {
        if (lastClickTimes.containsKey(click))
            lastClickTimes.remove(click);
    }
}
