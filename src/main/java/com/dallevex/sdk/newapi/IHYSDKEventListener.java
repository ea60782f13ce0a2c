/*
 * Declares callbacks the SDK delivers to its host: network attach changes, init result, partial
 * readiness, audio device reconnect, plug and connect status, audio byte buffers, and loopback
 * record errors. Implementers must supply every method except onLinkStatistic.
 */
package com.dallevex.sdk.newapi;

import java.util.Map;

public interface IHYSDKEventListener {

    void onNetworkStatus(boolean isAttach);

    void onSdkInitResult(boolean isSuccess);

    void onUsbAudioDeviceReconnectResult(int type);

    void onAudioUsbOtgPlug(int status);

    void onAudioBluetoothConnect(int status);

    void onAudioHeadsetPlug(int status);

    void onAudioLoopbackAndMicRemix(int remixSuccess,long dts,byte[] data);

    void onAudioPlaybackData(int format, long replyId, byte[] callBackData);

    void onAudioFrameDecodedback(int type, long dts, byte[] data);

    void onAudioLoopbackRecordError(int errcode);

    void onSDKPartialReady();

    //链路统计回调，默认不处理
    default void onLinkStatistic(int hysdkKey, Map<Integer, Integer> analysisDetailInfo){}

}
