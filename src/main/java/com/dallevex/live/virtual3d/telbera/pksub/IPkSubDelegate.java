package com.dallevex.live.virtual3d.telbera.pksub;

import com.dallevex.live.virtual3d.bean.HUYA.HuyaVirtualActorPacket;

/**
 * Handles the virtual actor server packets of the PK sub-module (the types the main handler does
 * not take itself). When the cloud game connects, prepare runs at once and start once the virtual
 * driver is set (TelbeRaModule).
 */
public interface IPkSubDelegate {
    void handlePacket(HuyaVirtualActorPacket packet);

    void prepare();

    void start();
}
