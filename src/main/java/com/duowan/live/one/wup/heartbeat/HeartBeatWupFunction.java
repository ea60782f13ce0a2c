/*
 * Defines heartbeat requests built on FrequentWupFunction, where each nested subclass fixes a
 * servant name, a function name and a response prototype for its request struct. The shared parent
 * overrides both callbacks with empty bodies, so errors and replies are dropped for all three
 * subclasses. A caller only has to construct one with a filled request struct.
 */
package com.duowan.live.one.wup.heartbeat;

import com.android.volley.VolleyError;
import com.duowan.HUYA.MeetingActionReq;
import com.duowan.HUYA.MeetingActionRsp;
import com.duowan.HUYA.PresentHeartBeatReq;
import com.duowan.HUYA.UserHeartBeatReq;
import com.duowan.HUYA.UserHeartBeatRsp;
import com.duowan.live.one.wup.FrequentWupFunction;
import com.duowan.taf.jce.JceStruct;

public abstract class HeartBeatWupFunction<Req extends JceStruct, Rsp extends JceStruct> extends FrequentWupFunction<Req, Rsp> {

    public HeartBeatWupFunction(Req req) {
        super(req);
    }

    /**
     * Left empty, so a failed heartbeat is dropped silently; none of the three subclasses
     * overrides it.
     */
    @Override
    public void onError(VolleyError error) {

    }

    /**
     * Replies are ignored too, so the response objects supplied by getRspProxy are never inspected
     * in this file.
     */
    @Override
    public void onResponse(Rsp rsp, boolean fromCache) {

    }

    public static class OnUserHeartBeat extends HeartBeatWupFunction<UserHeartBeatReq, UserHeartBeatRsp> {

        public OnUserHeartBeat(UserHeartBeatReq userHeartBeatReq) {
            super(userHeartBeatReq);
        }

        @Override
        public String getServantName() {
            return "onlineui";
        }

        @Override
        public String getFuncName() {
            return "OnUserHeartBeat";
        }

        @Override
        public UserHeartBeatRsp getRspProxy() {
            return new UserHeartBeatRsp();
        }
    }

    public static class PresentHeartBeat extends HeartBeatWupFunction<PresentHeartBeatReq, JceStruct> {

        public PresentHeartBeat(PresentHeartBeatReq req) {
            super(req);
        }

        /**
         * Unlike the other two subclasses, this one returns null rather than a fresh response
         * instance, and its response type is the bare JceStruct.
         */
        @Override
        public JceStruct getRspProxy() {
            return null;
        }

        @Override
        public String getFuncName() {
            return "OnLiveHeartBeat";
        }

        @Override
        public String getServantName() {
            return "onlineui";
        }

    }

    public static class LiveMeetingHeartBeat extends HeartBeatWupFunction<MeetingActionReq, MeetingActionRsp> {

        public LiveMeetingHeartBeat(MeetingActionReq req) {
            super(req);
        }

        @Override
        public MeetingActionRsp getRspProxy() {
            return new MeetingActionRsp();
        }

        @Override
        public String getFuncName() {
            return "meetingPresenterAction";
        }

        @Override
        public String getServantName() {
            return "mfui";
        }

    }
}
