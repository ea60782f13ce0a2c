/*
 * Holds the payload types that describe the outcome of voice chat room operations. For most
 * request kinds there is a Success class that wraps the server response, and a Fail class that
 * carries the originating VoiceChatInterface request plus an error code. Other classes carry
 * pushed state such as the seat list, meeting stats and stream name, or counters for the live
 * screen. Some are empty markers, where the type alone is the message. Every class is a plain
 * holder with public fields and no behaviour.
 */
package com.duowan.live.one.module.live.voicechat;

import com.android.volley.VolleyError;
import com.duowan.HUYA.BeginMeetingRsp;
import com.duowan.HUYA.ClearMFCharmRsp;
import com.duowan.HUYA.EndMeetingRsp;
import com.duowan.HUYA.GetMakeFriendsAnnouncementRsp;
import com.duowan.HUYA.GetMeetingStatByUidRsp;
import com.duowan.HUYA.MeetingActionRsp;
import com.duowan.HUYA.MeetingSeat;
import com.duowan.HUYA.MeetingStat;
import com.duowan.HUYA.ModifyMeetingContextRsp;
import com.duowan.HUYA.RoomBackgroundDetail;
import com.duowan.HUYA.SetMakeFriendsAnnouncementRsp;
import com.duowan.HUYA.TakeOverLiveMeetingRoomRsp;
import com.duowan.HUYA.TransferLiveMeetingRoomRsp;
import com.duowan.live.one.module.anchor.PresentInfo;
import com.duowan.live.one.module.live.LiveConstants;
import com.dallevex.component.user.api.data.UserInfo;

import java.util.ArrayList;

public class VoiceChatCallback {
    /**
     * Callback result class
     */
    public static class OnVoiceChatActionSuccess {
        /**
         * The server response for a seat action, stored as received.
         */
        public final MeetingActionRsp rsp;
        /**
         * Keeps the originating request so a handler can see which action code, uid and seat this
         * response belongs to, since every seat action shares this one success type.
         */
        public final VoiceChatInterface.VoiceChatActionRequest req;

        /**
         * Package-private, so only code in this package can build a success result, whereas the
         * Fail classes have public constructors.
         */
        OnVoiceChatActionSuccess(MeetingActionRsp rsp, VoiceChatInterface.VoiceChatActionRequest req) {
            this.rsp = rsp;
            this.req = req;
        }
    }

    /**
     * Unlike the other Fail classes, this one carries a VolleyError and a message string instead
     * of an int code.
     */
    public static class OnVoiceChatActionFail {
        public final VolleyError error;
        public final String sMessage;
        /**
         * Not final, unlike error and sMessage, so it can be reassigned after construction.
         */
        public VoiceChatInterface.VoiceChatActionRequest mReq;

        public OnVoiceChatActionFail(VoiceChatInterface.VoiceChatActionRequest req, String message, VolleyError error) {
            mReq = req;
            this.error = error;
            this.sMessage = message;
        }
    }

    public static class OnVoiceChatBeginSuccess {
        public final BeginMeetingRsp rsp;

        OnVoiceChatBeginSuccess(BeginMeetingRsp rsp) {
            this.rsp = rsp;
        }
    }

    /**
     * BeginVoiceChatLiveRequest has no fields, so errorCode is the only detail a handler gets
     * about why the begin failed.
     */
    public static class OnVoiceChatBeginFail {
        public VoiceChatInterface.BeginVoiceChatLiveRequest mReq;
        public int errorCode;

        public OnVoiceChatBeginFail(VoiceChatInterface.BeginVoiceChatLiveRequest req, int code) {
            mReq = req;
            errorCode = code;
        }
    }


    public static class OnVoiceChatEndSuccess {
        public final EndMeetingRsp rsp;

        OnVoiceChatEndSuccess(EndMeetingRsp rsp) {
            this.rsp = rsp;
        }
    }

    public static class OnVoiceChatEndFail {
        public VoiceChatInterface.EndVoiceChatLiveRequest mReq;
        public int errorCode;

