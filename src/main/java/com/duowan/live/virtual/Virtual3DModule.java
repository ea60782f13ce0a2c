/*
 * Logs each driver-type event and forwards it to the lip-sync controller: an enabled event calls
 * onDriverEnabled, and a disabled one calls onDriverDisabled.
 */
package com.duowan.live.virtual;

import com.duowan.auk.module.ArkModule;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.telbera.LipSyncController;
import com.dallevex.live.media.video.capture.virtual3d.Virtual3DDriver;

@Deprecated
public class Virtual3DModule extends ArkModule {

    private static final String TAG = "LipSyncLoad";

    @IASlot
    public void changeDriverType(Virtual3DDriver.DriverTypeEvent event) {
        L.info(TAG, "changeDriverType = " + event.enable);
        if (event.enable) {
            LipSyncController.onDriverEnabled();
        } else {
            LipSyncController.onDriverDisabled();
        }
    }


}
