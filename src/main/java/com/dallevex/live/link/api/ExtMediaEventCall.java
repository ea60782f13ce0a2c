package com.dallevex.live.link.api;

import java.util.Map;

/**
 * What a mini-app may ask of the live media: play and stop a pulled stream, listen to the audio
 * volume, set the mic volume, update a cloud stream task, and render-layout and cloud-task results.
 */
public interface ExtMediaEventCall {

    void listenAudioVolume(int interval, boolean listen);

    void onHandleCloudStreamTaskRes(Map<String, String> res);

    void onPlayStreamStatus(int status, long uid, String streamName, String msg);

    void playStream(String streamName, boolean hardDecode, int videoWidth, int videoHeight, long uid, int tag);

    void setIExtMediaEventCallback(IExtMediaEventCallback callback);

    void setMicVol(int volume);

    void stopPlayStream();

    void updateVelnoFenTask(String taskId, Map<String, String> val);

    void updateRenderLayout(int width, int height);
}
