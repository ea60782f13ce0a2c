/*
 * Runs a live publishing session through the HYPublisher SDK: start builds a publisher from a
 * PublishParams config, sendVideo and sendAudio feed it frames, and stop tears it down. SDK events
 * arrive on the nested listener, which posts them through a Handler to the thread that built this
 * object, then reaches the private handle methods through static forward helpers. Those handlers
 * share the ready and publishing flags, the current config and the quality controller, and report
 * to mListener and MonitorTrackerHub. Bitrate changes from the SDK or from the optional
 * AutoBitrateHelper are clamped, reported and written back into the config's real bitrate. start
 * must run before updateConfig, setOnlyAudioPush or stop, because all three use the quality
 * controller that start creates.
 */
package com.dallevex.mint.upload.huya;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.SystemClock;

import com.dallevex.mint.upload.api.IUpload;
import com.dallevex.mint.upload.api.UploadConfig;
import com.dallevex.mint.upload.api.auto.AutoBitrateHelper;
import com.dallevex.mint.upload.api.auto.IAutoBitrate;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.newapi.Rtc.HYPublisher;
import com.dallevex.sdk.newapi.Rtc.HYPublisherConfig;
import com.dallevex.sdk.newapi.Rtc.IHYRtcEventHandler;
import log.MintLogFacade;
import app.util.RangeUtils;
import app.monitor.MonitorTrackerHub;
import app.publish.config.PublishConfigConverter;
import app.publish.config.PublishParams;
import app.stats.StatsNode;
import util2.NalUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 虎牙的上行实现，具体上行功能请查看 sdk 文档
 * IHYRtcEventHandler 是上行事件回调，通过 Handler 切换线程后再处理
 */
public class HuyaLiveUpload extends IUpload implements IAutoBitrate, HuyaQualityBase.Listener{
    /**
     * Present only while the config asks for auto bitrate. start and updateConfig create it;
     * updateConfig and stop stop it and clear it. Its results come back through onAutoBitrate, and
     * its presence also decides whether handleClarityConfigChange forwards frame-rate changes.
     */
    private AutoBitrateHelper autoBitrateHelper;
    /**
     * Set by start: the RTMP variant when uploadType is 3, otherwise the default one. It counts
     * the bytes that are pushed, tracks current and target bitrate, and reports back through
     * onQualityUpdate and onRtmpQualityInfo.
     */
    private HuyaQualityBase qualityController;

    /**
     * The last cloud stream task map passed to modifyCloudStreamTask. It is kept even when no
     * publisher exists, so that restoreCloudStream can send it again after audio and video become
     * ready again.
     */
    private Map<String, String> cloudStreamMap;

    private boolean videoReady = false;  //视频推流起播
    private boolean audioReady = false;  //音频推流起播
    /**
     * The two publishing flags record that startPublishVideo or startPublishAudio was already
     * called, so startPushStream does not call them twice. start clears both flags.
     */
    private boolean videoPublishing = false;
    private boolean audioPublishing = false;

    /**
     * Set by the first sendVideo call after start, so the monitor call guarded by it runs once per
     * session.
     */
    private boolean statsStarted = false;
    /**
     * Read only by handleLinkBreak to choose which monitor event a link break reports. start
     * clears it.
     */
    private boolean linkEstablished = false;

    /**
     * Created with the object, so its Handler binds to the Looper of the thread that constructs
     * this class. Every SDK event handled through it runs on that thread.
     */
    private final IHYRtcEventHandler rtcEventHandler = new HuyaPublishListener(this);

    /**
     * Non-null from start until stop. Most send and handle methods return early or only log when
     * it is null.
     */
    private HYPublisher livePublisher;
    /**
     * The config passed to start or updateConfig. This class also writes into it: enableEncode in
     * startPushStream and realVideoBitrateInbps in applyRealBitrate.
     */
    private PublishParams uploadConfig;

    /**
     * Counts VP list results in a row that fail the isSeven check. A success resets it to 0.
     */
    private int vpLinkFailCount = 0;

    /**
     * Static, and holds the upload only through a WeakReference, so the SDK's reference to the
     * listener does not keep the upload alive. Every posted event first checks the reference and
     * logs and drops the event if the upload has been collected.
     */
    private static class HuyaPublishListener extends IHYRtcEventHandler {
        private final WeakReference<HuyaLiveUpload> outerRef;
        /**
         * new Handler() with no argument uses the Looper of the current thread. Posting to it
         * moves SDK callbacks off the SDK's calling thread and runs them in order on the owner
         * thread.
         */
        private Handler handler = new Handler();

        HuyaPublishListener(HuyaLiveUpload wrapper){
            outerRef = new WeakReference<>(wrapper);
        }


