/*
 * Sends a stream-setting request to the server carrying bitrate divided by 1000, frame rate,
 * encode height and codec. It then saves the current resolution into the preference that matches
 * the definition or channel type and signals the outcome. changeRate serves a caller with a
 * Callback and skips the request once the live is stopped. changeRateIfNeeded always sends and
 * reports only through FlagEvent, while sendStreamSettingRequest takes explicit values and only
 * forwards the response. The success and failure callbacks in changeRate are posted to the main
 * handler, while FlagEvent is sent directly.
 */
package com.dallevex.live.streamsetting;

import com.android.volley.VolleyError;
import com.duowan.HUYA.ChangeStreamSettingReq;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.streamsetting.event.StreamSettingCallback;
import com.dallevex.live.streamsetting.wup.StreamSettingWup;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.liveconfig.api.LiveSPConfig;
import com.dallevex.mint.encode.api.video.EncodeConfig;

import app.core.LiveConfigManager;
import app.report4.ReportUtils2;
import channel.ChannelTypeHelper;

public class StreamSettingWupHelper {
    public interface Callback {
        void onChangeSuccess();

        void onChangeFailed();
    }

    /**
     * applyResolutionLocally and notifyResolutionChangeSuccess only forward to the save methods
     * below.
     */
    public static void applyResolutionLocally(boolean showSuccess) {
        saveResolutionLocally(showSuccess);
    }

    public static void notifyResolutionChangeSuccess(Callback callback) {
        saveResolutionAndNotify(callback);
    }

    /**
     * Unlike the other two senders, it saves nothing. A bitrate of 2500000 goes out as 2500, and
     * the callback, which may be null, is called directly from the response handler.
     */
    public static void sendStreamSettingRequest(int bitrate, int frameRate, int resolution, int codecType,
                                                Callback callback) {
        ChangeStreamSettingReq req = new ChangeStreamSettingReq();
        req.tId = UserApi.getUserId();
        req.iBitRate = bitrate / 1000;
        req.iFrameRate = frameRate;
        req.iResolution = resolution;
        req.iCodecType = codecType;

        new StreamSettingWup.ChangeStreamSettingWup(req) {
            @Override
            public void onResponse(JceStruct response, boolean cache) {
                L.info("StreamSettingWupHelper", "wup changeRate success");
                if (callback != null) {
                    callback.onChangeSuccess();
                }
            }

            @Override
            public void onError(VolleyError error) {
                L.error("StreamSettingWupHelper", "wup changeRate fail");
                if (callback != null) {
                    callback.onChangeFailed();
                }
            }
        }.execute();
    }


