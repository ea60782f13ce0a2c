package com.duowan.live.beauty.makeup;

import com.duowan.auk.ArkUtils;
import com.duowan.live.beauty.config.BeautyConfigStore;
import com.dallevex.live.beauty.base.event.BeautyStreamEvent;
import com.dallevex.live.beauty.ixnovan.api.IIxnoVanControl;
import com.dallevex.live.service.ServiceManager;

/**
 * Sends the stored makeup to the stream.
 */
public class MakeupStreamHelper {

    /**
     * Makeup can be used unless an AI widget is in use.
     */
    public static boolean canUseMakeup() {
        IIxnoVanControl control = ServiceManager.getInstance().getService(IIxnoVanControl.class);
        return control == null || !control.isUsingAIWidget();
    }

    /**
     * Sends the current makeup with its stored strength (a percent of 60 gives 0.6).
     */
    public static void sendMakeupStream() {
        if (!canUseMakeup()) {
            return;
        }
        String makeupId = BeautyConfigStore.getNoneMakeupId();
        float strength = BeautyConfigStore.getPercentOrDefault(makeupId) / 100f;
        ArkUtils.send(new BeautyStreamEvent.BeautyMakeupEvent("", BeautyMakeupConfigs.getResourcePath(makeupId), strength));
    }
}
