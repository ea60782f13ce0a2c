/*
 * Plays a media stream through the SDK core rather than by CDN url, on top of HYPlayerImp.
 * setStreamConfig must come first, because both core start methods return -2 while mStreamConfig
 * is null. A start derives a stream id from a name and sends per-stream option maps through
 * HYMedia.requestMethod. It then binds the renderer to that id and sends the start request before
 * setting the play flag. stop, joinGroup, quitGroup and bindAudioStream act only while that flag
 * is set. Core messages reach onHandleMessage, which drops other streams' events and forwards the
 * rest to the rtc handler.
 */
package com.dallevex.sdk.newapi.internal;

import android.os.Message;

import com.dallevex.hyrender.HYRPluginFilter;
import com.dallevex.hyrender.api.HYMDataSource;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.ChannelSession;
import com.dallevex.sdk.live.HYAutoDecodeConfig;
import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.MediaEvent;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.sdk.live.YCMessage;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.newapi.HYPlayer.HYLiveStreamConfig;
import com.dallevex.sdk.newapi.HYPlayer.HYPlayerInitParam;
import com.dallevex.sdk.newapi.HYPlayer.HYStreamConfig;
import com.dallevex.sdk.newapi.HYPlayer.IHYPlayerEventHandler;
import com.dallevex.sdk.newapi.Rtc.HYPlayer;
import com.dallevex.sdk.newapi.Rtc.IHYRtcEventHandler;

import java.util.HashMap;
import java.util.Map;

public class HYRtcPlayerImp extends HYPlayerImp implements HYPlayer {
    private static final String TAG = "HYSDK/HYMediaPlayer";
    private String mAppSysName;
    /**
     * Written only inside a task posted to mMsgHandler, so it stays null until that task runs;
     * every callback site below checks it for null first.
     */
    private IHYRtcEventHandler mRtcEventHandler;

    /**
     * Passed as the first argument of the start request built in the name-based start.
     */
    private long mSid = 0L;

    /**
     * Replaced by the link type given to the name-based start; its getValue() goes into the start
     * request.
     */
    private HYConstant.LINK_MIC_TYPE mType = HYConstant.LINK_MIC_TYPE.LINK_MIC_STANDARD;

    /**
     * Decides which requests stop sends; both core start methods set it to HY_PRIVATE.
     */
    private HYConstant.STREAM_MODE_TYPE mStreamType = HYConstant.STREAM_MODE_TYPE.HY_PRIVATE;

    public HYRtcPlayerImp(HYPlayerInitParam initParam) {
        super(initParam, true);
    }