    //停止直播和直播中调节码率通用逻辑
    public static void changeRate(final Callback callback) {
        // Without living params it returns without calling back, so the caller gets neither tip.
        if (!LiveConfigManager.getInstance().hasLivingParams()) {
            L.error("StreamSettingWupHelper", "onChangeRate, mLiveManager == null");
            return;
        }

        // When the live is stopped, the value is only saved and reported as success; no request is
        // sent.
        if (LiveConfigManager.getInstance().isStopped()) {
            saveResolutionAndNotify(callback);
            return;
        }

        final LiveConfigManager liveManager = LiveConfigManager.getInstance();

        ChangeStreamSettingReq req = new ChangeStreamSettingReq();
        req.tId = UserApi.getUserId();
        // The request reflects config the caller has already updated, such as applyResolution in
        // StreamSettingManager.changeResolution.
        req.iBitRate = (int) (liveManager.getVideoBitrate2() / 1000);
        req.iFrameRate = liveManager.getVideoFrameRate();
        req.iResolution = liveManager.getEncodeHeight2();
        req.iCodecType = LiveProperties.enableH265.get() ? EncodeConfig.CodecType.H265.ordinal() : EncodeConfig.CodecType.H264.ordinal();

        new StreamSettingWup.ChangeStreamSettingWup(req) {
            @Override
            public void onResponse(JceStruct response, boolean cache) {
                notifyResolutionChangeSuccess(callback);
            }

            @Override
            public void onError(VolleyError error) {
                L.error("StreamSettingWupHelper", "wup changeRate fail");
                // If the live stopped while the request was pending, the failure still counts as
                // success; otherwise failure is posted and FlagEvent(false) is sent. callback is
                // used without a null check on these paths.
                if (LiveConfigManager.getInstance().isStopped()) {
                    notifyResolutionChangeSuccess(callback);
                } else {
                    ArkValue.gMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onChangeFailed();
                        }
                    });
                    ArkUtils.send(new StreamSettingCallback.FlagEvent(false));
                }
            }
        }.execute();
    }

    /**
     * Sends the request even when the live is stopped. On success, or on a failure after stopping,
     * it saves only when showSuccess is true, and a failure while live sends FlagEvent(false) only
     * when showSuccess is true.
     */
    public static void changeRateIfNeeded(final boolean showSuccess) {
        if (!LiveConfigManager.getInstance().hasLivingParams()) {
            L.error("StreamSettingWupHelper", "onChangeRate, mLiveManager == null");
            return;
        }

        final LiveConfigManager liveManager = LiveConfigManager.getInstance();

        ChangeStreamSettingReq req = new ChangeStreamSettingReq();
        req.tId = UserApi.getUserId();
        req.iBitRate = (int) (liveManager.getVideoBitrate2() / 1000);
        req.iFrameRate = liveManager.getVideoFrameRate();
        req.iResolution = liveManager.getEncodeHeight2();
        req.iCodecType = LiveProperties.enableH265.get() ? EncodeConfig.CodecType.H265.ordinal() : EncodeConfig.CodecType.H264.ordinal();

        new StreamSettingWup.ChangeStreamSettingWup(req) {
            @Override
            public void onResponse(JceStruct response, boolean cache) {
                L.info("StreamSettingWupHelper", "wup changeRate success");
                StreamSettingWupHelper.applyResolutionLocally(showSuccess);
            }

            @Override
            public void onError(VolleyError error) {
                L.error("StreamSettingWupHelper", "wup changeRate fail");
                if (LiveConfigManager.getInstance().isStopped()) {
                    StreamSettingWupHelper.applyResolutionLocally(showSuccess);
                } else {
                    if (showSuccess) {
                        ArkUtils.send(new StreamSettingCallback.FlagEvent(false));
                    }
                }

            }
        }.execute();
    }

    /**
     * Chooses one store: definition 5 saves the HD value, otherwise a game label type saves the
     * game value, and all other cases save the general value. FlagEvent(true) is sent before this
     * returns, while onChangeSuccess waits for the main handler.
     */
    public static void saveResolutionAndNotify(Callback callback) {
        ReportUtils2.reportEventWithValues("Status/Live2/More/Quality/Item", "点击/直播间/更多/开播画质/选项", LiveConfigManager.getInstance().getResolutionName());
        if (LiveConfigManager.getInstance().getDefinition2() == 5) {
            L.info("StreamSettingWupHelper", "wup changeRate success setHD");
            LiveSPConfig.setHdResolution(LiveConfigManager.getInstance().getResolution());// 设置hd resoution 值
        } else if (ChannelTypeHelper.isGameId(ChannelInfoConfig.getLastLabelType())) {
            L.info("StreamSettingWupHelper", "wup changeRate success isGameType");
            LiveSPConfig.setGameResolution(LiveConfigManager.getInstance().getResolution());
        } else {
            L.info("StreamSettingWupHelper", "wup changeRate success live");
            LiveSPConfig.setResolution(LiveConfigManager.getInstance().getResolution());
        }
        ArkValue.gMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onChangeSuccess();
            }
        });
        ArkUtils.send(new StreamSettingCallback.FlagEvent(true));
    }

    /**
     * Does nothing when showSuccess is false. Game channels save under the game setting, as in
     * saveResolutionAndNotify.
     */
    public static void saveResolutionLocally(boolean showSuccess) {
        if (showSuccess) {
            ReportUtils2.reportEventWithValues("Status/Live2/More/Quality/Item", "点击/直播间/更多/开播画质/选项", LiveConfigManager.getInstance().getResolutionName());
            if (LiveConfigManager.getInstance().getDefinition2() == 5) {
                LiveSPConfig.setHdResolution(LiveConfigManager.getInstance().getResolution());// 设置hd resoution 值
            } else if (ChannelTypeHelper.isGameId(ChannelInfoConfig.getLastLabelType())) {
                LiveSPConfig.setGameResolution(LiveConfigManager.getInstance().getResolution());
            } else {
                LiveSPConfig.setResolution(LiveConfigManager.getInstance().getResolution());
            }

            // With no callback here, FlagEvent(true) is the only success signal, and nothing is
            // logged.
            ArkUtils.send(new StreamSettingCallback.FlagEvent(true));
        }
    }
}
