/*
 * Builds request functions for meeting-style voice chat rooms, all sent to one servant that the
 * base fixes. The base leaves responses and errors unhandled. Each of its eleven subclasses only
 * names a remote function and returns a new empty response object of its own type.
 * GetMeetingStatByPresenterUid and getMeetingStatByUid use the same request and response types but
 * call different functions. Several class names differ from the function they call; for example,
 * SetRoomIntroduction calls setMakeFriendsAnnouncement.
 */
package com.duowan.live.one.wup.gamelive;

import com.android.volley.VolleyError;
import com.duowan.HUYA.BeginMeetingReq;
import com.duowan.HUYA.BeginMeetingRsp;
import com.duowan.HUYA.ClearMFCharmReq;
import com.duowan.HUYA.ClearMFCharmRsp;
import com.duowan.HUYA.EndMeetingReq;
import com.duowan.HUYA.EndMeetingRsp;
import com.duowan.HUYA.GetMakeFriendsAnnouncementReq;
import com.duowan.HUYA.GetMakeFriendsAnnouncementRsp;
import com.duowan.HUYA.GetMeetingStatByUidReq;
import com.duowan.HUYA.GetMeetingStatByUidRsp;
import com.duowan.HUYA.MeetingActionReq;
import com.duowan.HUYA.MeetingActionRsp;
import com.duowan.HUYA.ModifyMeetingContextReq;
import com.duowan.HUYA.ModifyMeetingContextRsp;
import com.duowan.HUYA.SetMakeFriendsAnnouncementReq;
import com.duowan.HUYA.SetMakeFriendsAnnouncementRsp;
import com.duowan.HUYA.TakeOverLiveMeetingRoomReq;
import com.duowan.HUYA.TakeOverLiveMeetingRoomRsp;
import com.duowan.HUYA.TransferLiveMeetingRoomReq;
import com.duowan.HUYA.TransferLiveMeetingRoomRsp;
import com.duowan.live.one.wup.KiwiWupFunction;
import com.duowan.live.one.wup.WupConstants;
import com.duowan.taf.jce.JceStruct;

