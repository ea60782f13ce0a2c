package common.util;

import com.duowan.live.utils.SystemInfoUtils;

/**
 * <p>
 * 设备校验
 * </p>
 */

public class DeviceChecker {

    /**
     * check if oppo
     *
     * @return whether is oppo
     */
    public static boolean isOppoDevice() {
        return SystemInfoUtils.getModel().toUpperCase().startsWith("OPPO");
    }
}
