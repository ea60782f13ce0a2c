/*
 * Caches a pull frame rate and turns it into a per-frame interval in milliseconds.
 */
package com.duowan.live.virtual;

import com.duowan.live.virtual.api.IVirtualService;
import com.dallevex.live.service.ServiceManager;

public class VirtualVideoHelper {
    public static int VirtualPullFps = 0;
    public static int getVirtualPullFps() {
        // Zero means unset: the service value is fetched, or 24 is used when no service is
        // registered. A service that returns 0 is asked again on the next call.
        if (VirtualPullFps == 0) {
            IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
            if (virtualService != null) {
                VirtualPullFps = virtualService.getFullFps();
            } else {
                VirtualPullFps = 24;
            }
        }
        return VirtualPullFps;
    }

    /**
     * Reads the field without fetching it: 24 gives 41 ms, 30 gives 33 ms, and 60 or any other
     * value, including 0, gives 16 ms.
     */
    public static int getFpsTime() {
        int time = 1000 / 60;

        if (VirtualPullFps == 60) {
            return time;
        } else if (VirtualPullFps == 24) {
            time = 1000 / 24;
        } else if (VirtualPullFps == 30) {
            time = 1000 / 30;
        }
        return time;
    }

}
