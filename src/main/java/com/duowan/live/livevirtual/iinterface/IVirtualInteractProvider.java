package com.duowan.live.livevirtual.iinterface;

/**
 * 虚拟直播互动: the live side's checks and PK channel for the 3D virtual image
 * (VirtualProviders holds it; StartupInit registers VirtualInteractProviderImpl).
 */
public interface IVirtualInteractProvider {

    boolean canInteract();

    void openPkPanel();

    void registerIxleVikManager();

    void onPkModeChanged(boolean inPKMode);

    void sendPkData(int cmd, byte[] data);

    void stopPKMode();
}
