/*
 * Turns the LiveCreator carried in a Bundle into a LiveRoomState with LivingParams, installs it
 * through LiveConfigManager.swapDelegate, and returns the creator. The resolution comes from the
 * optional ConfigCallback, with game or normal HD presets as the fallback. An active mic remix
 * from the previous LivingParams is carried over when the new creator turns it off or lacks
 * capture data. When the bundle or its creator is missing, it returns null and installs nothing.
 */
package com.dallevex.live.liveroom.baselive.helper;

import android.os.Bundle;
import android.util.Log;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.duowan.live.one.library.media.manager.ResolutionOptions;
import com.duowan.live.one.library.media.manager.ResolutionParam;
import com.duowan.live.one.module.live.LiveCreator;
import com.duowan.live.virtual.VirtualProperties;
import com.dallevex.live.api.CaptureIntentCache;
import com.dallevex.live.api.IMicRemixService;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.liveconfig.api.LiveProperties;

import app.live.LiveRoomState;
import app.core.LiveConfigManager;

/**
 * 配置
 */
public class ConfigHelper {

    public static String logTag = ConfigHelper.class.getSimpleName();

    /**
     * Lets the caller pick a resolution per game and orientation; returning null selects the
     * built-in HD preset.
     */
    public interface ConfigCallback{
        /**
         *  获取分辨率
         * @param gameId
         * @param landScape
         * @return
         */
        ResolutionParam getResolutionParam(long gameId,boolean landScape);
    }
    /**
     * 创建配置
     * @param bundle
     * @return
     */
    public static LiveCreator createLiveConfig(Bundle bundle, ConfigCallback callback) {
        // Both null exits return before any shared state is touched, so LiveConfigManager keeps
        // what it held before.
        if (bundle == null) {
            L.error(logTag,"createLiveConfig->(intent == null");
            return null;
        }
        // The creator must be stored under the key "LiveCreator"; any other object type under that
        // key makes this cast throw ClassCastException.
        LiveCreator creator = (LiveCreator) bundle.getSerializable("LiveCreator");
        if (creator == null) {
            L.error(logTag, "liveCreator == null");
            return null;
        }

        int retryCount = LiveConfigManager.getInstance().getRetryCount();
        LiveRoomState state = new LiveRoomState();
        state.setStreamMode(retryCount);
        state.setStreamUrl(creator.getTopic());
        state.setLiveType(creator.getAppId());
        state.setGameId(creator.getGameId());
        state.setResolutionIndex(creator.getChannelType());
        state.setPaused(creator.isOwn());
        state.setRoomName(creator.getPassword());
        state.setRecording(creator.isPreviewMode());
        state.setPreviewing(creator.isPrepareMode());
        state.setAutoFocus(creator.isPraiseOn());
        state.setTitle(creator.getGameName());
        state.setLastFrameTime(creator.getTackOverSessionId());
        state.setTorchEnabled(creator.getIsGame());
        state.setMuted(creator.isDulCamera());
        boolean landScape = creator.isLandscape();

        // 虚拟功能
        state.setCameraEnabled(VirtualProperties.virtualDriverAppleOpen.get().booleanValue());
        state.setMirrorEnabled(VirtualProperties.virtualisUse240Face.get().booleanValue());

        ResolutionParam param = null;
        if (callback != null) {
            param = callback.getResolutionParam(creator.getGameId(), landScape);
        }

        // Used when there is no callback or it returns null: game broadcasts (getIsGame) get
        // getGameHdParam and all others get getHdParam.
        if (param == null) {
            L.info(logTag, "ResolutionOptions getResolutionParam, LivingParams is null");
            if (creator.getIsGame()) {
                param = ResolutionOptions.getInstance().getGameHdParam();
            } else {
                param = ResolutionOptions.getInstance().getHdParam();
            }
        }

        LivingParams.CameraType cameraType = creator.isFrontCamera() ? LivingParams.CameraType.FACING_FRONT : LivingParams.CameraType.FACING_BACK;
        LivingParams params = new LivingParams.ParamsBuilder()
                .setResolutionParam2(param)
                .setEnableHardware2(creator.isEnableHardWare())
                .setLandscape2(landScape)
                .setTransStrategy2(creator.isMirror() ? 2 : 0)
                .setCameraType2(cameraType)
                .setResultData2(creator.getResultData())
                .setNeedMediaProjection2(creator.isNeedMediaProjection())
                .setMicRemix2(creator.isMicRemix())
                .setRemixVersion2(creator.getRemixVersion())
                .build();

        // Read before swapDelegate installs the new state, so it reflects whatever
        // LiveConfigManager held before this call.
        LivingParams oldParams = LiveConfigManager.getInstance().getLivingParams();

        // Carries mic remix forward. If the old params had it on, the new ones either have it off
        // or have no capture result data, and the service still reports remix enabled, then the
        // cached capture intent, the audio feature version and the projection need are copied in.
        // Example: old remix on, new remix off, service enabled, so the new params end up with
        // micRemix true.
        if (oldParams != null && oldParams.isMicRemix()) {
            if (!params.isMicRemix() || (params.isMicRemix() && params.getResultData() == null)) {
                IMicRemixService micRemixService = ServiceManager.getInstance().getService(IMicRemixService.class);

                if (micRemixService.isEnableMicRemix()) {
                    params.setMicRemix(true);
                    params.setResultData(CaptureIntentCache.getCaptureIntent());
                    params.setRemixVersion(micRemixService.getAudioFeature(ArkValue.gContext) + "");
                    params.setNeedMediaProjection(CaptureIntentCache.isNeedMediaProjection());
                }
            }
        }

        L.info(logTag, "createLiveConfig micRemix:" + params.isMicRemix() + ",From:" + Log.getStackTraceString(new Throwable()));

        // Attached only after the remix adjustment, so the installed state holds the final values.
        state.setLivingParams(params);

        state.setFrameRate(2);
        // Clears the global preview-mode flag before the new state is installed.
        LiveProperties.isLivePreviewMode.set(false);
        state.setAudioEnabled(LiveConfigManager.getInstance().isRecordingEnabled());
        // state stays local until this call, so it is published only once it is fully populated.
        LiveConfigManager.getInstance().swapDelegate(state);
        return creator;
    }
}
