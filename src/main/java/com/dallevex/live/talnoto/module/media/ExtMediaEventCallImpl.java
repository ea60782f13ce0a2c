/*
 * Bridges the mix policy's callbacks to script-side events and forwards script commands to the
 * media client. init builds a VideoLinkMixPolicy and attaches a listener. That listener turns
 * volume, play-status and SEI callbacks into maps and sends them through RnEventService under the
 * NMExtMediaModule name. Volume events are throttled by mInterval and gated by mListenAudioVolume,
 * both set by listenAudioVolume. playStream records the stream name that later SEI events carry.
 * updateRenderLayout is passed on to whatever callback setIExtMediaEventCallback stored.
 */
package com.dallevex.live.talnoto.module.media;

import com.duowan.auk.util.L;
import com.dallevex.live.talnoto.common.base.RnEventService;
import com.dallevex.live.link.api.ExtMediaEventCall;
import com.dallevex.live.link.api.IExtMediaEventCallback;
import com.dallevex.mint.client.base.BaseClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.SafeMaps;

import log.MintLogFacade;

public class ExtMediaEventCallImpl implements ExtMediaEventCall {
    private static final String TAG = "ExtMintInteract";
    private final BaseClient client;
    private IExtMediaEventCallback mExtMediaEventCallback;
    private VideoLinkMixPolicy mMixPolicy;
    /**
     * Name given to the last playStream call. It is attached to each SEI event, and stopPlayStream
     * leaves it unchanged.
     */
    private String mPullStreamName = "";
    /**
     * Minimum gap in milliseconds between forwarded volume batches; listenAudioVolume replaces it.
     */
    private long mInterval = 1000;
    /**
     * Time of the last throttle pass. 0 means there has been none yet, so the first non-empty
     * batch always passes.
     */
    private long mLastSendVolume = 0;
    private boolean mListenAudioVolume = true;

    public ExtMediaEventCallImpl(BaseClient client) {
        this.client = client;
        init();
    }

    private void init() {

        mMixPolicy = new VideoLinkMixPolicy(client);
        mMixPolicy.setMixPolicyListener(new MixPolicyListenerAdapter() {

            @Override
            public void onQuadeNiaVolume(Map<Long, Integer> volumeInfos) {
                if (volumeInfos == null || volumeInfos.size() == 0) {
                    return;
                }

                long now = System.currentTimeMillis();
                // With mInterval 1000, batches at t=5000, 5400 and 6000 ms go like this: the first
                // passes, the second is dropped, the third passes. The timestamp moves even when
                // listening is off, so switching it on does not send at once.
                if (mLastSendVolume == 0 || (now - mLastSendVolume) >= mInterval) {
                    mLastSendVolume = now;
                    if (mListenAudioVolume) {
                        onHandleQuadeNiaVolume(volumeInfos);
                    }
                }
            }

            @Override
            public void onPlayStreamStatus(int status, long uid, String streamName, String msg) {
                // Routes engine status through the public handler, so it reaches the script side
                // the same way as a direct call.
                ExtMediaEventCallImpl.this.onPlayStreamStatus(status, uid, streamName, msg);
                L.info(TAG, "onPlayStreamStatus mixPolicyListener:" + streamName + ",msg:" + msg);
            }

            @Override
            public String onSeiChange(String sei) {
                onHandleSeiChange(sei, mPullStreamName);
                // The SEI event is sent first; the return value is whatever the adapter's default
                // gives.
                return super.onSeiChange(sei);
            }
        });
    }

    //音量回调
    private void onHandleQuadeNiaVolume(Map<Long, Integer> volumeInfos) {

        // Builds {volInfos: [{speakerId, volume}, ...]}, one entry per map entry, in the given
        // map's iteration order.
        Map<String, Object> map = new HashMap<>();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Long, Integer> entry : SafeMaps.entrySet(volumeInfos)) {
            Map<String, Object> itemMap = new HashMap<>();
            itemMap.put("speakerId", entry.getKey());
            itemMap.put("volume", entry.getValue());
            list.add(itemMap);
        }
        map.put("volInfos", list);

        sendMsg2Rn("message.NMExtMediaModule.onAudioVol", map);
    }

    private void onHandleSeiChange(String sei, String streamName) {
        HashMap<String, Object> map = new HashMap<>();
        SafeMaps.put(map, "content", sei);
        SafeMaps.put(map, "streamName", streamName);
        this.sendMsg2Rn("message.NMExtMediaModule.onSeiChange", map);
        MintLogFacade.info(TAG, "onHandleSeiChange.sei=" + sei + "-streamName=" + streamName);
    }

    private void sendMsg2Rn(String eventName, Map<String, Object> map) {
        RnEventService.getInstance().sendEventToRN(LiveStreamMgr.EXT_ID, NMExtMediaModule.ModuleName, eventName, map);
    }

    @Override
    public void listenAudioVolume(int interval, boolean listen) {
        // The int widens to long and is not checked here. NMExtMediaModule.listenAudioVolume
        // already replaces values below 100 with 1000.
        this.mInterval = interval;
        this.mListenAudioVolume = listen;
    }

    @Override
    public void onHandleCloudStreamTaskRes(Map<String, String> res) {
        HashMap<String, Object> map = new HashMap<>();
        // The whole result map is nested under resJson rather than spread into the event.
        SafeMaps.put(map, "resJson", res);

        this.sendMsg2Rn("message.NMExtMediaModule.onVelnoFenTaskRes", map);
    }

    @Override
    public void onPlayStreamStatus(int status, long uid, String streamName, String msg) {
        HashMap<String, Object> map = new HashMap<>();
        SafeMaps.put(map, "status", status);
        SafeMaps.put(map, "uid", uid);
        SafeMaps.put(map, "streamName", streamName);
        SafeMaps.put(map, "msg", msg);

        this.sendMsg2Rn("message.NMExtMediaModule.onPlayStreamStatus", map);
    }

    @Override
    public void playStream(String streamName, boolean hardDecode, int videoWidth, int videoHeight, long uid, int tag) {
        if (mMixPolicy != null) {
            mMixPolicy.startPlay(videoWidth, videoHeight, streamName, hardDecode, uid, tag);
            // Recorded after startPlay is requested, so SEI events that follow are tagged with
            // this stream.
            mPullStreamName = streamName;
        }
    }

    @Override
    public void setIExtMediaEventCallback(IExtMediaEventCallback callback) {
        mExtMediaEventCallback = callback;
    }

    @Override
    public void setMicVol(int volume) {
        if (client != null) {
            client.getAudioHandler().setMicVolume(volume);
        }
    }

    @Override
    public void stopPlayStream() {
        if (mMixPolicy != null) {
            mMixPolicy.stopPlay();
        }
    }

    @Override
    public void updateVelnoFenTask(String taskId, Map<String, String> val) {
        if (client != null) {
            // Skipped when the constructor got a null client.
            client.modifyCloudStreamTask(taskId, val);
        }
    }

    @Override
    public void updateRenderLayout(int width, int height) {
        // No-op until setIExtMediaEventCallback has run. LiveStreamMgr registers a callback in its
        // constructor.
        if (mExtMediaEventCallback != null) {
            mExtMediaEventCallback.updateRenderLayout(width, height);
        }
    }
}
