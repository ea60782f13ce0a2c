package com.dallevex.live.zennorio;

import android.content.Context;

import com.duowan.MidExtQuery.ExtMain;
import com.dallevex.mint.client.base.audio.AudioStream;
import com.dallevex.mint.client.base.video.VideoStreamCore;

import java.nio.ByteBuffer;
import java.util.Map;

/**
 * Cloud game session service. onCreate(audioStream, videoStreamCore) must run before
 * onGameAudioCallback, or ZennoRioService drops the audio.
 */
public interface IZennoRioService {
    void endLive();

    ExtZennoRioModel getExtZennoRioModel();

    void onCreate(AudioStream audioStream, VideoStreamCore videoStreamCore);

    void onGameAudioCallback(String streamName, ByteBuffer byteBuffer, int pos, int length, int sampleRate, int channels);

    void setZennoRioMixSize(ZennoRioMixSize zennoRioMixSize);

    ZennoRioMixSize getZennoRioMixSize();

    void onHYStreamServerTimeSync(long localTime, long serverTime);

    /**
     * Clears the started flag so that openZennoRio can add a floating container again.
     */
    void onPlayContainerDestroy();

    void openZennoRio(Context context, Map<String, String> leafParam, Map<String, Object> gameParam, ExtZennoRioModel extZennoRioModel, ExtMain extMain);

    void onResetPkData();

    void setNSRpcStarted(boolean isNsRpcStarted);

    ExtMain getExtMain();

    Map<String, Object> getGameParam();

    Map<String, String> getLeafParam();

}