        public OnVoiceChatEndFail(VoiceChatInterface.EndVoiceChatLiveRequest req, int code) {
            mReq = req;
            errorCode = code;
        }
    }

    public static class OnGetMeetingInfoSuccess {
        public final GetMeetingStatByUidRsp rsp;

        OnGetMeetingInfoSuccess(GetMeetingStatByUidRsp rsp) {
            this.rsp = rsp;
        }
    }

    public static class OnGetMeetingInfoFail {
        public VoiceChatInterface.GetMeetingInfoRequest mReq;
        public int errorCode;

        public OnGetMeetingInfoFail(VoiceChatInterface.GetMeetingInfoRequest req, int code) {
            mReq = req;
            errorCode = code;
        }
    }

    public static class OnModifyContextSuccess {
        public final ModifyMeetingContextRsp rsp;

        OnModifyContextSuccess(ModifyMeetingContextRsp rsp) {
            this.rsp = rsp;
        }
    }

    public static class OnModifyContextFail {
        public int errorCode;
        public VoiceChatInterface.ModifyContextRequest mReq;

        public OnModifyContextFail(VoiceChatInterface.ModifyContextRequest req, int code) {
            mReq = req;
            errorCode = code;
        }

    }

    /**
     * The constructor stores the caller's list itself rather than a copy, so later changes to that
     * list are visible through vSeats.
     */
    public static class OnMicSeatChangeNotify {
        public final ArrayList<MeetingSeat> vSeats;

        public OnMicSeatChangeNotify(ArrayList<MeetingSeat> value) {
            vSeats = value;
        }
    }

    public static class OnMeetingStatChange {
        public final MeetingStat mMeetingStat;

        public OnMeetingStatChange(MeetingStat value) {
            mMeetingStat = value;
        }
    }

    /**
     * Has no fields; receiving an instance is itself the signal that a room transfer has started.
     */
    public static class OnTransferRoomStart {
        public OnTransferRoomStart() {
        }
    }

    public static class OnTransferRoomResult {
        public int result;
        public String nick;

        public OnTransferRoomResult(int result, String nick) {
            this.result = result;
            this.nick = nick;
        }
    }

    /**
     * Stores the given UserInfo list as is, with no copy or null check.
     */
    public static class WeekRankList {
        public ArrayList<UserInfo> weekRankItem;

        public WeekRankList(ArrayList<UserInfo> weekRankItem) {
            this.weekRankItem = weekRankItem;
        }

    }

    /**
     * Marker with no fields; the type alone carries the meaning.
     */
    public static class EndLiveConfirm {
    }

    /**
     * Wraps a ClearMFCharmRsp. ContextKey.BECKONING likewise maps to the "charm" key.
     */
    public static class OnClearBeckoningSuccess {
        public final ClearMFCharmRsp rsp;

        public OnClearBeckoningSuccess(ClearMFCharmRsp rsp) {
            this.rsp = rsp;
        }
    }

    /**
     * Same request-plus-code layout as the other Fail classes, but the fields are final and named
     * req and code rather than mReq and errorCode.
     */
    public static class OnClearBeckoningFail {
        public final VoiceChatInterface.ClearBeckoningRequest req;
        public final int code;

        public OnClearBeckoningFail(VoiceChatInterface.ClearBeckoningRequest req, int code) {
            this.req = req;
            this.code = code;
        }
    }

    public static class OnGetRoomIntroductionSuccess {
        public final GetMakeFriendsAnnouncementRsp rsp;

        public OnGetRoomIntroductionSuccess(GetMakeFriendsAnnouncementRsp rsp) {
            this.rsp = rsp;
        }
    }

    public static class OnGetRoomIntroductionFail {
        public final VoiceChatInterface.GetRoomIntroduction req;
        public final int code;

        public OnGetRoomIntroductionFail(VoiceChatInterface.GetRoomIntroduction req, int code) {
            this.req = req;
            this.code = code;
        }
    }

