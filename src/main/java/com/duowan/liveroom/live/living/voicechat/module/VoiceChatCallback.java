package com.duowan.liveroom.live.living.voicechat.module;

import com.duowan.HUYA.BeginMeetingRsp;
import com.duowan.HUYA.ClearMFCharmRsp;
import com.duowan.HUYA.EndMeetingRsp;
import com.duowan.HUYA.GetMakeFriendsAnnouncementRsp;
import com.duowan.HUYA.MeetingActionRsp;
import com.duowan.HUYA.MeetingSeat;
import com.duowan.HUYA.MeetingStat;
import com.duowan.HUYA.ModifyMeetingContextRsp;
import com.duowan.HUYA.RoomBackgroundDetail;
import com.duowan.HUYA.SetMakeFriendsAnnouncementRsp;
import com.android.volley.VolleyError;
import com.dallevex.component.user.api.data.UserInfo;

import java.util.ArrayList;

/**
 * The type Voice chat callback.
 */
public class VoiceChatCallback {

    /**
     * The enum Response state.
     */
    public enum RESPONSE_STATE{
        /**
         * No shown code reads these three states; any handler that does must also decide what an
         * unset value means.
         */
        NORMAL, EMPTY, ERROR
    }

    /**
     * The type Meeting action event.
     */
    // 会议操作响应
    public static class MeetingActionEvent {
        /**
         * The Rsp.
         */
        public final MeetingActionRsp rsp;
        /**
         * The Info.
         */
        public final VoiceChatEvents.MeetingContextInfo info;

        /**
         * Package-private, like the begin, end and modify constructors below: only code in this
         * package can build these events. Both arguments are kept as passed, with no null check.
         */
        MeetingActionEvent(MeetingActionRsp meetingActionRsp, VoiceChatEvents.MeetingContextInfo meetingContextInfo) {
            rsp = meetingActionRsp;
            info = meetingContextInfo;
        }
    }

    /**
     * The type Begin meeting event.
     */
    // 开始会议响应
    public static class BeginMeetingEvent {
        /**
         * The Rsp.
         */
        public final BeginMeetingRsp rsp;

        BeginMeetingEvent(BeginMeetingRsp beginMeetingRsp){
            rsp = beginMeetingRsp;
        }
    }

    /**
     * The type End meeting event.
     */
    // 结束会议响应
    public static class EndMeetingEvent {
        /**
         * The Rsp.
         */
        public final EndMeetingRsp rsp;

        EndMeetingEvent(EndMeetingRsp endMeetingRsp){
            rsp = endMeetingRsp;
        }
    }

    /**
     * The type Meeting context event.
     */
    // 会议编辑响应
    public static class ModifyMeetingContextEvent {
        /**
         * the response from server
         */
        public final ModifyMeetingContextRsp rsp;

        ModifyMeetingContextEvent(ModifyMeetingContextRsp modifyMeetingContextRsp) {
            rsp = modifyMeetingContextRsp;
        }
    }

    /**
     * The type Error meeting event.
     */
    // 会议错误消息
    public static class MeetingErrorEvent {
        /**
         * The Error.
         */
        public final VolleyError error;
        /**
         * The Message.
         */
        public final String message;

        /**
         * The Info.
         */
        public VoiceChatEvents.MeetingContextInfo info;

        /**
         * Instantiates a new Meeting error event.
         *
         * @param source  the source
         * @param message the message
         * @param error   the error
         */
        public MeetingErrorEvent(VoiceChatEvents.MeetingContextInfo source, String message, VolleyError
                                 error) {
            // info is not final, unlike error and message, so a handler can replace the context
            // after the event is built.
            info = source;
            this.error = error;
            this.message = message;
        }
    }

    /**
     * The type Meeting notify event.
     */
    // 会议状态通知
    public static class MeetingNotifyEvent {
        /**
         * The Stat.
         */
        public MeetingStat stat;
        /**
         * The Seats.
         */
        public ArrayList<MeetingSeat> seats;
        /**
         * The Version.
         */
        public int version;
        /**
         * The Message.
         */
        public String message;

        /**
         * Instantiates a new Meeting notify event.
         *
         * @param stat    the stat
         * @param seats   the seats
         * @param message the message
         * @param version the version
         */
        public MeetingNotifyEvent(MeetingStat stat, ArrayList<MeetingSeat> seats, String message, int version) {
            // The constructor takes message before version. VoiceChatManager fills version from
            // the push and compares it with a long counter, so the int widens without loss.
            this.stat = stat;
            // The caller's list is stored itself, not copied, so later changes to it show through
            // this event.
            this.seats = seats;
            this.version = version;
            this.message = message;
        }
    }

    /**
     * The type Meeting state event.
     */
    // 会议session事件
    public static class MeetingStateEvent {
        /**
         * The Session.
         */
        public int session;
        /**
         * The State.
         */
        public VoiceChatEvents.MeetingStateInfo state;

        /**
         * Instantiates a new Meeting state event.
         *
         * @param state   the state
         * @param session the session
         */
        public MeetingStateEvent(VoiceChatEvents.MeetingStateInfo state, int session) {
            this.session = session;
            this.state = state;
        }
    }

    /**
     * The type Meeting mode event.
     */
    // 会议模式事件
    public static class MeetingModeEvent {
        /**
         * The Session.
         */
        public int session;
        /**
         * The Mode.
         */
        public VoiceChatEvents.MeetingModeInfo mode;

