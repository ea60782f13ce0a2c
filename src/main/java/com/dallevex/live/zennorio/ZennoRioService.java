/*
 * Keeps the per-session state of a cloud game as a service. openZennoRio stores the parameters,
 * sets the shared mix size from the model, and launches a floating container, a landscape activity
 * or a portrait activity, then turns on echo cancellation. onGameAudioCallback forwards game PCM
 * into the audio stream handed to onCreate(stream, streamCore). Mix size changes are announced
 * with MixSizeChangedEvent, and listeners read the shared object back.
 */
package com.dallevex.live.zennorio;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.ViewGroup;

import com.duowan.MidExtQuery.ExtMain;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.service.BaseService;
import com.dallevex.live.service.InitServiceType;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.mint.client.base.audio.AudioStream;
import com.dallevex.mint.client.base.video.VideoStreamCore;

import app.core.LiveConfigManager;
import app.link.LinkSwitch;

import java.nio.ByteBuffer;
import java.util.Map;

/**
 * Holds the state of one cloud game session: the parameters passed to openZennoRio, the mix size,
 * and the audio and video streams set by onCreate(stream, streamCore).
 */
@InitServiceType
public class ZennoRioService extends BaseService implements IZennoRioService {
    private ExtZennoRioModel extZennoRioModel;
    private Map<String, String> leafParam;
    private Map<String, Object> gameParam;
    private ExtMain extMain;
    /**
     * Set when a floating container is added and cleared by onPlayContainerDestroy. While it is
     * true, openZennoRio only shows a toast instead of adding another container.
     */
    private boolean gamePlayContainerStart;
    private boolean isNsRpcStarted;
    private long localTime;
    /**
     * The latest value from onHYStreamServerTimeSync, returned by getHYStreamServerTime.
     */
    private long serverTime;

    private AudioStream mAudioStream;
    private VideoStreamCore mVideoStream;
    private ZennoRioMixSize mixSize;

    @Override
    public void endLive() {
        ArkUtils.send(new EndLiveEvent());
    }

    public AudioStream getAudioStream() {
        return mAudioStream;
    }

    public String getGameStreamName() {
        return null;
    }

    @Override
    public ZennoRioMixSize getZennoRioMixSize() {
        return mixSize;
    }

    public ExtZennoRioModel getExtZennoRioModel() {
        return extZennoRioModel;
    }

    @Override
    public ExtMain getExtMain() {
        return extMain;
    }

    @Override
    public Map<String, Object> getGameParam() {
        return gameParam;
    }

    public long getHYStreamServerTime() {
        return serverTime;
    }

    @Override
    public Map<String, String> getLeafParam() {
        return leafParam;
    }

    public VideoStreamCore getVideoStream() {
        return mVideoStream;
    }

    /**
     * Reads the global zennoRioRunning property, not any state held by this service.
     */
    public boolean isGameRunning() {
        return LiveProperties.zennoRioRunning.get();
    }

    public boolean nsRpcStarted() {
        return isNsRpcStarted;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Reads the extZennoRio property once at creation. getExtCloudGames makes the same read
        // while its list is still null.
        ZennoRioConfig.extZennoRioStringProp.get();
    }

    @Override
    public void onCreate(AudioStream stream, VideoStreamCore streamCore) {
        mAudioStream = stream;
        mVideoStream = streamCore;
    }

    @Override
    public void onGameAudioCallback(String streamName, ByteBuffer buffer, int pos, int length, int sampleRate, int channels) {
        // Copies the field to a local so that the null check and the push see the same stream,
        // even if onCreate replaces it meanwhile.
        AudioStream audioStream = mAudioStream;
        if (audioStream != null) {
            // 16-bit PCM from the game, read from pos
            buffer.position(pos);
            // Pushes length bytes starting at pos. Setting the position changes the caller's
            // buffer as a side effect.
            audioStream.pushByteBuffer(streamName, buffer, length, channels, sampleRate, 16);
        }
    }

    @Override
    public void onHYStreamServerTimeSync(long localTime, long serverTime) {
        this.localTime = localTime;
        this.serverTime = serverTime;
    }

    @Override
    public void onPlayContainerDestroy() {
        this.gamePlayContainerStart = false;
    }

