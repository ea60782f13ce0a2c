/*
 * Manages a set of stream players keyed by stream name, all sharing one session id. Configs and
 * the event handler are set first. startPlay then builds a player for each new name, reports its
 * config, sends one start request covering only the new streams and marks them as playing. Stop
 * calls send a stop request for the stream, release its player and drop it from the map; release
 * stops everything. Every access to the map happens under one lock.
 */
package com.dallevex.sdk.newapi.internal;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.newapi.HYPlayer.HYLiveStreamConfig;
import com.dallevex.sdk.newapi.HYPlayer.HYPlayerConfig;
import com.dallevex.sdk.newapi.HYPlayer.HYPlayerInitParam;
import com.dallevex.sdk.newapi.Rtc.HYMultiPlayer;
import com.dallevex.sdk.newapi.Rtc.IHYRtcEventHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HYMultiPlayerImp extends HYMultiPlayer {
    private static final String TAG = "HYSDK/HYMultiPlayerImp";

    /**
     * Identity hash of this object, widened to long; it is passed to every child player and to the
     * start request, so all streams belong to one session.
     */
    private long sessionId = System.identityHashCode(this);
    private HYPlayerInitParam mInitParam;

    HYLiveStreamConfig mLiveStreamConfig;
    HYPlayerConfig mPlayerConfig;
    private IHYRtcEventHandler mRtcEventHandler = null;
    /**
     * Maps a stream name to its live player; a name present here counts as already playing and is
     * not started again until it is stopped.
     */
    private Map<String, HYRtcPlayerImp> mPlayerMap = new HashMap<>();
    private final Object mLock = new Object();

    private String mDescription = " HYMultiPlayerImp@" + hashCode();

    public HYMultiPlayerImp(HYPlayerInitParam initParam) {
        mInitParam = initParam;
        YCLog.info(TAG, "constructor: " + mDescription);
    }

    @Override
    public void finalize() {
        YCLog.info(TAG, "deconstructor: " + mDescription);
    }


    // 设置拉流回调
    @Override
    public void setRtcEventHandler(IHYRtcEventHandler handler) {
        YCLog.info(TAG, "setHYRtcEventHandler " + handler);
        mRtcEventHandler = handler;
    }

    @Override
    public void setStreamConfig(HYLiveStreamConfig config) {
        mLiveStreamConfig = config;
    }


    @Override
    public void setPlayerConfig(HYPlayerConfig config) {
        mPlayerConfig = config;
    }

    @Override
    public void startPlay(String[] streamNames, HYConstant.LINK_MIC_TYPE acc, String appSysName) {
        // Both configs must be set beforehand because their values feed each player and the start
        // request; without them nothing starts.
        if (mPlayerConfig == null || mLiveStreamConfig == null) {
            YCLog.error(TAG, "startPlay config is null");
            return;
        }

        if (appSysName == null) {
            appSysName = "";
        }


        YCLog.info(
                TAG,
                "startPlay useCase:" + acc + ", streamSize:" + (streamNames != null ? streamNames.length : 0) + " appSysName: " +
                appSysName + mDescription
        );

        // The list holds only the players built in this call, and streamNameAndHandlerMap pairs
        // each new name with its generated stream id for the single start request.
        final List<HYRtcPlayerImp> list = new ArrayList<HYRtcPlayerImp>();
        Map<String, Long> streamNameAndHandlerMap = new HashMap<>();
        synchronized (mLock) {
            for (String streamName : streamNames) {
                // Skipping names already in the map also drops repeats within the same array,
                // since the first occurrence is put into the map before the next is checked. For
                // example, with ["a","b","a"] and "b" already playing, only one player is created,
                // for the first "a".
                if (!mPlayerMap.containsKey(streamName)) {
                    final HYRtcPlayerImp item = new HYRtcPlayerImp(mInitParam);
                    list.add(item);
                    long streamId = HYMedia.getInstance().generateStreamId(streamName, 0);

                    item.setStreamName(streamName);
                    item.setAppSysName(appSysName);
                    item.setStreamId(streamId);
                    item.setSessionId(sessionId);
                    item.setPlayerConfig(mPlayerConfig);
                    item.setStreamConfig(mLiveStreamConfig);
                    item.startMediaPlayer();

                    mPlayerMap.put(streamName, item);

                    streamNameAndHandlerMap.put(streamName, streamId);

                    if (null != mRtcEventHandler) {
                        // The handler is called while mLock is held, and before the batched start
                        // request is sent.
                        mRtcEventHandler.onHYMultiPlayerCreated(streamName, item);
                    }

                    HYMedia.getInstance().requestMethod(new YCMediaRequest.YCReportSetConfigInfo(streamId,
                                                                                                 1,
                                                                                                 mLiveStreamConfig.toString()
                    ));
                }
            }

            // 仅为新建的播放器发起拉流
            if (list.size() > 0) {
                // One request starts all the new streams together, carrying the shared session id
                // and values from both configs; it is skipped when every name was already playing.
                HYMedia.getInstance().requestMethod(
                        new YCMediaRequest.YCStartHuyaStream(0, streamNameAndHandlerMap, acc.getValue(),
                                                             mLiveStreamConfig.getCoderate(),
                                                             mLiveStreamConfig.getClientType(), appSysName,
                                                             mPlayerConfig.getCodecType(), mLiveStreamConfig.getGameId(), 0,
                                                             sessionId, mLiveStreamConfig.getLineId()
                        ));

                for (HYRtcPlayerImp item : list) {
                    // Play flags are set only after the start request has been issued.
                    item.updatePlayFlag(true);
                }
            }
        }
    }

    @Override
    public void stopPlayOneStream(String streamName) {
        synchronized (mLock) {
            if (mPlayerMap.containsKey(streamName)) {
                HYRtcPlayerImp item = mPlayerMap.get(streamName);
                // The stop request uses the player's stream id, then the player is released and
                // removed, so a later startPlay with the same name builds a fresh player.
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopHuyaStream(item.getStreamId()));
                item.release();
                mPlayerMap.remove(streamName);
                YCLog.info(TAG, "stopPlayOneStream streamName : " + streamName + ", size : " + mPlayerMap.size() + mDescription);
            } else {
                YCLog.warn(TAG, "stopPlay error! stream does not exist. streamName: " + streamName + mDescription);
            }
        }
    }

    @Override
    public void stopPlayAllStream() {
        synchronized (mLock) {
            YCLog.info(TAG, "stopPlay, size : " + mPlayerMap.size() + mDescription);
            // Each stream is stopped one by one and the map is cleared once after the loop, so no
            // entry is removed during iteration.
            for (HYPlayerImp item : mPlayerMap.values()) {
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopHuyaStream(item.getStreamId()));
                item.release();
            }
            mPlayerMap.clear();
        }
    }

    @Override
    public void muteAudio(String streamName, boolean bMute) {
        synchronized (mLock) {
            if (mPlayerMap.containsKey(streamName)) {
                // An unknown name only logs a warning; no player is created.
                mPlayerMap.get(streamName).mute(bMute);
                YCLog.info(TAG, "muteAudio streamName : " + streamName + ", size : " + mPlayerMap.size() + mDescription);
            } else {
                YCLog.warn(TAG, "muteAudio error! stream does not exist. streamName: " + streamName + mDescription);
            }
        }
    }

    @Override
    public void release() {
        // Only the streams are stopped and removed; the configs and handler stay set, so startPlay
        // can still be called afterwards.
        stopPlayAllStream();
        YCLog.info(TAG, "release" + mDescription);
    }

}
