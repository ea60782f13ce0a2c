package com.yyproto.outlet;

import com.yyproto.base.ProtoReq;

import java.util.HashMap;
import java.util.Map;

/*
 * Stand-in for the signal SDK's channel-session requests (com.yyproto, not served by any registry):
 * plain request data, handed to IProtoMgr.Session.sendRequest.
 */
public class SessRequest {

    /** Every session request names the top channel it is meant for. */
    public static class SessBaseReq extends ProtoReq {
        public long topSid;

        public SessBaseReq(long topSid) {
            this.topSid = topSid;
        }
    }

    /** One page of a sub channel's user list; setSid names the top channel. */
    public static class SessUinfoPageReq extends SessBaseReq {
        public long subSid;
        public int pos;
        public int num;

        public SessUinfoPageReq(long subSid, int pos, int num) {
            super(0);
            this.subSid = subSid;
            this.pos = pos;
            this.num = num;
        }

        public void setSid(long sid) {
            topSid = sid;
        }
    }

    public static class SessOnlineReq extends SessBaseReq {
        public long subSid;

        public SessOnlineReq(long topSid, long subSid) {
            super(topSid);
            this.subSid = subSid;
        }
    }

    public static class SessSubBroadcastReq extends SessBaseReq {
        public boolean subscribe;
        public int type;

        public SessSubBroadcastReq(long topSid, boolean subscribe, int type) {
            super(topSid);
            this.subscribe = subscribe;
            this.type = type;
        }
    }

    public static class SessMicMoveTopReq extends SessBaseReq {
        public long uid;

        public SessMicMoveTopReq(long topSid, long uid) {
            super(topSid);
            this.uid = uid;
        }
    }

    public static class SessMicKickAllReq extends SessBaseReq {
        public SessMicKickAllReq(long topSid) {
            super(topSid);
        }
    }

    public static class SessMicJoinReq extends SessBaseReq {
        public SessMicJoinReq(long topSid) {
            super(topSid);
        }
    }

    public static class SessMicDisableReq extends SessBaseReq {
        public boolean disable;

        public SessMicDisableReq(long topSid, boolean disable) {
            super(topSid);
            this.disable = disable;
        }
    }

    public static class SessMicMuteReq extends SessBaseReq {
        public boolean mute;

        public SessMicMuteReq(long topSid, boolean mute) {
            super(topSid);
            this.mute = mute;
        }
    }

    public static class SessMicDoubleTimeReq extends SessBaseReq {
        public SessMicDoubleTimeReq(long topSid) {
            super(topSid);
        }
    }

    public static class SessMicTuorenReq extends SessBaseReq {
        public long uid;

        public SessMicTuorenReq(long topSid, long uid) {
            super(topSid);
            this.uid = uid;
        }
    }

    public static class SessMicKickOffReq extends SessBaseReq {
        public long uid;

        public SessMicKickOffReq(long topSid, long uid) {
            super(topSid);
            this.uid = uid;
        }
    }

    public static class SessAdminModChorusMic extends SessBaseReq {
        public boolean bAdd;
        public long mic_first;
        public long invitee;

        public SessAdminModChorusMic(long topSid) {
            super(topSid);
        }
    }

    public static class SessGetSubChInfoReq extends SessBaseReq {
        public long[] subSids;
        public boolean all;
        public short[] keys;

        public SessGetSubChInfoReq(long topSid, long[] subSids, boolean all, short[] keys) {
            super(topSid);
            this.subSids = subSids;
            this.all = all;
            this.keys = keys;
        }
    }

    public static class SessUpdateChInfoReq extends SessBaseReq {
        public long subSid;
        public final Map<Short, byte[]> props = new HashMap<>();

        public SessUpdateChInfoReq(long topSid, long subSid) {
            super(topSid);
            this.subSid = subSid;
        }

        public void setProps(short key, byte[] value) {
            props.put(key, value);
        }
    }
}
