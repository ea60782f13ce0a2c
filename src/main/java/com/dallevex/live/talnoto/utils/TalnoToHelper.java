package com.dallevex.live.talnoto.utils;

import androidx.fragment.app.FragmentManager;

import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.talnoto.api.IReactService;

/**
 * Opens talnoto (RN extension) pages through the registered IReactService.
 */
public class TalnoToHelper {

    /**
     * Extensions can open only while the react service is registered.
     */
    public static boolean enableTalnoto() {
        return ServiceManager.getInstance().getService(IReactService.class) != null;
    }

    public static void openTalnoTo(String extUuid, FragmentManager fragmentManager) {
        IReactService service = ServiceManager.getInstance().getService(IReactService.class);
        if (service != null) {
            service.openTalnoTo(extUuid, fragmentManager);
        }
    }
}
