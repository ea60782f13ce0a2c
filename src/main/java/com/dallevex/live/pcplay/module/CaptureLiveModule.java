/*
 * Listens for StopLiveServiceEvent, which LivingPcView sends when streaming stops, and asks the
 * tool-manager service to stop the live tool service. If that service is not registered, the event
 * is only logged.
 */
package com.dallevex.live.pcplay.module;

import com.duowan.auk.module.ArkModule;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.dallevex.live.game.manager.IToolMangerService;
import com.dallevex.live.service.ServiceManager;

import model.StopLiveServiceEvent;

public class CaptureLiveModule extends ArkModule {

    private static final java.lang.String TAG = "CaptureLiveModule";

    @IASlot(executorID = 1)
    public void onStopLiveService(StopLiveServiceEvent event) {
        L.info(TAG, "onStopLiveService");
        IToolMangerService toolMangerService = ServiceManager.getInstance().getService(IToolMangerService.class);
        if (toolMangerService != null) {
            toolMangerService.stopLiveToolService();
        }
    }
}
