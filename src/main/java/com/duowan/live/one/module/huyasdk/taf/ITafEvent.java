/*
 * Callback set of seven methods: link ready, register success or failure, link broken, two
 * byte-array payloads and an HTTP launch message.
 */
package com.duowan.live.one.module.huyasdk.taf;

public interface ITafEvent {
    void onApLinkReady();

    void onApLinkRegisterSuccess();

    void onApLinkRegisterFail();

    void onApLinkBroken();

    void onGetPInfoFromVG(byte[] bPInfo);

    void onGetAInfoFromVG(byte[] bAInfo);

    void onHttpLiveLaunchMsg();
}