        /**
         * 视频码率变化回调
         * @param bitrateInKbps 改变之后的码率
         */
        @Override
        public void onVideoBitrateChange(final int bitrateInKbps) {
            // All work, including the null check on the weak reference, happens inside the posted
            // Runnable, because the upload may be collected between the callback and the run.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (null == outerRef.get()) {
                        MintLogFacade.logError("LiveHuyaUpload.HYPublishListener", "onVideoBitrateChange, mWrapper.get() == null");
                        return;
                    }
                    forwardVideoBitrateChange(outerRef.get(), bitrateInKbps);
                }
            });
        }

        /**
         * 视频流的各项参数发生变化的回调
         *
         * @param videoBitrate  视频码率
         * @param videoFrameRate 视频帧率
         * @param videoWidth  视频宽度
         * @param videoHeight  视频高度
         */
        @Override
        public void onClarityConfigChange(final int videoBitrate,
                                          final int videoFrameRate,
                                          final int videoWidth,
                                          final int videoHeight) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (null == outerRef.get()) {
                        MintLogFacade.logError("LiveHuyaUpload.HYPublishListener", "onClarityConfigChange, mWrapper.get() == null");
                        return;
                    }
                    forwardClarityConfigChange(outerRef.get(), videoBitrate, videoFrameRate, videoWidth, videoHeight);
                }
            });
        }

        /**
         * VP设置结果回调
         *
         * @param setResult    设置VP结果
         * @param errorDescribe 错误详细信息
         */
        @Override
        public void onSetVpListResult(final int setResult, String errorDescribe) {
            // errorDescribe is not passed on. Only the integer result reaches
            // handleSetVpListResult, which judges it with PublishConfigConverter.isSeven.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (null == outerRef.get()) {
                        MintLogFacade.logError("LiveHuyaUpload.HYPublishListener", "onSetVpListResult, mWrapper.get() == null");
                        return;
                    }
                    forwardSetVpListResult(outerRef.get(), setResult);
                }
            });
        }

        /**
         * 云端任务修改通知
         *
         * @param streamName 主播流名
         * @param version    云端任务的版本
         * @param resCode    结果码，非 0 为失败
         * @param dict       任务信息
         */
        @Override
        public void onCloudStreamTaskRes(final String streamName, final int version, final int resCode, final Map<String, String> dict) {

            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (null == outerRef.get()) {
                        MintLogFacade.logError("LiveHuyaUpload.HYPublishListener", "onCloudStreamTaskRes, mWrapper.get() == null");
                        return;
                    }
                    forwardCloudStreamTaskRes(outerRef.get(), streamName, version, resCode, dict);
                }
            });
        }

        @Override
        public void onRtmpPublishStatus(final int status) {
            // The superclass behaviour runs first, on the SDK's thread; the handling in this class
            // is then posted to the owner thread.
            super.onRtmpPublishStatus(status);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (null == outerRef.get()) {
                        MintLogFacade.logError("LiveHuyaUpload.HYPublishListener", "onRtmpPublishStatus, status = " + status);
                        return;
                    }
                    forwardRtmpPublishStatus(outerRef.get(), status);
                }
            });
        }

        @Override
        public void onVideoLinkError() {
            super.onVideoLinkError();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (null == outerRef.get()) {
                        MintLogFacade.logError("LiveHuyaUpload.HYPublishListener", "onVideoLinkError");
                        return;
                    }
                    forwardVideoLinkError(outerRef.get());
                }
            });
        }

        /**
         * 视频流的的本地IP和端口
         *
         * @param ip   本地IP地址的Integer值
         * @param port 本地端口
         */
        @Override
        public void onVideoLinkInfoNotify(final int ip, final int port) {
            // ip and port are passed through to notifyVpLinkSuccess, which ignores them and only
            // reports success.
            super.onVideoLinkInfoNotify(ip, port);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (null == outerRef.get()) {
                        MintLogFacade.logError("LiveHuyaUpload.HYPublishListener", "onVideoLinkInfoNotify, ip = " + ip + " port = " + port);
                        return;
                    }
                    forwardVideoLinkInfo(outerRef.get(), ip, port);
                }
            });
        }

        /**
         * 本地视频状态回调
         * @param state 本地视频流状态，3 为就绪，4 为推流状态变化
         *
         * @param errCode 本地视频状态改变具体错误值
         */
        @Override
        public void onLocalVideoStateChanged(final int state, final int errCode) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (null == outerRef.get()) {
                        MintLogFacade.logError("LiveHuyaUpload.HYPublishListener", "onLocalVideoStateChanged, mWrapper.get() == null");
                        return;
                    }

                    // State 3 goes to the ready handler and state 4 to the status handler. Any
                    // other state is dropped without a log.
                    switch (state) {
                        case 3:
                            forwardLocalVideoState(outerRef.get(), errCode);
                            break;
                        case 4:
                            forwardLocalVideoStateOther(outerRef.get(), errCode);
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        /**
         * Follows the same pattern as the video callback, sending state 3 to
         * handleAudioPublishReady and state 4 to handleAudioPublishStatus.
         */
        @Override
        public void onLocalAudioStateChanged(final int state, final int errCode) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (null == outerRef.get()) {
                        MintLogFacade.logError("LiveHuyaUpload.HYPublishListener", "onLocalVideoStateChanged, mWrapper.get() == null");
                        return;
                    }

                    // Any state other than 3 or 4 is ignored.
                    switch (state) {
                        case 3:
                            forwardLocalAudioState(outerRef.get(), errCode);
                            break;
                        case 4:
                            forwardLocalAudioStateOther(outerRef.get(), errCode);
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        /**
         * 关键帧索要通知
         */
        @Override
        public void onVideoRequireAnIFrame() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (null == outerRef.get()) {
                        MintLogFacade.logError("LiveHuyaUpload.HYPublishListener", "onVideoRequireAnIFrame, mWrapper.get() == null");
                        return;
                    }

                    // Forwarded only to mListener. No frame is produced here.
                    forwardVideoRequireAnIFrame(outerRef.get());
                }
            });
        }

        /**
         * This event is only logged, and it is logged directly on the SDK's calling thread without
         * being posted.
         */
        @Override
        public void onNotifyChannelState(int connId, int chanType, int state,
                                         long msgId) {
            MintLogFacade.info("LiveHuyaUpload.HYPublishListener", "onNotifyChannelState connId:" + connId +
                    ",chanType:" + chanType + ",state:" + state + ",timestamp:" + msgId);
        }
    }

    public HuyaLiveUpload() {}

    @Override
    public void start(UploadConfig config) {

        // A config of any other type is logged and rejected, and no state changes.
        if(!(config instanceof PublishParams)) {
            MintLogFacade.logError("LiveHuyaUpload", "start, config is not a HuyaUploadConfig, so return.");
            return;
        }

        MintLogFacade.info("LiveHuyaUpload", "start uploadType:" + config.uploadType);
        uploadConfig = (PublishParams) config;
        // The quality controller is swapped before the old publisher is stopped. The old
        // controller's timer is stopped here, so the stop() call below deals with the auto bitrate
        // helper and the publisher.
        if(config.uploadType == 3 ) {
            // uploadType 3 reports push state 3 to the monitor; every other type reports 0.
            MonitorTrackerHub.getInstance().onPushState(3);
            if(qualityController != null) {
                qualityController.stopQualityTimer();
            }
            qualityController = new HyRtmpQualityStatistics();
            qualityController.setListener(this);
        }
        else {
            MonitorTrackerHub.getInstance().onPushState(0);
            if(qualityController != null) {
                qualityController.stopQualityTimer();
            }
            qualityController = new HuyaQualityStatistics();
            qualityController.setListener(this);
        }

        // Calling start again while a session is live first tears that session down with stop(),
        // so two publishers never exist together.
        if (livePublisher != null) {
            MintLogFacade.info("LiveHuyaUpload", "start, mLivePublisher != null");
            stop();
        }

        // The ready and publishing flags are reset before the new publisher exists, so no flag
        // from a previous session can change how the first events of this one are handled.
        statsStarted = false;
        videoReady = false; //视频推流成功
        audioReady = false; //音频推流成功
        linkEstablished = false;
        videoPublishing = false;
        audioPublishing = false;

        MintLogFacade.info("LiveHuyaUpload", "HYLivePublisher.create");
        // The config, sid, group, extra metadata and event handler are all set before
        // startPublish, so they are in place for any event that publishing raises.
        livePublisher = HYPublisher.create();

        MintLogFacade.info("LiveHuyaUpload", "mLivePublisher.setConfig");
        livePublisher.setConfig(PublishConfigConverter.convertToPushConfig(uploadConfig));
        MintLogFacade.info("LiveHuyaUpload", "mLivePublisher.setSid");
        livePublisher.setSid(uploadConfig.uid);
        livePublisher.joinGroup(uploadConfig.roomId);
        MintLogFacade.info("LiveHuyaUpload", "mLivePublisher.setExtraMetaData");
        livePublisher.setExtraMetaData(uploadConfig.extraParams);
        MintLogFacade.info("LiveHuyaUpload", "mLivePublisher.setRtcEventHandler");
        livePublisher.setRtcEventHandler(rtcEventHandler);
        MintLogFacade.infoArgs("LiveHuyaUpload", "mLivePublisher.startPublish, streamName=%s, seqId=%d", uploadConfig.streamName, uploadConfig.seqNum);

        MonitorTrackerHub.getInstance().onPushStart();
        livePublisher.startPublish(uploadConfig.streamName, uploadConfig.seqNum, uploadConfig.extParam, "nf_live");

        // Both the current and the target bitrate start at the configured real bitrate in bps, for
        // example 1500000 for 1500 kbps.
        qualityController.setCurrentBitrate(uploadConfig.realVideoBitrateInbps);
        qualityController.setTargetBitrate(uploadConfig.realVideoBitrateInbps);

        // stop() above may already have cleared autoBitrateHelper, so the helper is always built
        // fresh here when it is enabled.
        if (uploadConfig.autoBitrate) {

            initAutoBitrate();

            qualityController.setBitrateHelper(autoBitrateHelper);
        }
        else {

            autoBitrateHelper = null;

            qualityController.setBitrateHelper(null);
        }

        // The quality timer starts last, after the bitrate and helper are set, so its first report
        // sees them.
        qualityController.startQualityTimer(livePublisher);
    }

    @Override
    public void updateConfig(UploadConfig config) {

        if(!(config instanceof PublishParams)) {
            MintLogFacade.logError("LiveHuyaUpload", "updateConfig, config is not a HuyaUploadConfig, so return.");
            return;
        }

        MintLogFacade.info("LiveHuyaUpload", "updateConfig");
        uploadConfig = (PublishParams) config;

        MintLogFacade.info("LiveHuyaUpload", "mLivePublisher.setConfig");
        livePublisher.setConfig(PublishConfigConverter.convertToPushConfig(uploadConfig));

        if (uploadConfig.autoBitrate) {

            // An existing helper is kept as is, so its min, max and scale stay those it was built
            // with even if the new config changes them.
            if (autoBitrateHelper == null) {

                initAutoBitrate();

                qualityController.setBitrateHelper(autoBitrateHelper);
            }
        }
        else {

            // The field is cleared before the old helper is stopped, and the helper is stopped
            // through a local copy.
            AutoBitrateHelper temp = autoBitrateHelper;

            autoBitrateHelper = null;

            if(temp != null) {
                temp.stop();
            }

            qualityController.setBitrateHelper(null);
        }

        // The real bitrate from the new config overrides whatever the quality controller held, for
        // example a value set earlier by auto bitrate.
        qualityController.setCurrentBitrate(uploadConfig.realVideoBitrateInbps);
        qualityController.setTargetBitrate(uploadConfig.realVideoBitrateInbps);
    }

    @Override
    public void stop() {
        // The order is: stop the helper, stop the quality timer, then stop audio, video and the
        // publish, and release. Nulling livePublisher makes later send calls return early.
        // onPushStop is reported even when no publisher existed.
        if (autoBitrateHelper != null) {
            autoBitrateHelper.stop();
        }
        autoBitrateHelper = null;
        qualityController.stopQualityTimer();
        if (livePublisher != null) {
            MintLogFacade.info("LiveHuyaUpload", "mLivePublisher.stopPublish");
            livePublisher.stopPublishAudio();
            livePublisher.stopPublishVideo();
            livePublisher.stopPublish();
            MintLogFacade.info("LiveHuyaUpload", "mLivePublisher.release");
            livePublisher.release();
            livePublisher = null;
        }
        MonitorTrackerHub.getInstance().onPushStop();
    }

    @Override
    public void setOnlyAudioPush(boolean onlyAudioPush) {
        // Passes the flag straight to the quality controller's send mode. The publisher itself is
        // not touched.
        qualityController.setSendMode(onlyAudioPush);
    }

    @Override
    public void startPushStream(final boolean isVideo) {
        // The field is read once into a local, so the null check and the calls that follow use the
        // same publisher.
        HYPublisher publisher = livePublisher;
        MintLogFacade.info("LiveHuyaUpload", "startPushStream start,isVideo " + isVideo+",mVideoPublish:" + videoPublishing
                + ",publisher null " + (publisher == null));
        if (publisher == null) {
            return;
        }
        if (isVideo) {
            // The flag makes repeated calls do nothing. These flags are also set by the ready
            // callbacks, and start() clears them.
            if (!videoPublishing) {
                videoPublishing = true;
                if (uploadConfig != null) {
                    // Setting enableEncode makes video the stream whose status reports publish
                    // success (see handleVideoPublishStatus), and tells handleVideoPublishReady to
                    // start video again when it becomes ready.
                    uploadConfig.enableEncode = true;
                }
                publisher.startPublishVideo();
                MintLogFacade.info("LiveHuyaUpload", "startPushStream finish,isVideo " + isVideo);
            }
        }
        else {
            if (!audioPublishing) {
                audioPublishing = true;
                publisher.startPublishAudio();
            }
        }
    }

    @Override
    @SuppressLint("UseSparseArrays")
    public void sendVideo(byte[] data, int len,
                          long timeStamp,long dts,
                          int frameType,
                          StatsNode stats) {
        // Frames that arrive before start or after stop are dropped.
        if (livePublisher == null || uploadConfig == null) {
            return;
        }
        if (!statsStarted) {
            statsStarted = true;
            MonitorTrackerHub.getInstance().onPushError();
        }

        // enableVideo picks the encoded path. Otherwise the bytes are pushed as raw I420 frames,
        // and the whole array length, not len, is counted.
        if(uploadConfig.enableVideo) {
            HYConstant.VIDEO_FRAME_TYPE fType = frameTypeOf(frameType);
            // Header frames (type 7) are split or passed on by sendHeader and never get delay
            // nodes.
            if(fType == HYConstant.VIDEO_FRAME_TYPE.VIDEO_HEADER_FRAME) {
                sendHeader(data, len, timeStamp, dts);
            } else {

                // 时延统计节点：节点类型 -> uptime 时间点
                Map<Integer, Integer> nodeMap = null;
                // nodeMap exists only when stats are given. Otherwise null is passed to the SDK.
                if(stats != null){
                    nodeMap = new HashMap<>();
                    nodeMap.put(40, (int) stats.totalTime);
                    nodeMap.put(41, (int) stats.totalTime);
                    nodeMap.put(42, (int) stats.maxTime);
                    nodeMap.put(43, (int) stats.count);
                    nodeMap.put(2, (int) SystemClock.uptimeMillis());
                }

                // Delay node points go out only when the monitor is enabled. Each turns an
                // uptime-based stats value into epoch time: with now at epoch E, uptime 10000 and
                // totalTime 9950, the point is E - 50.
                if(MonitorTrackerHub.getInstance().isEnabled() && stats != null) {
                    long now = MonitorTrackerHub.getInstance().getEpochTime();
                    List<HYConstant.HYVDelayNodeInfo> vDelayNodeInfos = new ArrayList<>();

                    HYConstant.HYVDelayNodeInfo info = new HYConstant.HYVDelayNodeInfo();
                    info.tsInfos = new ArrayList<>();
                    HYConstant.HYVDelayPointTSInfo firstPoint = new HYConstant.HYVDelayPointTSInfo();
                    firstPoint.type = 20;
                    firstPoint.ts = now - (SystemClock.uptimeMillis() - stats.totalTime);
                    info.tsInfos.add(firstPoint);
                    HYConstant.HYVDelayPointTSInfo secondPoint = new HYConstant.HYVDelayPointTSInfo();
                    secondPoint.type = 80;
                    secondPoint.ts = now - (SystemClock.uptimeMillis() - stats.maxTime);
                    info.tsInfos.add(secondPoint);
                    HYConstant.HYVDelayPointTSInfo thirdPoint = new HYConstant.HYVDelayPointTSInfo();
                    thirdPoint.type = 100;
                    thirdPoint.ts = now - (SystemClock.uptimeMillis() - stats.count);
                    info.tsInfos.add(thirdPoint);
                    info.type = HYConstant.HYVDelayNodeType.PushPoint;

                    vDelayNodeInfos.add(info);
                    // timeStamp and dts are cast to int, so values above Integer.MAX_VALUE wrap.
                    livePublisher.pushEncodedVideoData(data, len, (int)timeStamp, (int) dts, fType, nodeMap, vDelayNodeInfos);
                }else{
                    livePublisher.pushEncodedVideoData(data, len, (int) timeStamp,(int) dts, fType, nodeMap);
                }

                // Only encoded frames count toward the quality controller's byte total. Header
                // bytes are counted inside sendHeader.
                qualityController.addEncodedBytes(len);
            }
        } else {
            livePublisher.pushRawVideoData(data
                    , timeStamp
                    , HYConstant.VIDEO_COLOR_FORMAT.VIDEO_COLOR_FORMAT_I420);
            qualityController.addEncodedBytes(data.length);
        }
    }

    @Override
    public void sendAudio(byte[] data, int len
            ,long timestamp) {
        if (livePublisher == null || uploadConfig == null) {
            return;
        }
        // audioSydaLin picks the encoded path with the configured audio encode type. Otherwise raw
        // PCM is pushed with a long timestamp.
        if (uploadConfig.audioSydaLin) {
            livePublisher.pushEncodedAudioData(data, len, uploadConfig.audioEncodeType, (int)timestamp);
        } else {
            livePublisher.pushRawAudioData(data, len, timestamp);
        }
    }

    @Override
    public void modifyCloudStreamTask(String streamName, Map<String, String> cloudStreamMap) {
        // Delegates with needCallbackOldVer set to false.
        modifyCloudStreamTask(streamName, cloudStreamMap, false);
    }

    @Override
    public void modifyCloudStreamTask(String streamName, Map<String, String> cloudStreamMap, boolean needCallbackOldVer) {
        // Cloud stream tasks apply only to uploadType 0. For other types, and before start, the
        // call returns without storing the map.
        if (uploadConfig == null || uploadConfig.uploadType != 0) {
            return;
        }
        // The map is stored before the publisher is checked, so a request made while no publisher
        // exists can still be replayed by restoreCloudStream.
        this.cloudStreamMap = cloudStreamMap;
        if (livePublisher != null) {
            logCloudStreamModify(streamName, cloudStreamMap, needCallbackOldVer);

            HYConstant.CloudStreamTaskModifyReq cloudStreamTaskModifyReq = new HYConstant.CloudStreamTaskModifyReq(streamName, cloudStreamMap, needCallbackOldVer);
            livePublisher.cloudStreamTaskModify(cloudStreamTaskModifyReq);
        } else {
            MintLogFacade.info("LiveHuyaUpload", "modifyCloudStreamTask mLivePublisher in null!");
        }
    }

    /**
     * Called by the quality controller. Passes the values to mListener unchanged.
     */
    @Override
    public void onQualityUpdate(int bitrate, int sendFps, boolean isAdded, int cacheTime) {
        if (mListener != null) {
            mListener.onHuyaQualityInfo(bitrate, sendFps, isAdded, cacheTime);
        }
    }

    /**
     * Called by AutoBitrateHelper with kbps values. The bitrate is first clamped and reported.
     * Only when applied is true is a new publisher config built, with cur, min and max overridden,
     * and pushed. The real bitrate is then stored and the raw values forwarded to mListener.
     */
    @Override
    public void onAutoBitrate(int bitrate, int min, int max, boolean applied) {
        applyBitrate(bitrate);
        if (applied) {
            HYPublisherConfig config = PublishConfigConverter.convertToPushConfig(uploadConfig);
            config.setCurCodeRate(bitrate);
            config.setMinCodeRate(min);
            config.setMaxCodeRate(max);
            // The delay SEI report interval is taken from the monitor timeout on each applied
            // change.
            config.setVDelaySeiReportInterval(MonitorTrackerHub.getInstance().getTimeoutMillis());
            HYPublisher publisher = livePublisher;
            if (publisher != null) {
                publisher.setConfig(config);
            }
        }
        applyRealBitrate(bitrate);
        if (this.mListener != null) {
            this.mListener.onAutoBitrate(bitrate, min, max, applied);
        }
    }

    @Override
    public void onRtmpQualityInfo(int sendBytes, int internalSentBytes, int encodedBytes, int internalEncodedBytes) {
        if (mListener != null) {
            mListener.onRtmpQualityInfo(sendBytes, internalSentBytes, encodedBytes, internalEncodedBytes);
        }
    }

    /**
     * Handles local video state 3. Both ready handlers use the same rule: when the other stream is
     * already ready, the first time this one becomes ready reports the start result, and a later
     * ready (for example after a reconnect) resends the cloud stream task instead.
     */
    private void handleVideoPublishReady(int error) {
        MintLogFacade.infoArgs("LiveHuyaUpload", "onVideoPublishReady error=%d, mPublishVideo=%b, mAudioReady=%b, mVideoReady=%b",
                error, uploadConfig.enableEncode, audioReady, videoReady);
        if (error != 0) {
            return;
        }
        HYPublisher publisher = livePublisher;
        // Video starts only if startPushStream already asked for it (enableEncode) or a restart is
        // pending. Otherwise it waits for startPushStream.
        if (uploadConfig.enableEncode || uploadConfig.pendingRestart) {
            if (publisher != null) {
                MintLogFacade.info("LiveHuyaUpload", "onVideoPublishReady startPublishVideo");
                videoPublishing = true;
                publisher.startPublishVideo();
            } else {
                MintLogFacade.logError("LiveHuyaUpload", "onVideoPublishReady mLivePublisher is null");
            }
        }
        // The check reads videoReady before it is set to true below. That is how the first ready
        // is told apart from a later one.
        if (audioReady) {
            if (!videoReady) {
                sendStartPush(0);
            } else {
                restoreCloudStream();
            }
        }
        videoReady = true;
    }

    /**
     * Handles local video state 4. The status always goes to mListener, but it counts as publish
     * success only when video is the encoded stream.
     */
    private void handleVideoPublishStatus(int error) {
        MintLogFacade.infoArgs("LiveHuyaUpload", "onVideoPublishStatus error=%d", error);
        if (mListener != null) {
            mListener.onPublishStatusChange(true, error);
        }
        if(uploadConfig.enableEncode) {
            sendPublishSuccess(error);
        }
    }

    private void handleVideoRequireAnIFrame() {
        MintLogFacade.info("LiveHuyaUpload", "onVideoRequireAnIFrame");
        if (mListener != null) {
            mListener.onVideoRequireAnIFrame();
        }
    }

    /**
     * Unlike video, audio starts as soon as it is ready, with no config check. The start-result or
     * cloud-restore rule mirrors handleVideoPublishReady.
     */
    private void handleAudioPublishReady(int error) {
        MintLogFacade.infoArgs("LiveHuyaUpload", "onAudioPublishReady error=%d, mAudioReady=%b, mVideoReady=%b",
                error, audioReady, videoReady);
        if (error != 0) {
            return;
        }
        HYPublisher publisher = livePublisher;
        if (publisher != null) {
            MintLogFacade.info("LiveHuyaUpload", "onAudioPublishReady startPublishAudio");
            audioPublishing = true;
            publisher.startPublishAudio();
        } else {
            MintLogFacade.logError("LiveHuyaUpload", "onAudioPublishReady mLivePublisher is null");
        }
        // audioReady is read before it is set below, so only the first audio ready after video is
        // ready sends the start result.
        if (videoReady) {
            if (!audioReady) {
                sendStartPush(0);
            } else {
                restoreCloudStream();
            }
        }
        audioReady = true;
    }

    /**
     * The complement of handleVideoPublishStatus: audio status reports success only when
     * enableEncode is false, so for a given config only one stream's status is reported as publish
     * success.
     */
    private void handleAudioPublishStatus(int error) {
        MintLogFacade.infoArgs("LiveHuyaUpload", "onAudioPublishStatus error=%d", error);
        if (mListener != null) {
            mListener.onPublishStatusChange(false, error);
        }
        if(!uploadConfig.enableEncode) {
            sendPublishSuccess(error);
        }
    }

    /**
     * 推流结果
     *
     * @param error 0 result success  other error info
     */
    private void sendPublishSuccess(int error){
        // The listener hears only success. The monitor gets both outcomes together with the error
        // code, but only while a publisher exists.
        if (error == 0 && mListener != null) {
            mListener.onPublishSuccess();
        }
        MintLogFacade.info("LiveHuyaUpload", "sendPublishSuccess:" + (error == 0));
        if(livePublisher != null) {
            MonitorTrackerHub.getInstance().onPushRetry(error == 0, error);
        }else{
            MintLogFacade.info("LiveHuyaUpload", "sendPublishSuccess,but mLivePublisher is null!");
        }
    }

    /**
     * 发送开始推流结果
     */
    private void sendStartPush(int ret){
        // The result is always passed as 0, from both ready handlers and from RTMP status 0.
        MintLogFacade.infoArgs("LiveHuyaUpload", "sendStartPush, ret=%d", ret);
        if (mListener != null) {
            mListener.onStartResult(ret);
        }
        MonitorTrackerHub.getInstance().onPushNetworkChanged(true, ret);
    }

    /**
     * 上传编码头：h264 拆出 sps、pps 分别上传，h265 整体上传
     * @param data 数据
     * @param len 长度
     * @param timeStamp 时间戳
     * @param dts 解码时间戳
     */
    private void sendHeader(byte[] data,int len,long timeStamp,long dts){
        // For H.264, the header is assumed to hold SPS then PPS, each after a 4-byte start code.
        // With a 30-byte array and the last start code at offset 18, SPS is bytes 4 to 17 (14
        // bytes) and PPS is bytes 22 to 29 (8 bytes).
        if (!uploadConfig.isH265()) {
            int offset = NalUtils.findLastStartCode(data);
            byte[] spsData = new byte[offset - 4];//去掉帧头
            System.arraycopy(data,4,spsData,0,spsData.length);
            // The PPS length comes from data.length rather than len, so the whole array is taken
            // as the header.
            byte[] ppsData = new byte[data.length - offset - 4];
            System.arraycopy(data,offset + 4,ppsData,0,data.length - offset - 4);

            MintLogFacade.infoArgs("LiveHuyaUpload", "sendHeader H264, sps=%s, pps=%s", Arrays.toString(spsData), Arrays.toString(ppsData));

            livePublisher.pushEncodedVideoData(spsData,spsData.length,(int)timeStamp,(int)dts, HYConstant.VIDEO_FRAME_TYPE.VIDEO_SPS_FRAME);
            livePublisher.pushEncodedVideoData(ppsData,ppsData.length,(int)timeStamp,(int)dts, HYConstant.VIDEO_FRAME_TYPE.VIDEO_PPS_FRAME);
            qualityController.addEncodedBytes(spsData.length + ppsData.length);
        } else {
            // For H.265, the header is pushed whole as one header frame of len bytes.
            MintLogFacade.infoArgs("LiveHuyaUpload", "sendHeader H265, header=%s", Arrays.toString(data));

            livePublisher.pushEncodedVideoData(data, len, (int)timeStamp, (int)dts, HYConstant.VIDEO_FRAME_TYPE.VIDEO_HEADER_FRAME);
            qualityController.addEncodedBytes(len);
        }
    }

    /**
     * Resends the stored cloud stream map under the current stream name. If no map was stored, the
     * SDK receives a request with a null map.
     */
    private void restoreCloudStream(){
        MintLogFacade.info("LiveHuyaUpload", "restoreCloudStream...");
        if (uploadConfig == null) {
            MintLogFacade.logError("LiveHuyaUpload", "restoreCloudStream, mConfig == null");
            return;
        }
        modifyCloudStreamTask(uploadConfig.streamName, cloudStreamMap);
    }

    /**
     * isNew carries needCallbackOldVer. The log shows each map entry at debug level and skips null
     * entries.
     */
    private void logCloudStreamModify(String streamName, Map<String, String> cloudStreamMap, boolean isNew){
        MintLogFacade.info("LiveHuyaUpload", "modifyCloudStream, streamName="+streamName+",needCallbackOldVer:"+isNew);
        if (cloudStreamMap == null) {
            return;
        }
        for (Map.Entry<String, String> entry: cloudStreamMap.entrySet()) {
            if (entry == null) {
                continue;
            }
            MintLogFacade.debug("LiveHuyaUpload", "modifyCloudStream K="+entry.getKey() + " V="+entry.getValue());
        }
    }

    /**
     * The config holds bps and the helper takes kbps: a range of 500000 to 3000000 bps with a real
     * bitrate of 1500000 gives 500 to 3000 and 1500. Integer division drops any remainder below
     * 1000.
     */
    private void initAutoBitrate() {
        autoBitrateHelper = new AutoBitrateHelper(uploadConfig.minVideoBitrateInbps / 1000, uploadConfig.maxVideoBitrateInbps / 1000);
        autoBitrateHelper.setAutoBitrate(uploadConfig.realVideoBitrateInbps / 1000, uploadConfig.rateScal);

        // Registers this class as the listener, so the helper's decisions come back through
        // onAutoBitrate.
        autoBitrateHelper.setListener(this);
    }

    /**
     * Before video is ready, a break is reported to the monitor as a failed network change. After
     * video is ready, it is reported as a failed retry while linkEstablished is false. mListener
     * always hears the break.
     */
    private void handleLinkBreak(int error) {
        if (!videoReady) {
            MonitorTrackerHub.getInstance().onPushNetworkChanged(false, error);
        } else if (!linkEstablished) {
            MonitorTrackerHub.getInstance().onPushRetry(false, error);
        }
        if (mListener != null) {
            mListener.onLinkBreak(error);
        }
    }

    /**
     * The SDK's new bitrate is given to the helper first, so auto bitrate tracks it. It is then
     * clamped and reported, and finally stored as the real bitrate.
     */
    private void handleClarityConfigChange(int bitrate, int fps, int width, int height) {
        MintLogFacade.infoArgs("LiveHuyaUpload", "-----onClarityConfigChange videoBitrate=%d, videoFrameRate=%d, videoWidth=%d, videoHeight=%s",
                bitrate, fps, width, height);

        if (autoBitrateHelper != null) {
            autoBitrateHelper.updateAutoBitrate(bitrate);
        }

        applyBitrate(bitrate);

        if (mListener != null) {
            // The frame rate is forwarded only when it is positive and auto bitrate is off.
            if (fps > 0 && autoBitrateHelper == null){
                mListener.onFrameRateChange(fps);
            }
        }

        applyRealBitrate(bitrate);
    }

    private void handleCloudStreamTaskRes(String streamName, int version, int resCode, Map<String, String> dict) {
        MintLogFacade.infoArgs("LiveHuyaUpload", "onCloudStreamTaskRes streamName=%s, version=%d, resCode=%d, jsonMap=%s",
                streamName, version, resCode, dict);

        // Any non-zero resCode is a failure. The listener gets a message built from the code along
        // with the original fields.
        if (resCode != 0) {

            String errMsg = "onCloudStreamTaskRes resCode="+resCode;
            MintLogFacade.logError("LiveHuyaUpload", errMsg);

            if (mListener != null) {
                mListener.onCloudStreamTaskResFail(streamName, version, resCode, dict, errMsg);
            }
        } else {
            if (mListener != null) {
                mListener.onCloudStreamTaskRes(streamName, dict);
            }
        }
    }

    /**
     * Reports VP link errors to mListener only. The monitor is not told here.
     */
    private void handleVpLinkError() {
        if (mListener != null) {
            mListener.onVpLinkError();
        }
    }

    private void handleRtmpPublishStatus(int status) {
        MintLogFacade.info("LiveHuyaUpload", "onRtmpPublishStatus:" + status);

        // Events that arrive after stop are ignored, so a late status cannot restart streams.
        if (livePublisher == null){
            return;
        }

        HYPublisher publisher = livePublisher;

        switch (status) {
            // Status 0 marks video ready, starts both streams at once and reports the start
            // result, skipping the per-stream ready flow.
            case 0:
                videoReady = true;
                publisher.startPublishVideo();
                publisher.startPublishAudio();

                sendStartPush(0);
                break;
            // Statuses 1 to 5 are link breaks, with the status passed on as the error code. Other
            // values are ignored.
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                handleLinkBreak(status);
                break;
            default:
                break;
        }
    }

    private void handleSetVpListResult(int status) {
        MintLogFacade.infoArgs("LiveHuyaUpload", "onSetVpListResult status=%d ", status);

        // The tenth failure in a row, and every failure after it until a success, reports a link
        // break. For example, nine failures do nothing, and the tenth and eleventh each report.
        if (!PublishConfigConverter.isSeven(status)) {
            vpLinkFailCount++;
            if (vpLinkFailCount >= 10) {
                if (mListener != null) {
                    mListener.onLinkBreak(status);
                }

                if (livePublisher != null){
                    MonitorTrackerHub.getInstance().onPushStateChanged(false);
                }else{
                    MintLogFacade.info("LiveHuyaUpload", "onSetVpListResult,but mLivePublisher is null!");
                }
            }
        } else {
            // One success clears the failure count and reports the push state as good to the
            // monitor.
            vpLinkFailCount = 0;

            if (livePublisher != null){
                MonitorTrackerHub.getInstance().onPushStateChanged(true);
            }else{
                MintLogFacade.info("LiveHuyaUpload", "onSetVpListResult,but mLivePublisher is null!");
            }
        }
    }

    private void handleVideoBitrateChange(int bitrateInKbps) {
        MintLogFacade.infoArgs("LiveHuyaUpload", "onVideoBitrateChange bitrateInKbps=%d", bitrateInKbps);

        // The SDK gives kbps and the quality controller takes bps, so 1200 becomes 1200000. Only
        // the target changes here; the current bitrate and the config's real bitrate are left as
        // they are.
        qualityController.setTargetBitrate(bitrateInKbps * 1000);

        applyBitrate(bitrateInKbps);
    }

    /**
     * Clamps to the config's range in kbps before telling mListener. With min 500000 and max
     * 3000000 bps, 4000 becomes 3000 and 300 becomes 500. No state is changed.
     */
    private void applyBitrate(int bitrateInKbps) {
        int bitrateInKbps2 = bitrateInKbps;
        int min = uploadConfig.minVideoBitrateInbps / 1000;
        int max = uploadConfig.maxVideoBitrateInbps / 1000;
        bitrateInKbps2 = RangeUtils.clamp(bitrateInKbps2, min, max);

        if (mListener != null) {
            mListener.onVideoBitrateChange(bitrateInKbps2);
        }
    }

    /**
     * Stores the kbps value as bps in the config. The quality controller is updated only on a real
     * change, so 1200 kbps when the config already holds 1200000 does nothing. The stored value is
     * not clamped.
     */
    private void applyRealBitrate(int bitrateInKbps) {
        if(uploadConfig == null)    {
            return;
        }

        if (uploadConfig.realVideoBitrateInbps != bitrateInKbps * 1000) {

            uploadConfig.realVideoBitrateInbps = bitrateInKbps * 1000;

            qualityController.setCurrentBitrate(uploadConfig.realVideoBitrateInbps);
            qualityController.setTargetBitrate(uploadConfig.realVideoBitrateInbps);
        }
    }

    /**
     * ip and port are not used. Only success is reported.
     */
    private void notifyVpLinkSuccess(int ip, int port) {
        if (mListener != null) {
            mListener.onVpLinkSuccess();
        }
    }

    /**
     * Maps the caller's integer frame types to SDK types. Any value not listed, for example 1, is
     * treated as a P frame.
     */
    private HYConstant.VIDEO_FRAME_TYPE frameTypeOf(int type) {
        if (type == 7) {
            return HYConstant.VIDEO_FRAME_TYPE.VIDEO_HEADER_FRAME;
        } else if (type == 5) {
            return HYConstant.VIDEO_FRAME_TYPE.VIDEO_SPS_FRAME;
        } else if (type == 6) {
            return HYConstant.VIDEO_FRAME_TYPE.VIDEO_PPS_FRAME;
        } else if (type == 4) {
            return HYConstant.VIDEO_FRAME_TYPE.VIDEO_IDR_FRAME;
        } else if(type == 0) {
            return HYConstant.VIDEO_FRAME_TYPE.VIDEO_I_FRAME;
        } else if (type == 2) {
            return HYConstant.VIDEO_FRAME_TYPE.VIDEO_B_FRAME;
        } else if (type == 3) {
            return HYConstant.VIDEO_FRAME_TYPE.VIDEO_P_FRAME_SEI;
        } else if(type == 8) {
            return HYConstant.VIDEO_FRAME_TYPE.VIDEO_ENCODED_DATA_FRAME;
        }
        else {
            return HYConstant.VIDEO_FRAME_TYPE.VIDEO_P_FRAME;
        }
    }

    /**
     * The static forward helpers receive the upload already taken from the weak reference on the
     * owner thread, and each delegates to one private handler.
     */
    private static void forwardVideoLinkInfo(HuyaLiveUpload thisRef, int ip, int port) {
        thisRef.notifyVpLinkSuccess(ip, port);
    }

    private static void forwardVideoLinkError(HuyaLiveUpload thisRef) {
        thisRef.handleVpLinkError();
    }

    private static void forwardCloudStreamTaskRes(HuyaLiveUpload thisRef, String streamName, int version, int resCode, Map<String, String> dict) {
        thisRef.handleCloudStreamTaskRes(streamName, version, resCode, dict);
    }

    private static void forwardClarityConfigChange(HuyaLiveUpload thisRef, int videoBitrate, int videoFrameRate, int videoWidth, int videoHeight) {
        thisRef.handleClarityConfigChange(videoBitrate, videoFrameRate, videoWidth, videoHeight);
    }

    private static void forwardSetVpListResult(HuyaLiveUpload thisRef, int setResult) {
        thisRef.handleSetVpListResult(setResult);
    }

    private static void forwardRtmpPublishStatus(HuyaLiveUpload thisRef, int status) {
        thisRef.handleRtmpPublishStatus(status);
    }

    /**
     * State 4 from local video becomes a publish status and state 3 becomes a ready event. The
     * audio helpers below follow the same split.
     */
    private static void forwardLocalVideoStateOther(HuyaLiveUpload thisRef, int errCode) {
        thisRef.handleVideoPublishStatus(errCode);
    }

    private static void forwardLocalVideoState(HuyaLiveUpload thisRef, int errCode) {
        thisRef.handleVideoPublishReady(errCode);
    }

    private static void forwardLocalAudioStateOther(HuyaLiveUpload thisRef, int errCode) {
        thisRef.handleAudioPublishStatus(errCode);
    }

    private static void forwardLocalAudioState(HuyaLiveUpload thisRef, int errCode) {
        thisRef.handleAudioPublishReady(errCode);
    }

    private static void forwardVideoRequireAnIFrame(HuyaLiveUpload thisRef) {
        thisRef.handleVideoRequireAnIFrame();
    }

    /**
     * The value stays in kbps; handleVideoBitrateChange converts it to bps for the quality
     * controller.
     */
    private static void forwardVideoBitrateChange(HuyaLiveUpload thisRef, int bitrateInKbps) {
        thisRef.handleVideoBitrateChange(bitrateInKbps);
    }

}