        /**
         * Instantiates a new Meeting mode event.
         *
         * @param mode    the mode
         * @param session the session
         */
        public MeetingModeEvent(VoiceChatEvents.MeetingModeInfo mode, int session) {
            this.session = session;
            this.mode = mode;
        }
    }

    /**
     * The type Meeting status event.
     */
    // 会议状态事件
    public static class MeetingStatusEvent {
        /**
         * The Session.
         */
        public int session;
        /**
         * The Status.
         */
        public VoiceChatEvents.MeetingStatusInfo status;

        /**
         * Instantiates a new Meeting status event.
         *
         * @param status  the status
         * @param session the session
         */
        public MeetingStatusEvent(VoiceChatEvents.MeetingStatusInfo status, int session) {
            this.session = session;
            this.status = status;
        }
    }

    /**
     * The type Stream session event.
     */
    // stream事件
    public static class StreamSessionEvent {
        /**
         * The Session.
         */
        public int session;
        /**
         * The Stream.
         */
        public VoiceChatEvents.StreamInfoEvent stream;

        /**
         * Instantiates a new Stream session event.
         *
         * @param stream  the stream
         * @param session the session
         */
        public StreamSessionEvent(VoiceChatEvents.StreamInfoEvent stream, int session) {
            this.stream = stream;
            this.session = session;
        }
    }

    /**
     * The type Meeting seats event.
     */
    // 座椅列表事件
    public static class MeetingSeatsEvent {
        /**
         * The Seats.
         */
        public final ArrayList<MeetingSeat> seats;

        /**
         * Instantiates a new Meeting seats event.
         *
         * @param seats the seats
         */
        public MeetingSeatsEvent(ArrayList<MeetingSeat> seats){
            // seats may be null or empty: VoiceChatManager posts this event even then, so handlers
            // must check before iterating.
            this.seats = seats;
        }
    }

    /**
     * The type Meeting stat event.
     */
    // 会议状态事件
    public static class MeetingStatEvent {
        /**
         * The Stat.
         */
        public final MeetingStat stat;

        /**
         * Instantiates a new Meeting stat event.
         *
         * @param stat the stat
         */
        public MeetingStatEvent(MeetingStat stat){
            // VoiceChatManager posts this only for a non-null stat whose version is not below the
            // last dispatched one, so the same version can arrive twice.
            this.stat = stat;
        }
    }

    // 请求失败数据
    public static class TransferFailedEvent {
        /**
         * Comes from TransferLiveRoomState.iResult, and targetNick from sTargetNick, when the
         * transfer state changes into 2. Neither is checked, so targetNick may be null.
         */
        public int result;

        public String targetNick;

        public TransferFailedEvent(int result, String targetNick) {
            this.result = result;
            this.targetNick = targetNick;
        }
    }

    // 请求成功数据
    public static class TransferSucceededEvent {
    }

    // 用户信息
    public static class UserListEvent {
        public ArrayList<UserInfo> users;

        public UserListEvent(ArrayList<UserInfo> users) {
            // Stored as passed, not copied; the list may be null or empty.
            this.users = users;
        }
    }


    public static class ClearCharmEvent {
        public final ClearMFCharmRsp rsp;

        public ClearCharmEvent(ClearMFCharmRsp rsp) {
            this.rsp = rsp;
        }
    }


    // 用户操作行为
    public static class SeatActionEvent {
        public final VoiceChatEvents.ClearHeartbeatEvent info;

        public final int action;

        public SeatActionEvent(VoiceChatEvents.ClearHeartbeatEvent source, int a) {
            info = source;
            action = a;
        }
    }


    // 报名麦上响应
    public static class MicStateEvent {
        public final VoiceChatEvents.FriendStateInfo info;

        public final int state;

        public MicStateEvent(VoiceChatEvents.FriendStateInfo source, int s) {
            info = source;
            state = s;
        }
    }


    // 设置房间公告
    public static class SetMakeFriendsAnnouncementEvent {
        public final SetMakeFriendsAnnouncementRsp rsp;

        public SetMakeFriendsAnnouncementEvent(SetMakeFriendsAnnouncementRsp rs) {
            rsp = rs;
        }
    }

    // 获得房间公告
    public static class GetMakeFriendsAnnouncementEvent {
        public final GetMakeFriendsAnnouncementRsp rsp;

        public GetMakeFriendsAnnouncementEvent(GetMakeFriendsAnnouncementRsp rs) {
            rsp = rs;
        }
    }

    // 模式事件
    public static class ChatSessionModeEvent {
        public final VoiceChatEvents.ReleaseIntroductionRequest session;
        public final int mode;

        public ChatSessionModeEvent(VoiceChatEvents.ReleaseIntroductionRequest source, int a) {
            session = source;
            mode = a;
        }
    }

    // 背景图变更事件
    public static class RoomBackgroundDetailEvent {
        /**
         * VoiceChatManager sends this only when the pulled detail has a non-empty
         * sAssistantImgUrl. The field is not final, so a handler may replace it.
         */
        public RoomBackgroundDetail detail;

        public RoomBackgroundDetailEvent(RoomBackgroundDetail info) {
            this.detail = info;
        }
    }


}
