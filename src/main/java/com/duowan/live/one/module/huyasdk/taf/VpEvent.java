/*
 * Callbacks for request errors, VG info and launch messages, and for the readiness, breakage and
 * registration results of the AP link.
 */
package com.duowan.live.one.module.huyasdk.taf;

public interface VpEvent {

    void onRequestVpError();

    void onGetAInfoFromVG(byte msg[]);

    void onHttpLiveLaunchMsg();

    void onGetPInfoFromVG(byte msg[]);

    void onApLinkReady();

    void onApLinkBroken();

    void onApLinkRegisterSuccess();

    void onApLinkRegisterFail();
}