    @Override
    public void onResetPkData() {
        // Created lazily. Without a model the size is left as it is and no event is sent.
        if (mixSize == null) {
            mixSize = new ZennoRioMixSize();
        }
        ExtZennoRioModel extZennoRioModel = this.extZennoRioModel;
        if (extZennoRioModel != null) {
            ZennoRioMixSize zennoRioMixSize = this.mixSize;
            zennoRioMixSize.width = extZennoRioModel.width;
            zennoRioMixSize.height = extZennoRioModel.height;
            ArkUtils.send(new MixSizeChangedEvent());
        }
    }

    @Override
    public void openZennoRio(Context context, Map<String, String> leafParam, Map<String, Object> gameParam, ExtZennoRioModel extZennoRioModel, ExtMain extMain) {
        // Refuses while the react link is active. It returns before storing anything, so the
        // previous session's parameters stay in place.
        if (LinkSwitch.getInstance().reactLink.get().booleanValue()) {
            ArkToast.show("正在使用连麦开黑,无法开启战争冲突");
            return;
        }
        if (context == null) {
            L.error("ZennoRioService", "context is null!");
            return;
        }

        // Parameters are stored before anything is launched, so the container or activity can read
        // them through the getters.
        this.extMain = extMain;
        this.leafParam = leafParam;
        this.gameParam = gameParam;
        this.extZennoRioModel = extZennoRioModel;
        if (mixSize == null) {
            mixSize = new ZennoRioMixSize();
        }
        ZennoRioMixSize zennoRioMixSize = this.mixSize;
        // extZennoRioModel and leafParam are dereferenced without a check and must be non-null.
        // The mix size comes from the model, while orientation comes from leafParam below.
        zennoRioMixSize.width = extZennoRioModel.width;
        zennoRioMixSize.height = extZennoRioModel.height;
        String width = leafParam.get("width");
        String height = leafParam.get("height");
        // landscape unless the given width is smaller than the given height
        boolean landscape = true;
        // Example: width "720" and height "1280" give 720 >= 1280, which is false, so the portrait
        // activity opens. A missing or non-numeric value logs the error and stays landscape.
        if (width != null && height != null) {
            try {
                landscape = Integer.parseInt(width) >= Integer.parseInt(height);
            } catch (Exception e) {
                L.error("ZennoRioService", Log.getStackTraceString(e));
            }
        }
        // The floating container needs all three: a landscape game, a landscape live config, and
        // useFloatModeProp set to true.
        if (landscape && LiveConfigManager.getInstance().isLandscape() && ZennoRioConfig.useFloatModeProp.get().booleanValue()) {
            if (!this.gamePlayContainerStart) {
                IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
                // If no IReactService is registered, nothing is shown and the started flag stays
                // false.
                if (reactService != null) {
                    ZennoRioPlayContainer zennoRioPlayContainer = new ZennoRioPlayContainer(context, extMain);
                    // The flag is set before the view is added, so a repeated call shows the toast
                    // instead of adding a second container.
                    this.gamePlayContainerStart = true;
                    zennoRioPlayContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    reactService.addZennoRioFloatView(zennoRioPlayContainer, extMain, zennoRioPlayContainer.getLayoutParams());
                }
            } else {
                ArkToast.show("游戏已启动");
            }
        } else if (landscape) {
            context.startActivity(new Intent(context, ZennoRioPlayActivity.class));
        } else {
            context.startActivity(new Intent(context, ZennoRioPlayPortActivity.class));
        }
        // This runs on every path past the early returns, including the toast path and the path
        // where no react service exists.
        AudioStream audioStream = this.mAudioStream;
        if (audioStream != null) {
            audioStream.setEchoCancellationOn(true);
        }
    }

    @Override
    public void setZennoRioMixSize(ZennoRioMixSize zennoRioMixSize) {
        // Replaces the object, so an instance obtained earlier from getZennoRioMixSize stops
        // receiving onResetPkData updates. If null is passed, onResetPkData creates a new one.
        this.mixSize = zennoRioMixSize;
        // The event is sent even when null is passed, so listeners may read a null size until
        // onResetPkData or openZennoRio creates one.
        ArkUtils.send(new MixSizeChangedEvent());
    }

    @Override
    public void setNSRpcStarted(boolean isNsRpcStarted) {
        this.isNsRpcStarted = isNsRpcStarted;
    }
}
