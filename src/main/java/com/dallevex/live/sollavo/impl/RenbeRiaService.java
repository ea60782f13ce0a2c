package com.dallevex.live.sollavo.impl;

import android.text.TextUtils;

import com.duowan.auk.util.L;
import com.facebook.react.ReactPackage;
import com.dallevex.live.service.BaseService;
import com.dallevex.live.sollavo.api.ILuaGameApi;
import com.dallevex.live.sollavo.api.ILuaNodeManager;
import com.dallevex.live.sollavo.api.IRenbeRiaService;
import com.dallevex.live.sollavo.api.IResourceManager;
import com.dallevex.live.sollavo.api.data.RnCheckConfig;
import com.dallevex.live.sollavo.module.TalnoToGameModule;
import com.dallevex.live.sollavo.resource.TalnoToResourceManagerImpl;
import com.dallevex.live.talnoto.common.base.BaseMiniAppModule;
import com.dallevex.live.talnoto.lua.LuaGameManager;
import com.dallevex.mint.client.base.audio.AudioStream;
import com.dallevex.mint.client.base.video.VideoStreamCore;
import com.dallevex.mint.filter.api.beatuty.game.GameControlData;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import app.lua.LuaNodeManager;

/**
 * The Lua game (mini-game) service of the live rooms: each room hands it its audio and video
 * streams when the room's media starts (onCreate) and drops them when the room closes (onDestroy).
 * It holds the Lua game state (LuaGameManager), the Lua nodes of the room's video stream
 * (LuaNodeManager), the extensions' resource downloads and the game's mini-app module.
 */
public class RenbeRiaService extends BaseService implements IRenbeRiaService {
    private static final String TAG = "RenbeRiaService";

    private final LuaGameManager mLuaGameManager = new LuaGameManager();
    private final IResourceManager mResourceManager = new TalnoToResourceManagerImpl();
    private volatile AudioStream mAudioStream;
    private volatile VideoStreamCore mVideoStream;
    private volatile ILuaNodeManager mLuaNodeManager;
    private volatile long mEglContext;
    private volatile boolean mSollaVoStarted;

    @Override
    public ILuaGameApi getLuaGameApi() {
        return mLuaGameManager;
    }

    @Override
    public long getEglContext() {
        return mEglContext;
    }

    @Override
    public void onEglContextResult(long aiGLContext) {
        mEglContext = aiGLContext;
    }

    @Override
    public IResourceManager getResourceManager() {
        return mResourceManager;
    }

    @Override
    public ILuaNodeManager getLuaControlManager() {
        return mLuaNodeManager;
    }

    /**
     * A mini-game runs from onStartSollaVo until the room closes, or while a Lua game reports itself
     * started.
     */
    @Override
    public boolean isRunningSollaVo() {
        return mSollaVoStarted || mLuaGameManager.isRunningLuaGame();
    }

    @Override
    public void onDestroy() {
        L.info(TAG, "onDestroy");
        mSollaVoStarted = false;
        mLuaGameManager.destroy();
        ILuaNodeManager nodeManager = mLuaNodeManager;
        if (nodeManager != null) {
            nodeManager.removeAllNode();
        }
        mLuaNodeManager = null;
        mAudioStream = null;
        mVideoStream = null;
        mEglContext = 0;
    }

    @Override
    public void onCreate(AudioStream audioStream, VideoStreamCore videoStream) {
        L.info(TAG, "onCreate audio:" + audioStream + " video:" + videoStream);
        mAudioStream = audioStream;
        mVideoStream = videoStream;
        mLuaNodeManager = videoStream != null ? new LuaNodeManager(videoStream) : null;
    }

    @Override
    public void onStartSollaVo() {
        mSollaVoStarted = true;
    }

    /**
     * The game's audio is mixed into the room's audio stream under its key; dropped while no room
     * stream is held.
     */
    @Override
    public void onSollaVoAudioCallback(String key, ByteBuffer buffer, int size, int sampleRate, int channels,
                                       int bitsPerSample) {
        AudioStream audioStream = mAudioStream;
        if (audioStream != null && buffer != null) {
            audioStream.pushByteBuffer(key, buffer, size, channels, sampleRate, bitsPerSample);
        }
    }

    /**
     * Hands the json to the stream's game script controller under its key: -1 while no room stream
     * is held, else 0.
     */
    @Override
    public int parseJsonData(String key, String json) {
        VideoStreamCore videoStream = mVideoStream;
        if (videoStream == null) {
            return -1;
        }
        videoStream.handleGameControl(new GameControlData("parseJsonData", key, json));
        return 0;
    }

    @Override
    public VideoStreamCore getVideoStream() {
        return mVideoStream;
    }

    @Override
    public AudioStream getAudioStream() {
        return mAudioStream;
    }

    @Override
    public boolean containsMiniGame() {
        return !TextUtils.isEmpty(mLuaGameManager.getCurrentLuaGameUuid());
    }

    @Override
    public String canOpenSollaVo() {
        return canOpenSollaVo(null);
    }

    /**
     * "" when a mini-game may open; else why not: another one is running.
     */
    @Override
    public String canOpenSollaVo(RnCheckConfig rnCheckConfig) {
        return isRunningSollaVo() ? "正在玩其他互斥功能" : "";
    }

    /**
     * "" when a cloud game may open; else the reason: a mini-game is running.
     */
    @Override
    public String canOpenZennoRio() {
        return isRunningSollaVo() ? "正在玩其他互斥功能" : "";
    }

    /**
     * A new game module for each extension page that asks (each web view needs its own).
     */
    @Override
    public List<BaseMiniAppModule> getTalnoToGameModule() {
        List<BaseMiniAppModule> modules = new ArrayList<>();
        modules.add(new TalnoToGameModule());
        return modules;
    }

    /**
     * No React package of the game's own: its RN pages use the host's packages.
     */
    @Override
    public List<Class<? extends ReactPackage>> getTalnoToGamePackageClass() {
        return new ArrayList<>();
    }
}