public abstract class VoiceChatWupFunction<Req extends JceStruct, Rsp extends JceStruct>
        extends KiwiWupFunction<Req, Rsp> implements WupConstants.GameLive {
    @Override
    public String getServantName() {
        return "mfui";
    }

    public VoiceChatWupFunction(Req request) {
        super(request);
    }

    /**
     * Errors are dropped unless a subclass or caller overrides this.
     */
    @Override
    public void onError(VolleyError error) {
    }

    /**
     * Responses are dropped in the same way, whether or not they came from cache.
     */
    @Override
    public void onResponse(Rsp response, boolean fromCache) {
    }

    /**
     * Shares its types with getMeetingStatByUid but calls getMeetingStatByPresenterUid, so the
     * function string alone tells the two apart.
     */
    public static class GetMeetingStatByPresenterUid extends VoiceChatWupFunction<GetMeetingStatByUidReq,GetMeetingStatByUidRsp > {

        public GetMeetingStatByPresenterUid(GetMeetingStatByUidReq request) {
            super(request);
        }

        @Override
        public GetMeetingStatByUidRsp getRspProxy() {
            return  new GetMeetingStatByUidRsp();
        }

        @Override
        public String getFuncName() {
            return "getMeetingStatByPresenterUid";
        }
    }


    /**
     * The function string spells takeover with a lowercase o, unlike the type names; it is sent
     * exactly as written.
     */
    public static class TakeoverLiveMeetingRoom extends VoiceChatWupFunction<TakeOverLiveMeetingRoomReq, TakeOverLiveMeetingRoomRsp> {

        public TakeoverLiveMeetingRoom(TakeOverLiveMeetingRoomReq request) {
            super(request);
        }

        @Override
        public TakeOverLiveMeetingRoomRsp getRspProxy() {
            return new TakeOverLiveMeetingRoomRsp();
        }

        @Override
        public String getFuncName() {
            return "takeoverLiveMeetingRoom";
        }
    }

    /**
     * Calls transferLiveMeetingRoom and returns a new TransferLiveMeetingRoomRsp on each call.
     */
    public static class TransferLiveMeetingRoom extends VoiceChatWupFunction<TransferLiveMeetingRoomReq, TransferLiveMeetingRoomRsp>{

        public TransferLiveMeetingRoom(TransferLiveMeetingRoomReq request) {
            super(request);
        }

        @Override
        public TransferLiveMeetingRoomRsp getRspProxy() {
            return new TransferLiveMeetingRoomRsp();
        }

        @Override
        public String getFuncName() {
            return "transferLiveMeetingRoom";
        }
    }

    /**
     * Despite the class name, it calls setMakeFriendsAnnouncement, the write side of what
     * GetRoomIntroduction reads.
     */
    public static class SetRoomIntroduction extends VoiceChatWupFunction<SetMakeFriendsAnnouncementReq,SetMakeFriendsAnnouncementRsp> {

        public SetRoomIntroduction(SetMakeFriendsAnnouncementReq request) {
            super(request);
        }

        @Override
        public SetMakeFriendsAnnouncementRsp getRspProxy() {
            return new SetMakeFriendsAnnouncementRsp();
        }

        @Override
        public String getFuncName() {
            return "setMakeFriendsAnnouncement";
        }
    }

    /**
     * Calls getMakeFriendsAnnouncement, the read side of SetRoomIntroduction.
     */
    public static class GetRoomIntroduction extends VoiceChatWupFunction<GetMakeFriendsAnnouncementReq,GetMakeFriendsAnnouncementRsp> {
        public GetRoomIntroduction(GetMakeFriendsAnnouncementReq request) {
            super(request);
        }

        @Override
        public GetMakeFriendsAnnouncementRsp getRspProxy() {
            return new GetMakeFriendsAnnouncementRsp();
        }

        @Override
        public String getFuncName() {
            return "getMakeFriendsAnnouncement";
        }
    }

    /**
     * Calls clearMFCharm with a new ClearMFCharmRsp per call.
     */
    public static class ClearMFCharm extends VoiceChatWupFunction<ClearMFCharmReq, ClearMFCharmRsp> {

        public ClearMFCharm(ClearMFCharmReq request) {
            super(request);
        }

        @Override
        public ClearMFCharmRsp getRspProxy() {
            return new ClearMFCharmRsp();
        }

        @Override
        public String getFuncName() {
            return "clearMFCharm";
        }
    }

    /**
     * Calls getMeetingStatByUid; see GetMeetingStatByPresenterUid for the twin that uses the same
     * types.
     */
    public static class getMeetingStatByUid extends VoiceChatWupFunction<GetMeetingStatByUidReq, GetMeetingStatByUidRsp> {
        public getMeetingStatByUid(GetMeetingStatByUidReq request) {
            super(request);
        }

        @Override
        public GetMeetingStatByUidRsp getRspProxy() {
            return new GetMeetingStatByUidRsp();
        }

        @Override
        public String getFuncName() {
            return "getMeetingStatByUid";
        }
    }


    /**
     * Calls modifyMeetingContext with a new ModifyMeetingContextRsp per call.
     */
    public static class VoiceChatModifyContext extends VoiceChatWupFunction<ModifyMeetingContextReq, ModifyMeetingContextRsp> {

        public VoiceChatModifyContext(ModifyMeetingContextReq request) {
            super(request);
        }

        @Override
        public ModifyMeetingContextRsp getRspProxy() {
            return new ModifyMeetingContextRsp();
        }

        @Override
        public String getFuncName() {
            return "modifyMeetingContext";
        }
    }

    /**
     * Calls meetingPresenterAction, a function name unlike the class name.
     */
    public static class VoiceChatLiveAction extends VoiceChatWupFunction<MeetingActionReq, MeetingActionRsp> {

        public VoiceChatLiveAction(MeetingActionReq request) {
            super(request);
        }

        @Override
        public MeetingActionRsp getRspProxy() {
            return new MeetingActionRsp();
        }

        @Override
        public String getFuncName() {
            return "meetingPresenterAction";
        }
    }

    /**
     * Calls endMeeting and returns a new EndMeetingRsp on each call.
     */
    public static class EndVoiceChatLive extends VoiceChatWupFunction<EndMeetingReq, EndMeetingRsp> {

        public EndVoiceChatLive(EndMeetingReq request) {
            super(request);
        }

        @Override
        public EndMeetingRsp getRspProxy() {
            return new EndMeetingRsp();
        }

        @Override
        public String getFuncName() {
            return "endMeeting";
        }
    }

    /**
     * Calls beginMeeting, the counterpart of EndVoiceChatLive, with a new BeginMeetingRsp per
     * call.
     */
    public static class BeginVoiceChatLive extends VoiceChatWupFunction<BeginMeetingReq, BeginMeetingRsp> {

        public BeginVoiceChatLive(BeginMeetingReq request) {
            super(request);
        }

        @Override
        public BeginMeetingRsp getRspProxy() {
            return new BeginMeetingRsp();
        }

        @Override
        public String getFuncName() {
            return "beginMeeting";
        }
    }
}
