package com.duowan.live.virtual.manager;

import com.duowan.auk.util.L;
import com.duowan.live.virtual.util.session.VirtualSessionBusUtils;

/**
 * Stops the cloud game of the 3D image (the remote session), e.g. when the anchor switches to a
 * 2D image or to the camera.
 */
public class StopCloudGameManager {
    private static final String TAG = "StopCloudGameManager";

    public static void stopZennoRio() {
        L.info(TAG, "stopZennoRio");
        VirtualSessionBusUtils.stopVirtual3D();
    }
}