    /**
     * Sends app-level options keyed 0, 111 and 4201, with booleans written as 1 or 0. It then
     * sends the stream-level pull-mode flag only once a stream id exists. Before any start
     * mStreamId is 0, so only the app-level map goes out, and the start methods send key 340
     * themselves.
     */
    private void updateAppConfig(HYLiveStreamConfig streamConfig) {
        Map<Integer, Integer> mapOption = new HashMap<>();
        mapOption.put(0, streamConfig.getLoginModel());

        mapOption.put(111, streamConfig.isAutoSubscribe() ? 1 : 0);

        mapOption.put(4201, streamConfig.getLineId());

        if (streamConfig.isUseTieAudioStreamConfig()) {
            ChannelSession channelLogin = mMedia.getChannelSession();
            if (channelLogin != null) {
                Map<Integer, Integer> specialMap = channelLogin.GetTieStreamSpecialConfigMap(streamConfig.getAnchorUid());
                // putAll runs after the three puts, so a key also present in the special map
                // replaces the value set above; a 4201 entry there, for example, wins over
                // getLineId().
                mapOption.putAll(specialMap);
            }
        }
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetConfigs(mAppId, mapOption));
        if (mStreamId != 0) {
            Map<Integer, Integer> mapParam = new HashMap<Integer, Integer>();
            mapParam.put(340, streamConfig.isEnablePullMode() ? 1 : 0);
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetStreamConfigs(mAppId, mapParam, mStreamId));
        }
    }

    /**
     * Acts only when the SDK config "fixQvodLineID" is exactly "1"; null or any other string skips
     * it. The cast relies on the start methods having already checked that mStreamConfig is
     * non-null.
     */
    private void updateLineIdConfig() {
        String QvodLineIDValue = HYMedia.getInstance().getSdkConfig("fixQvodLineID");
        if (QvodLineIDValue != null && QvodLineIDValue.equals("1")) {
            HYLiveStreamConfig streamConfig = (HYLiveStreamConfig) mStreamConfig;
            Map<Integer, Integer> mapOption = new HashMap<>();
            mapOption.put(4201, streamConfig.getLineId());

            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetConfigs(mAppId, mapOption));
        }
    }

    @Override
    public boolean addFilter(HYRPluginFilter rPluginFilter) {
        YCLog.info(TAG, "addFilter: filter:" + rPluginFilter);
        // With the old renderer, or before the new player exists, the filter is not added and
        // false is returned; removeFilter follows the same rule.
        if (mEnableNewRender && mCMediaPlayer != null) {
            return mCMediaPlayer.addPluginFilter(rPluginFilter);
        }
        return false;
    }

    /**
     * Ties this player's stream to another player's stream id and is ignored until this player has
     * started. livePlayer must be non-null, because the log line dereferences it before the check.
     */
    public void bindAudioStream(HYRtcPlayerImp livePlayer) {
        YCLog.info(TAG, "bindAudioStream isStart:" + (mIsStart.get()) + " streamId:" + mStreamId + " livePlayer:" + livePlayer + " audioStreamId:" + livePlayer.getStreamId() + mDescription);
        if (mIsStart.get()) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCTieAVStream(mStreamId, livePlayer.getStreamId()));
        }
    }

    @Override
    public HYConstant.PlayerType getPlayerType(){
        return HYConstant.PlayerType.RTC_PLAYER;
    }

    @Override
    public void joinGroup(String groupId) {
        if (mIsStart.get()) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCJoinGroup(mStreamId, groupId));
        }
    }

    /**
     * Dispatches on msg.what. Stream-scoped messages return early unless isMyStreamId accepts
     * their id, so events for another player's stream are dropped. Messages 1252 and 610 carry no
     * stream check and reach every player that receives them.
     */
    @Override
    public void onHandleMessage(Message msg) {
        switch (msg.what) {
            case 503: {
                YCMessage.SetVpListResult info = (YCMessage.SetVpListResult) msg.obj;
                if (!isMyStreamId(info.streamId)) {
                    return;
                }
                if (mRtcEventHandler != null) {
                    ((IHYPlayerEventHandler)mRtcEventHandler).onSetVpListResult(info.status, info.streamName);
                }
                YCLog.info(TAG, "onSetVpListResult streamId:" + mStreamId + " streamName:" + info.streamName + " status:" + info.status + mDescription);
                break;
            }
            case 1252: {
                YCMessage.JoinChannelResult result = (YCMessage.JoinChannelResult)msg.obj;
                if (result.isSuccess && mRtcEventHandler != null) {
                    mRtcEventHandler.onJoinChannelSuccess();
                }
                break;
            }
            case 804: {
                YCMessage.HYStreamDelay streamDelay = (YCMessage.HYStreamDelay) msg.obj;
                if (!isMyStreamId(streamDelay.streamId)) {
                    return;
                }
                for (MediaEvent.HYStreamDelayStatics item : streamDelay.notifys) {
                    // Each statistics map must hold both keys 302 and 301, since a missing key
                    // gives null and intValue() would throw.
                    HYAutoDecodeConfig.findBestDecodeWay(item.mHyStreamDelayMap.get(302L).intValue(), item.mHyStreamDelayMap.get(301L).intValue());
                }

                if (mRtcEventHandler != null) {
                    mRtcEventHandler.onHYStreamDelayReport(streamDelay.notifys, streamDelay.frameTsInfos);
                }

                break;
            }
            case 808: {
                YCMessage.HYStreamTotalDelay streamDelay = (YCMessage.HYStreamTotalDelay) msg.obj;
                if (!isMyStreamId(streamDelay.streamId)) {
                    return;
                }

                if (mRtcEventHandler != null) {
                    mRtcEventHandler.onHYStreamTotalDelayReport(streamDelay.totalDelay);
                }
                break;
            }
            case 1610: {
                YCMessage.NotifyHYVDelaySeiDataInfo info = (YCMessage.NotifyHYVDelaySeiDataInfo) msg.obj;
                if (!isMyStreamId(info.streamId)) {
                    return;
                }
                // A null node list skips both the log and the callback.
                if (mRtcEventHandler != null && info.nodeDelayInfos != null) {
                    YCLog.info(TAG, "onHYVideoNodeDelayInfos:" + info.streamId + ", frameDts:" + info.frameDts + ", dtsGapSum:" + info.dtsGapSum + ", nodeDelayInfos.size:"
                            + info.nodeDelayInfos.size());
                    mRtcEventHandler.onHYVideoNodeDelayInfos(this, info.frameDts, info.dtsGapSum, info.nodeDelayInfos);
                }
                break;
            }
            case 1301: {
                YCMessage.OnPrivateVideoStageTime info = (YCMessage.OnPrivateVideoStageTime) msg.obj;
                if (!isMyStreamId(info.streamId)) {
                    return;
                }
                // Each stage-time entry is logged before the whole map is forwarded, and a null
                // map forwards nothing.
                if (mRtcEventHandler != null && info.stageTimeMap != null) {
                    for (Map.Entry<Integer, Long> entry : info.stageTimeMap.entrySet()) {
                        YCLog.info(TAG, "kevinzhou test key " + entry.getKey()
                                + ", value " + entry.getValue());
                    }
                    mRtcEventHandler.onPrivateVideoStageTime(info.stageTimeMap);
                }
                break;
            }
            case 610: {
                YCLog.info(TAG, "HYPlayerImp,  onVideoRequireAnIFrame");
                if (mRtcEventHandler != null) {
                    mRtcEventHandler.onForceIFrame();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void quitGroup() {
        if (mIsStart.get()) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCQuitGroup(mStreamId));
        }
    }

    @Override
    public boolean removeFilter(HYRPluginFilter rPluginFilter) {
        YCLog.info(TAG, "removeFilter filter:" + rPluginFilter);
        if (mEnableNewRender && mCMediaPlayer != null) {
            return mCMediaPlayer.removePluginFilter(rPluginFilter);
        }
        return false;
    }

    public void setAppSysName(String appSysName) {
        mAppSysName = appSysName;
    }

    @Override
    public void setAudioLevel(int level, boolean bLeftRight) {
        super.setAudioLevel(level, bLeftRight);
        YCMediaRequest.YCSetLivePlayerAudioLevel setVolume = new YCMediaRequest.YCSetLivePlayerAudioLevel(mStreamId,
                level, bLeftRight);
        HYMedia.getInstance().requestMethod(setVolume);
    }

    @Override
    public void setRtcEventHandler(IHYRtcEventHandler handler) {
        YCLog.info(TAG, "setPlayerListener listener:" + handler);
        // The assignment is posted rather than done at once. If mMsgHandler is null,
        // mRtcEventHandler is never set here, although the base class still receives the handler.
        if (mMsgHandler != null) {
            mMsgHandler.post(new Runnable() {
                @Override
                public void run() {
                    YCLog.info(TAG, "handle setPlayerListener listener:" + handler);
                    mRtcEventHandler = handler;
                }
            });
        }
        super.setPlayerEventHandler(handler);
    }

    public void setSessionId(long sessionId) {
        mSessionId = sessionId;
    }

    @Override
    public void setStreamConfig(HYStreamConfig streamConfig) {
        // A config of another type fails at this cast, so the null check only catches a null
        // argument.
        HYLiveStreamConfig liveStreamConfig = (HYLiveStreamConfig) streamConfig;
        if (liveStreamConfig == null) {
            throw new IllegalArgumentException("streamConfig is not a object of type HYLiveStreamConfig");
        }
        // The play start time is stamped before updateAppConfig sends options. mStreamConfig is
        // assigned only afterwards, and updateAppConfig reads only its argument and mStreamId.
        checkPlayModeByDymConifg(liveStreamConfig, mPlayerConfig);
        liveStreamConfig.setStartPlayTime(System.currentTimeMillis());
        updateAppConfig(liveStreamConfig);
        mStreamConfig = streamConfig;
        updatePlayerConfig();
        YCLog.info(TAG, "setConfig: " + mStreamConfig + " streamId:" + mStreamId + " " + mDescription);
    }

    public void setStreamId(long streamId) {
        mStreamId = streamId;
    }

    public void setStreamName(String streamName) {
        mStreamName = streamName;
    }

    /**
     * Playing by CDN url is not supported by this player, so this overload always throws.
     */
    @Override
    public int start(String string, HYConstant.PULL_STREAM_REASON pullReason) {
       throw new UnsupportedOperationException("HYRtcPlayer not support play cdn stream by url");
    }

    /**
     * Both renderer branches do the same thing: they bind a data source for mStreamId, grouped
     * under the app id, and start. It must run after a start method has generated mStreamId,
     * otherwise the source is built for id 0.
     */
    public void startMediaPlayer() {
        if (mEnableNewRender) {
            if (mCMediaPlayer != null) {
                mDataSource = new HYMDataSource(mStreamId);
                mDataSource.setGroupId(HYMedia.getInstance().getAppId());
                mCMediaPlayer.setDataSource(mDataSource);
                mCMediaPlayer.start();
            }
        } else {
            if (mMediaPlayer != null) {
                mDataSource = new HYMDataSource(mStreamId);
                mDataSource.setGroupId(HYMedia.getInstance().getAppId());
                mMediaPlayer.setDataSource(mDataSource);
                mMediaPlayer.start();
            }
        }
    }

    @Override
    public void stop() {
        YCLog.info(TAG, "stop streamName:" + mStreamName + " state:" + mIsStart + " mStreamType:" + mStreamType + " mStreamId:" + mStreamId + mDescription);
        // Does nothing unless started. The play flag is cleared first, then the core is told to
        // stop, then the active renderer stops.
        if (mIsStart.get()) {
            updatePlayFlag(false);
            // Private streams stop the video subscription and then leave the stream by app id, id
            // and name; any other mode sends a single stop request.
            if (!mStreamType.equals(HYConstant.STREAM_MODE_TYPE.HY_PRIVATE)) {
                mMedia.requestMethod(new YCMediaRequest.YCStopStream(mStreamId));
            } else if (mStreamType.equals(HYConstant.STREAM_MODE_TYPE.HY_PRIVATE)){
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopSubscribeVideo(HYMedia.getInstance().getAppId(), mStreamId));
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCLeaveStream(HYMedia.getInstance().getAppId(), mStreamId, mStreamName));
            }
            if (mEnableNewRender) {
                if (mCMediaPlayer != null) {
                    mCMediaPlayer.stop();
                }
            } else {
                if (mMediaPlayer != null) {
                    mMediaPlayer.stop();
                }
            }
        }
    }

    @Override
    public void subscribeStream(boolean isReverse, boolean needVide) {
        YCLog.info(TAG, "subscribeStream streamId: " + mStreamId + " subscribe: " + isReverse + " isVideo: " + needVide);
        // Unlike the group calls, this is sent whether or not the player has started.
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSubscribeStream(mStreamId, isReverse, needVide));
    }

    @Override
    public void updateZennoRioInfo(HYConstant.HYZennoRioInfo zennoRioInfo) {
        // The frame rate is also given to HYAutoDecodeConfig, which the delay reports in
        // onHandleMessage use when choosing a decode way.
        YCLog.info(TAG, "updateZennoRioInfo gameId: " + zennoRioInfo.mZennoRioId + ", gameType: " + zennoRioInfo.mGameType + ", bitrate: " + zennoRioInfo.mBitRate + ", fps:" + zennoRioInfo.mVideoFrameRate);
        HYAutoDecodeConfig.setFrameRate(zennoRioInfo.mVideoFrameRate);
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCUpdateZennoRioInfo(zennoRioInfo.mZennoRioId, zennoRioInfo.mGameType, zennoRioInfo.mBitRate, zennoRioInfo.mVideoFrameRate));
    }

    /**
     * Returns -1 for an empty ip or an empty port array, -2 without a stream config, -3 if already
     * started, -4 if id generation returns 0, and 0 on success. A null ip or ports array throws
     * instead.
     */
    @Override
    public int start(final String ip, final int[] ports) {
        if (ip.isEmpty() || ports.length <= 0) {
            return -1;
        }
        final HYLiveStreamConfig streamConfig = (HYLiveStreamConfig) mStreamConfig;
        if (streamConfig == null) {
            return -2;
        }
        String streamName = ip;
        YCLog.info(TAG, "start ip: " + ip + " port.length: " + ports.length + " Description:" + mDescription);
        if (mIsStart.get()) {
            YCLog.info(TAG, "start already start streamId:" + mStreamId + " Description:" + mDescription);
            return -3;
        }

        // stream name is the ip followed by every port
        for (int i = 0; i < ports.length; i++) {
            streamName += (":" + ports[i]);
        }

        // Example: ip "h" with ports {80, 81} gives the name "h:80:81"; the same ip and ports
        // always give the same name.
        mStreamId = HYMedia.getInstance().generateStreamId(streamName, 0);
        if (0 == mStreamId) {
            return -4;
        }

        // First per-stream map: login model, decoder and network flags as 1 or 0. Key 129 is added
        // only when VR mode is on and a style is set.
        Map<Integer, Integer> mapParam = new HashMap<Integer, Integer>();
        mapParam.put(0, streamConfig.getLoginModel());
        mapParam.put(123, mInitParam.enableHardwareDecoder ? 1 : 0);
        mapParam.put(126, mInitParam.enableHevcHardwareDecoder ? 1 : 0);
        mapParam.put(1501, streamConfig.isForceIpv6() ? 1 : 0);
        mapParam.put(128, mInitParam.enableVRMode ? 1 : 0);
        mapParam.put(130,
                mInitParam.externalSurface != null ? 1 : 0);
        mapParam.put(340, streamConfig.isEnablePullMode() ? 1 : 0);
        if (mInitParam.enableVRMode && mInitParam.vrStyle != null) {
            mapParam.put(129, mInitParam.vrStyle.getValue());
        }

        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetStreamConfigs(mAppId, mapParam, mStreamId));

        YCLog.info(TAG, "startPlaySytaTo streamName: " + streamName + " streamId:" + mStreamId + " Description:" + mDescription);

        if (mIsStart.get()) {
            YCLog.info(TAG, "startPlaySytaTo already start streamId:" + mStreamId + " Description:" + mDescription);
            return -3;
        }

        // Second per-stream map, sent after the first: it repeats keys 0, 123 and 126 with the
        // same values and adds the decoded-data callback flags and audio callback mode.
        Map<Integer, Integer> mapOption = new HashMap<>();
        mapOption.put(0, streamConfig.getLoginModel());
        mapOption.put(123, mInitParam.enableHardwareDecoder ? 1 : 0);
        mapOption.put(126, mInitParam.enableHevcHardwareDecoder ? 1 : 0);
        mapOption.put(1211, mPlayerConfig.isCallbackDecodedVideoData() ? 1 : 0);
        mapOption.put(1212, mPlayerConfig.isCallbackDecodedAudioData() ? 1 : 0);
        mapOption.put(1220, mPlayerConfig.getCallbackDecodedAudioDataMode());

        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetStreamConfigs(mAppId, mapOption, mStreamId));

        // The renderer is bound to mStreamId before the local start request is sent.
        startMediaPlayer();
        mStreamType = HYConstant.STREAM_MODE_TYPE.HY_PRIVATE;
        mStreamName = streamName;
        updateLineIdConfig();
        YCMediaRequest.YCStartLocalHuyaStream startLocalHuyaStream = new YCMediaRequest.YCStartLocalHuyaStream(ip, ports, mStreamName, mStreamId);
        HYMedia.getInstance().requestMethod(startLocalHuyaStream);
        // Only this line sets the play flag. Every early return above leaves the player unstarted,
        // so a later call passes the -3 check.
        updatePlayFlag(true);
        return 0;
    }

    /**
     * Same steps and return codes as the ip-based start, except there is no -1 check. Here the
     * caller supplies the stream name and link type.
     */
    @Override
    public int start(String streamName, HYConstant.LINK_MIC_TYPE sytaToType, final String appSysName) {
        final HYLiveStreamConfig streamConfig = (HYLiveStreamConfig) mStreamConfig;
        if (streamConfig == null) {
            return -2;
        }
        if (mIsStart.get()) {
            //已经推流了
            YCLog.info(TAG, "startPlaySytaTo already start streamId:" + mStreamId + " Description:" + mDescription);
            return -3;
        }
        mStreamId = HYMedia.getInstance().generateStreamId(streamName, 0);
        if (0 == mStreamId) {
            return -4;
        }
        Map<Integer, Integer> mapParam = new HashMap<Integer, Integer>();
        mapParam.put(0, streamConfig.getLoginModel());
        mapParam.put(123, mInitParam.enableHardwareDecoder ? 1 : 0);
        mapParam.put(126, mInitParam.enableHevcHardwareDecoder ? 1 : 0);
        mapParam.put(1501, streamConfig.isForceIpv6() ? 1 : 0);
        mapParam.put(128, mInitParam.enableVRMode ? 1 : 0);
        mapParam.put(130,
                mInitParam.externalSurface != null ? 1 : 0);
        mapParam.put(340, streamConfig.isEnablePullMode() ? 1 : 0);
        if (mInitParam.enableVRMode && mInitParam.vrStyle != null) {
            mapParam.put(129, mInitParam.vrStyle.getValue());
        }

        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetStreamConfigs(mAppId, mapParam, mStreamId));

        YCLog.info(TAG, "startPlaySytaTo streamName: " + streamName + " LINK_MIC_TYPE: " + sytaToType + " streamId:" + mStreamId + " Description:" + mDescription);


        Map<Integer, Integer> mapOption = new HashMap<>();
        mapOption.put(0, streamConfig.getLoginModel());
        mapOption.put(123, mInitParam.enableHardwareDecoder ? 1 : 0);
        mapOption.put(126, mInitParam.enableHevcHardwareDecoder ? 1 : 0);
        mapOption.put(1211, mPlayerConfig.isCallbackDecodedVideoData() ? 1 : 0);
        mapOption.put(1212, mPlayerConfig.isCallbackDecodedAudioData() ? 1 : 0);
        mapOption.put(1220, mPlayerConfig.getCallbackDecodedAudioDataMode());
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetStreamConfigs(mAppId, mapOption, mStreamId));

        startMediaPlayer();
        mStreamType = HYConstant.STREAM_MODE_TYPE.HY_PRIVATE;
        mStreamName = streamName;
        mType = sytaToType;
        // The start request takes a map of name to id; here it holds just this one stream.
        Map<String, Long> streamMap = new HashMap<>();
        streamMap.put(streamName, mStreamId);
        mAppSysName = appSysName;
        // A null app system name is sent as an empty string.
        if (mAppSysName == null) {
            mAppSysName = "";
        }
        updateLineIdConfig();
        // The code rate is multiplied by 1000 before sending, so 2000 becomes 2000000.
        YCMediaRequest.YCStartHuyaStream startHuyaStream = new YCMediaRequest.YCStartHuyaStream(mSid, streamMap,
                mType.getValue(), streamConfig.getCoderate() * 1000, streamConfig.getClientType(), mAppSysName,
                mPlayerConfig.getCodecType(),
                streamConfig.getGameId(), streamConfig.getAnchorUid(), mSessionId, streamConfig.getLineId());
        HYMedia.getInstance().requestMethod(startHuyaStream);
        updatePlayFlag(true);
        // After the start request, the config's text form is reported for this stream id.
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCReportSetConfigInfo(mStreamId, 1, streamConfig.toString()));
        return 0;
    }
}
