/*
 * Defines the request payloads for voice chat operations. Each class captures the parameters of
 * one call, such as a session id, a target uid or an on/off flag, and several are empty because
 * the type alone names the request. VoiceChatAction builds a VoiceChatActionRequest for every seat
 * action, and the Fail classes in VoiceChatCallback hand the original request back. Many fields
 * are package-private, so only this package can read them.
 */
package com.duowan.live.one.module.live.voicechat;

import java.util.Map;

public class VoiceChatInterface {

    /**
     * Interface method class
     */
    public static class VoiceChatActionRequest {
        /**
         * The uid the action targets, which need not be the current user; muteMic, for example,
         * compares it with Properties.uid.
         */
        final public long mOperatedUid;
        /**
         * One of the ActionConstants values, for example LIVEMEETING_MUTE, which is 10.
         */
        public final int mAction;
        /**
         * Extra key/value context that VoiceChatAction passes through from its caller unchanged.
         */
        public final Map<String, String> mMpContext;
        public final long lSessionId;
        /**
         * Seat index, or -1 when VoiceChatAction sends an accept or reject, which names no seat.
         */
        public final int position;

        public VoiceChatActionRequest(int action, long uid, long sessionId, int position, Map<String, String> mpContext) {
            mAction = action;
            mOperatedUid = uid;
            mMpContext = mpContext;
            lSessionId = sessionId;
            this.position = position;
        }
    }

    public static class BeginVoiceChatLiveRequest {
    }

    /**
     * Identified by session id alone.
     */
    public static class EndVoiceChatLiveRequest {
        final long lSessionId;

        public EndVoiceChatLiveRequest(long sessionId) {
            lSessionId = sessionId;
        }
    }

    public static class GetMeetingInfoRequest {
        final long uid;
        final long lSessionId;

        public GetMeetingInfoRequest(long uid, long sessionId) {
            this.uid = uid;
            this.lSessionId = sessionId;
        }
    }

    /**
     * Carries entries to add and entries to delete in one request. The constructor is
     * package-private, so only this package can create it.
     */
    public static class ModifyContextRequest {
        final long lSessionId;
        final Map<String, String> mAddMap;
        final Map<String, String> mDeleteMap;

        ModifyContextRequest(long lSessionId, Map<String, String> addMap, Map<String, String> deleteMap) {
            mAddMap = addMap;
            mDeleteMap = deleteMap;
            this.lSessionId = lSessionId;
        }
    }

    public static class GetWeekRankList {
    }

    public static class PridaTor {

    }

    /**
     * Keyed by a live id, unlike EndVoiceChatLiveRequest, which takes a session id.
     */
    public static class EndLive {
        final long liveId;

        public EndLive(long liveId) {
            this.liveId = liveId;
        }
    }

    public static class ClearBeckoningRequest {
        final long lSessionId;

        public ClearBeckoningRequest(long lSessionId) {
            this.lSessionId = lSessionId;
        }
    }

    public static class GetRoomIntroduction {

    }

    /**
     * The constructor argument is stored unchanged as mRoomIntroduction.
     */
    public static class SetRoomIntroduction {
        public final String mRoomIntroduction;

        public SetRoomIntroduction(String pStrCommentContent) {
            this.mRoomIntroduction = pStrCommentContent;
        }
    }

    /**
     * 开关麦
     */
    public static class SwitchMicState {
        /**
         * Carries only an on/off flag, with no uid, session or seat, unlike the mute actions sent
         * through VoiceChatActionRequest.
         */
        public final boolean isOn;

        public SwitchMicState(boolean isOn) {
            this.isOn = isOn;
        }
    }

    /**
     * 开关摄像头
     */
    public static class SetRenderCaptureOn {
        public final boolean isOn;

        public SetRenderCaptureOn(boolean isOn) {
            this.isOn = isOn;
        }
    }

    public static class GetGuestWeekRankList {

        private final int mGuestRankType;

        public GetGuestWeekRankList(int type) {
            mGuestRankType = type;
        }
    }

    /**
     * 切换pk请求
     */
    public static class SwitchPk {

    }

    /**
     * Request counterpart of VoiceChatCallback.TransferLiveMeetingRoom, which carries the result.
     * Every field here is public and mutable.
     */
    public static class TransferLiveMeetingRoom {

        public long sessionId;
        public int action;
        public long toUid;
        public String nick;

        public TransferLiveMeetingRoom(long sessionId, long toUid, String nick, int action) {
            this.sessionId = sessionId;
            this.toUid = toUid;
            this.action = action;
            this.nick = nick;
        }
    }
}
