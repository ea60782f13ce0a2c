/*
 * Runs the audio side of an audio link. Starting joins a proxy group for the session, and stopping
 * leaves it. The stream getter reports the linked stream's name, which becomes a VP audience
 * request sent either through VpAudienceHandler or through TafMgr. VG data arriving in
 * onGetAInfoFromVG is passed to the media SDK as a VP list. Stream info for each called seat is
 * kept so removing a seat can stop its subscription, and incoming audio is passed on only when the
 * stream getter accepts its uid.
 */
package com.duowan.live.one.module.huyasdk.live;

import android.os.Looper;
import android.text.TextUtils;

import com.duowan.auk.util.L;
import com.duowan.live.one.framework.Helper;
import com.duowan.live.one.module.huyasdk.event.HuyaSdkInterface;
import com.duowan.live.one.module.huyasdk.taf.ITafEvent;
import com.duowan.live.one.module.huyasdk.taf.TafMgr;
import com.duowan.live.one.module.huyasdk.utils.Constants;
import com.duowan.live.one.module.huyasdk.vp.VpAudienceHandler;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.module.yysdk.service.ProxyTransmitModule;
import com.dallevex.sdk.live.YCMedia;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.sdk.live.YCMessage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AudioLink implements ITafEvent, StreamGetter.Listener {
    private static final String TAG = AudioLink.class.getSimpleName();

    public interface Listener {
        public void onAudioLink(YCMessage.AudioData audioData);
    }

    /**
     * Held weakly, so this object does not keep the manager alive; Taf requests are skipped once
     * it is gone.
     */
    private WeakReference<TafMgr> mTafMgr = null;
    private VpAudienceHandler mVpAudienceHandler = new VpAudienceHandler(this);
    private StreamGetter mStreamGetter = null;
    private Listener mListener = null;

    // Subscribed stream info of the called seats, keyed by publish uid
    private Map<Long, YCMessage.VideoStreamInfo> mCalledInfos = new HashMap<>();

    AudioLink(TafMgr tafMgr, Looper looper) {
        mTafMgr = new WeakReference<>(tafMgr);

        // The stream getter runs its work on the given looper and reports names back through
        // onStreamName.
        mStreamGetter = new StreamGetter(1, looper);
        mStreamGetter.setListener(this);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    void start(HuyaSdkInterface.StartAudioLink startAudioLink) {
        mStreamGetter.init();
        // The sponsor uid passed to the stream getter is this user's own uid.
        mStreamGetter.setSponsorUid(YY.getUid());

        joinGroupId(startAudioLink.sessionId);
    }

    void stop(HuyaSdkInterface.StopAudioLink stopAudioLink) {
        // Leaves the session group first, then clears the sponsor uid and unregisters the stream
        // getter, reversing start().
        leaveGroupId(stopAudioLink.sessionId);

        mStreamGetter.setSponsorUid(0);
        mStreamGetter.unInit();
    }

    void addSeat(HuyaSdkInterface.AddAudioLinkSeat addAudioLinkSeat) {
        mStreamGetter.addCalledUid(addAudioLinkSeat.uid);
    }

    void removeSeat(HuyaSdkInterface.RemoveAudioLinkSeat removeAudioLinkSeat) {
        mStreamGetter.removeCalledUid(removeAudioLinkSeat.uid);
        YCMessage.VideoStreamInfo streamInfo = mCalledInfos.get(removeAudioLinkSeat.uid);
        if (streamInfo != null) {
            // Stops the subscription with the group id and stream id recorded for this uid, then
            // drops the record; without a record it only logs.
            YCMediaRequest.YCStopSubscribeVideo stopSubscribeVideo = new YCMediaRequest.YCStopSubscribeVideo(streamInfo.userGroupId, streamInfo.streamId);
            YCMedia.getInstance().requestMethod(stopSubscribeVideo);

            mCalledInfos.remove(removeAudioLinkSeat.uid);
        } else {
            L.error(TAG, "removeSeat, streamInfo == null");
        }
    }

    void rePull() {
        mStreamGetter.pull();
    }

    void onVideoStreamInfo(YCMessage.VideoStreamInfo videoStreamInfo) {
        // Only infos with state 1 are recorded; other states leave the map unchanged.
        if (videoStreamInfo.state == 1) {
            mCalledInfos.put(videoStreamInfo.publishId, videoStreamInfo);
        }
    }

    void receiveAudio(YCMessage.AudioData audioData) {
        // Audio from uids the stream getter does not accept is dropped before it reaches the
        // listener.
        if (!mStreamGetter.isValid(audioData.uid)) {
            return;
        }

        if (mListener != null) {
            mListener.onAudioLink(audioData);
        }
    }

    private void joinGroupId(long id) {
        ProxyTransmitModule proxyTransmitModule = Helper.getModule(ProxyTransmitModule.class);
        if (proxyTransmitModule != null) {
            // A nonzero return is only logged; if the module is missing, joining is skipped
            // without a log.
            int ret = proxyTransmitModule.joinGroup(5L, id);
            if (ret != 0) {
                L.error(TAG, "joinGroup fail, groupId=%d, ret=%d", id, ret);
            }
        }
    }

    private void leaveGroupId(long id) {
        ProxyTransmitModule proxyTransmitModule = Helper.getModule(ProxyTransmitModule.class);
        if (proxyTransmitModule != null) {
            int ret = proxyTransmitModule.leaveGroup(5L, id);
            if (ret != 0) {
                L.error(TAG, "leaveGroup fail, groupId=%d, ret=%d", id, ret);
            }
        }
    }

    @Override
    public void onStreamName(long uid, long sid, String streamName) {
        // An empty name means the stream has ended, so no audience request is made.
        if (TextUtils.isEmpty(streamName)) {
            L.info(TAG, "onStreamName, streamName is empty. stream end.");
            return;
        }

        ArrayList<String> streamNames = new ArrayList<>();
        ArrayList<String> streamInfos = new ArrayList<>();
        streamNames.add(streamName);

        // With sid 123 this gives "sid=123;h264Only=0;maxCodeRateH264=412;", one entry matching
        // the single stream name.
        String streamInfo = String.format(Locale.US, "sid=%d;h264Only=0;maxCodeRateH264=%d;", sid, 412);
        streamInfos.add(streamInfo);

        reqVpAudienceInfo(streamNames, streamInfos);
    }

    private void reqVpAudienceInfo(ArrayList<String> songAid, ArrayList<String> mobileAid) {
        // In VP Taf mode only the stream names go to VpAudienceHandler, with 1; otherwise both
        // lists go to TafMgr.
        if (Constants.isVpTaf()) {
            mVpAudienceHandler.request(songAid, 1);
        } else {
            if (mTafMgr.get() != null) {
                long seqId = mTafMgr.get().reqVpAudienceInfo(songAid, mobileAid);
                // Maps the returned sequence id to this object so the reply for that request can
                // be routed here.
                mTafMgr.get().addSeqMapItem(seqId, this);
            }
        }
    }

    @Override
    public void onGetAInfoFromVG(byte[] data) {
        L.info(TAG, "onGetAInfoFromVG");
        int lineType = 0;
        // The OR onto zero leaves lineType equal to 0xc80000, which is 13107200.
        lineType |= 0xc80000;

        // The VG data is sent unchanged with this user's own sid as a VP list request to the media
        // SDK.
        YCMediaRequest.YCSetVPList vpList = new YCMediaRequest.YCSetVPList(Constants.mySid(), lineType, data);
        YCMedia.getInstance().requestMethod(vpList);
    }

    @Override
    public void onGetPInfoFromVG(byte[] data) {
        // Data from this callback is only logged and not used.
        L.info(TAG, "onGetPInfoFromVG");
    }

    @Override
    public void onApLinkReady() {
        L.info(TAG, "onApLinkReady");
    }

    /**
     * The AP link and HTTP launch callbacks below take no action for audio links.
     */
    @Override
    public void onApLinkBroken() {
    }

    @Override
    public void onApLinkRegisterSuccess() {

    }

    @Override
    public void onApLinkRegisterFail() {

    }

    @Override
    public void onHttpLiveLaunchMsg() {

    }
}
