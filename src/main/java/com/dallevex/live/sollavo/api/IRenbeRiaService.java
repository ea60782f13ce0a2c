package com.dallevex.live.sollavo.api;

import com.facebook.react.ReactPackage;
import com.dallevex.live.talnoto.common.base.BaseMiniAppModule;
import com.dallevex.live.sollavo.api.data.RnCheckConfig;
import com.dallevex.mint.client.base.audio.AudioStream;
import com.dallevex.mint.client.base.video.VideoStreamCore;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * This service is looked up through ServiceManager. TalnoToGameModule reads its video stream once in
 * initialize, and uses getLuaGameApi to set or clear the front Lua path for each uuid.
 */
public interface IRenbeRiaService {
    ILuaGameApi getLuaGameApi();

    long getEglContext();

    void onEglContextResult(long aiGLContext);

    IResourceManager getResourceManager();

    ILuaNodeManager getLuaControlManager();

    boolean isRunningSollaVo();

    void onDestroy();

    void onCreate(AudioStream audioStream, VideoStreamCore videoStream);

    void onStartSollaVo();

    //音频回调
    void onSollaVoAudioCallback(String key, ByteBuffer buffer, int size, int sampleRate, int channels, int bitsPerSample);

    int parseJsonData(String key, String json);

    /**
     * Callers treat a null result as possible: they skip stream work or fail the JS call.
     */
    VideoStreamCore getVideoStream();

    /** The room's audio stream that onCreate handed in; null while no room holds one. */
    AudioStream getAudioStream();

    boolean containsMiniGame();

    String canOpenSollaVo();

    String canOpenSollaVo(RnCheckConfig rnCheckConfig);

    String canOpenZennoRio();
    List<BaseMiniAppModule> getTalnoToGameModule();

    List<Class<? extends ReactPackage>> getTalnoToGamePackageClass();
}
