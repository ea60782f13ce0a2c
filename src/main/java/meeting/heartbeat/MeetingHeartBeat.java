/*
 * Sends periodic meeting-action heartbeats that carry the session id, the user id, the logged-in
 * uid and a string context map. createRequest builds the request and stores it in the inherited
 * request field. sendRequest, putContext and updateContext all work on that stored object, so
 * createRequest must run before they can reach the server. putContext, setStreamName and
 * updateContext edit the shared context map and copy it into the stored request. updateContext
 * also sends at once.
 */
package meeting.heartbeat;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.duowan.HUYA.MeetingActionReq;
import com.duowan.HUYA.MeetingActionRsp;
import com.duowan.HUYA.UserId;
import com.duowan.auk.util.L;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.utils.heartbeat.BaseHeartBeat;

import java.util.HashMap;
import java.util.Map;

import com.duowan.live.one.wup.gamelive.VoiceChatWupFunction;
import util.SafeMaps;

public class MeetingHeartBeat extends BaseHeartBeat<MeetingActionReq> {
    public final UserId  userId;
    public       long    sessionId;
    /**
     * The constructor replaces this map with the caller's reference, so edits here change the
     * caller's map, and it may be null.
     */
    public Map<String, String> mContext = new HashMap<>();

    public MeetingHeartBeat(UserId userId, long timeStep, HeartBeatListener listener, long sessionId, Map<String, String> context) {
        super(timeStep, listener);
        this.userId = userId;
        this.sessionId = sessionId;
        this.mContext = context;
    }

    @Override
    public MeetingActionReq createRequest() {
        MeetingActionReq req = new MeetingActionReq();
        // Cached in request so putContext and updateContext can change the context of the request
        // that sendRequest sends.
        this.request = req;
        req.iAction = 8;
        req.lSessionId = this.sessionId;
        req.tId = this.userId;
        req.lUid = LoginApi.getUid();
        // A null context is only logged, and the request then goes out with a null mpContext.
        if (mContext == null) {
            L.info("HeartBeat", "onLiveMeetingHeartBeat but mContext is null");
        }
        this.request.mpContext = this.mContext;
        return this.request;
    }


    @Override
    public void sendRequest() {
        // Sends whatever request holds at call time; responses and errors are only logged, with no
        // retry.
        VoiceChatWupFunction.VoiceChatLiveAction req = new VoiceChatWupFunction.VoiceChatLiveAction(request){
            @Override
            public void onResponse(MeetingActionRsp response, boolean b) {
                L.info("HeartBeat", "LiveMeetingHeartBeatWup rsp=%s", response);
            }

            @Override
            public void onError(VolleyError error) {
                L.error("HeartBeat", error);
            }
        };
        req.execute();
    }

    public final void putContext(String key, String value) {
        // Creating the map lazily lets later requests carry the entry even when no context was
        // given.
        if (mContext == null) {
            mContext = new HashMap<>();
        }
        SafeMaps.put(mContext, key, value);
        if (this.request != null) {
            this.request.mpContext = mContext;
        }
        getRequest();
    }


    public void setStreamName(String streamName) {
        // Null or empty names are ignored here, while updateContext writes streamName as given.
        if (!TextUtils.isEmpty(streamName)) {
            putContext("stream_name", streamName);
        }
    }

    /**
     * Expects createRequest to have run, since request is dereferenced directly; sends at once
     * instead of waiting for the next beat.
     */
    public void updateContext(String streamName, boolean hasVideo) {
        L.info("HeartBeat", "updateContext, streamName=%s, hasVideo=%b", streamName, hasVideo);
        SafeMaps.put(mContext, "stream_name", streamName);
        // has_video is present with "1" when video is on and removed otherwise, so receivers must
        // treat a missing key as no video.
        if (hasVideo) {
            SafeMaps.put(mContext, "has_video", "1");
        } else {
            SafeMaps.remove(mContext, "has_video");
        }
        request.mpContext = mContext;
        sendRequest();
    }

    @Override
    public MeetingActionReq getRequest() {
        return request;
    }

}
