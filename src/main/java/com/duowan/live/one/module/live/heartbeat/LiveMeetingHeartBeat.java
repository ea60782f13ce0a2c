/*
 * Sends meeting-action heartbeat requests for one session, carrying a string context map.
 * initHeartBeatReq builds the request from the session id, user id, uid and context, and
 * onHeartBeat sends whatever request is currently stored, only logging the reply or error.
 * changeStreamName writes a stream_name entry into the context and reattaches the map to the
 * stored request, so later beats carry the new name.
 */
package com.duowan.live.one.module.live.heartbeat;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.duowan.HUYA.MeetingActionReq;
import com.duowan.HUYA.MeetingActionRsp;
import com.duowan.auk.util.L;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.wup.WupHelper;
import com.duowan.live.one.wup.heartbeat.HeartBeatWupFunction;

import java.util.HashMap;
import java.util.Map;

public class LiveMeetingHeartBeat extends BaseHeartBeat<MeetingActionReq> {
    private long mSessionId;
    /**
     * The constructor overwrites this with the caller's map, which may be null; when it is not
     * null, setContext changes the caller's map itself.
     */
    private Map<String,String> mContext = new HashMap<>();

    public LiveMeetingHeartBeat(long duration, HeartBeatListener listener, long lSessionId ,Map<String, String> meetingContext) {
        super(duration, listener);
        mSessionId = lSessionId;
        mContext = meetingContext;
    }

    @Override
    protected void onHeartBeat() {
        new HeartBeatWupFunction.LiveMeetingHeartBeat(mHeartBeatReq) {
            @Override
            public void onResponse(MeetingActionRsp rsp, boolean fromCache) {
                L.info("HeartBeat", "LiveMeetingHeartBeat rsp=%s", rsp);
            }

            @Override
            public void onError(VolleyError error) {
                L.error("HeartBeat", error);
            }
        }.execute();
    }

    @Override
    protected MeetingActionReq initHeartBeatReq() {
        // A new request is built on every call, so stream_name changes made earlier survive only
        // because they live in mContext.
        mHeartBeatReq = new MeetingActionReq();
        mHeartBeatReq.setIAction(8);
        mHeartBeatReq.setLSessionId(mSessionId);
        mHeartBeatReq.setTId(WupHelper.getUserId());
        mHeartBeatReq.setLUid(Properties.uid.get());
        // A null context is only logged and is still set on the request as null.
        if(mContext == null){
            L.info("HeartBeat", "onLiveMeetingHeartBeat but mContext is null");
        }
        mHeartBeatReq.setMpContext(mContext);
        return mHeartBeatReq;
    }

    public void changeStreamName(String liveStringName){
        // Null or empty names are ignored, so the previous stream_name stays in effect.
        if(!TextUtils.isEmpty(liveStringName)){
            setContext("stream_name",liveStringName);
        }
    }

    /**
     * Assumes initHeartBeatReq has already created mHeartBeatReq.
     */
    private void setContext(String key,String value){
        if(mContext == null){
            mContext = new HashMap<>();
        }
        mContext.put(key,value);
        mHeartBeatReq.setMpContext(mContext);
        updateHeartBeatReq();
    }

    @Override
    protected MeetingActionReq updateHeartBeatReq() {
        // Returns the stored request as is, since setContext has already edited it.
        return mHeartBeatReq;
    }
}
