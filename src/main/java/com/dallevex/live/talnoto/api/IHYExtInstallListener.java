package com.dallevex.live.talnoto.api;

/**
 * Told whether an extension that was asked for (IReactService.installTalnoToAndUpdateExtList) is
 * loaded now.
 */
public interface IHYExtInstallListener {

    void onInstallFail();

    void onInstallSuccess();
}
