package com.dallevex.live.sytavex.event;

import com.duowan.HUYA.MGGUChannelReq;
import com.duowan.HUYA.MGGUStatusNotice;
import com.duowan.HUYA.MGGUUserInfo;

import java.util.ArrayList;

/**
 * The team-up (MGGU) pushes that LinkModule decodes and sends on, one event each.
 */
public class ServiceCallback {

    /** A status change of the team-up link. */
    public static class StatusNoticeEvent {
        public final MGGUStatusNotice notice;

        public StatusNoticeEvent(MGGUStatusNotice notice) {
            this.notice = notice;
        }
    }

    /** The users now asking to join. */
    public static class UpRequestListEvent {
        public final ArrayList<MGGUUserInfo> users;

        public UpRequestListEvent(ArrayList<MGGUUserInfo> users) {
            this.users = users;
        }
    }

    /** A seat request or change of another user in the channel. */
    public static class ChannelNoticeEvent {
        public final MGGUChannelReq channelReq;

        public ChannelNoticeEvent(MGGUChannelReq channelReq) {
            this.channelReq = channelReq;
        }
    }
}
