/*
 * Sends the presenter heartbeat for the channel through BaseHeartBeat's timer. The report setters
 * may be called from any thread and share mReportMessage with the beat under this object's lock.
 * initHeartBeatReq fills the user and channel ids once per start. Each later beat only swaps in a
 * fresh copy of the report map on that same request object.
 */
package com.duowan.live.one.module.live.heartbeat;

import com.android.volley.VolleyError;
import com.duowan.HUYA.PresentHeartBeatReq;
import com.duowan.HUYA.UserId;
import com.duowan.auk.util.L;
import com.duowan.live.one.module.live.LiveConstants;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.wup.WupHelper;
import com.duowan.live.one.wup.heartbeat.HeartBeatWupFunction;
import com.duowan.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * The presenter's live heartbeat in the joined channel: each beat reports the upload fps and the
 * times of the last chat message and the last gift, as last set, and hands a failed beat to the
 * listener.
 */
public class PresenterHeartBeat extends BaseHeartBeat<PresentHeartBeatReq> {
    /**
     * Keys appear only once their setter has been called, so beats before the first setUploadFps
     * carry no uploadFps entry.
     */
    private final Map<String, String> mReportMessage = new HashMap<>();

    public PresenterHeartBeat(long duration, HeartBeatListener listener) {
        super(duration, listener);
    }

    /**
     * Values are kept as decimal strings, so fps 30 is reported as "30".
     */
    public synchronized void setUploadFps(int fps) {
        mReportMessage.put("uploadFps", String.valueOf(fps));
    }

    public synchronized void setLastChatTime(long time) {
        mReportMessage.put("lastChatTime", String.valueOf(time));
    }

    public synchronized void setLastGiftTime(long time) {
        mReportMessage.put("lastGiftTime", String.valueOf(time));
    }

    @Override
    protected void onHeartBeat() {
        L.info(LiveConstants.TAG, "onPresenterHeartBeat start");
        new HeartBeatWupFunction.PresentHeartBeat(mHeartBeatReq) {
            @Override
            public void onResponse(JceStruct response, boolean fromCache) {
                super.onResponse(response, fromCache);
                L.info(LiveConstants.TAG, "onPresenterHeartBeat success");
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(LiveConstants.TAG, "onPresenterHeartBeat error " + error);
                // Only failures reach the listener here; afterHeartBeat is called by the base
                // class as soon as this method returns, before any response arrives.
                if (mListener != null) {
                    mListener.onHeartBeatError(error);
                }
            }
        }.execute();
    }

    @Override
    protected PresentHeartBeatReq initHeartBeatReq() {
        UserId userId = WupHelper.getUserId();
        PresentHeartBeatReq req = new PresentHeartBeatReq();
        req.setTId(userId);
        // Channel ids are read once at start, so a channel change while beating shows up only
        // after a stop and start.
        req.setLTid(Properties.channelSid.get());
        req.setLSid(Properties.channelSubSid.get());
        req.setBIsCameraOpen(false);
        req.setBIsRoomSecret(false);
        return updateReport(req);
    }

    @Override
    protected PresentHeartBeatReq updateHeartBeatReq() {
        return updateReport(mHeartBeatReq);
    }

    /**
     * Each beat carries a copy of the report values as they are at that moment.
     */
    private synchronized PresentHeartBeatReq updateReport(PresentHeartBeatReq req) {
        req.setMReportMessage(new HashMap<>(mReportMessage));
        return req;
    }
}