    public static class OnSetRoomIntroductionSuccess {
        public final SetMakeFriendsAnnouncementRsp rsp;

        public OnSetRoomIntroductionSuccess(SetMakeFriendsAnnouncementRsp rsp) {
            this.rsp = rsp;
        }
    }

    public static class OnSetRoomIntroductionFail {
        public final VoiceChatInterface.SetRoomIntroduction req;
        public final int code;

        public OnSetRoomIntroductionFail(VoiceChatInterface.SetRoomIntroduction req, int code) {
            this.req = req;
            this.code = code;
        }
    }

    /**
     * Empty marker for success. StartLiveFail carries the LiveConstants.Code for the failure case.
     */
    public static class StartLiveSuccess {
    }

    public static class StartLiveFail {
        public LiveConstants.Code code;

        public StartLiveFail(LiveConstants.Code code) {
            this.code = code;
        }
    }

    /**
     * Pairs the presenter info with a RESPONSE_STATE, so a receiver can tell a normal result from
     * an empty or failed one.
     */
    public static class ContributePresenterInfo {
        public PresentInfo userInfo;
        public RESPONSE_STATE state;

        public ContributePresenterInfo(PresentInfo userInfo, RESPONSE_STATE state) {
            this.userInfo = userInfo;
            this.state = state;
        }
    }

    /**
     * SubscribeCount, OnlineUser and AddShareCount each hold exactly one mutable int count and
     * nothing else.
     */
    public static class SubscribeCount {

        public int attentionNumber;

        public SubscribeCount(int attentionNumber) {
            this.attentionNumber = attentionNumber;
        }
    }

    public static class OnlineUser {

        public int onlineUserNum;

        public OnlineUser(int onlineUserNum) {
            this.onlineUserNum = onlineUserNum;
        }
    }

    public static class AddShareCount {

        public int shareCount;

        public AddShareCount(int shareCount) {
            this.shareCount = shareCount;
        }
    }

    public static class ShowVoiceChatSettingFragment {
    }

    public static class OnSteamNameChange {
        public final String mStreamName;

        public OnSteamNameChange(String stringName) {
            this.mStreamName = stringName;
        }
    }

    /**
     * Bundles the result code, the server response and the transfer details (target uid, nick,
     * action), so a handler does not need the request. It shares its simple name with
     * VoiceChatInterface.TransferLiveMeetingRoom, so refer to it by its outer class. Note that its
     * constructor order (code, rsp, toUid, nick, action) differs from the request's.
     */
    public static class TransferLiveMeetingRoom {
        public TransferLiveMeetingRoomRsp rsp;
        public int code;
        public long toUid;
        public String nick;
        public int action;

        public TransferLiveMeetingRoom(int code, TransferLiveMeetingRoomRsp rsp, long toUid, String nick, int action) {
            this.rsp = rsp;
            this.code = code;
            this.toUid = toUid;
            this.nick = nick;
            this.action = action;
        }
    }

    /**
     * Pairs a result code with the TakeOverLiveMeetingRoomRsp. The constructor takes code first,
     * although rsp is assigned first.
     */
    public static class TakeoverLiveMeetingRoom {
        public int code;
        public TakeOverLiveMeetingRoomRsp rsp;

        public TakeoverLiveMeetingRoom(int code, TakeOverLiveMeetingRoomRsp rsp) {
            this.rsp = rsp;
            this.code = code;
        }
    }

    public static class SetRoomBackground {
        public RoomBackgroundDetail detail;

        public SetRoomBackground(RoomBackgroundDetail detail) {
            this.detail = detail;
        }
    }

    /**
     * Used by ContributePresenterInfo to qualify whether its userInfo came from a normal, empty or
     * failed load.
     */
    public enum RESPONSE_STATE {
        /**
         * 状态正常
         */
        NORMAL,
        /**
         * 空数据
         */
        EMPTY,
        /**
         * 出错
         */
        ERROR
    }
}
