package com.yyproto.outlet;

import com.yyproto.base.ProtoEvent;

import java.util.HashMap;
import java.util.Map;

/*
 * Stand-in for the signal SDK's channel-session events (com.yyproto, not served by any registry):
 * the data the session hands to its ISessWatcher, typed by eventType().
 */
public class SessEvent {

    public static class ETSessJoinRes extends ProtoEvent {
        public boolean mSuccess;
        public long mRootSid;
        public long mAsid;
        public long mSubSid;
        public int mErrId;

        public ETSessJoinRes() {
            mEvtType = 10001;
        }

        @Override
        public String toString() {
            return "ETSessJoinRes{success=" + mSuccess + ", rootSid=" + mRootSid + ", asid=" + mAsid
                    + ", subSid=" + mSubSid + ", errId=" + mErrId + "}";
        }
    }

    public static class ETSessOnlineCount extends ProtoEvent {
        public int mTotalCnt;

        public ETSessOnlineCount() {
            mEvtType = 10006;
        }
    }

    public static class ETSessTuoRen extends ProtoEvent {
        public ETSessTuoRen() {
            mEvtType = 10014;
        }
    }

    /** The properties (key -> value) of one sub-channel. */
    public static class ChInfoKeyVal {
        public final Map<Integer, byte[]> strProps = new HashMap<>();

        /** The value of a key, empty when the channel has none. */
        public byte[] getStrVal(int key) {
            byte[] val = strProps.get(key);
            return val == null ? new byte[0] : val;
        }
    }

    public static class ETGetSubChInfoKeyVal extends ProtoEvent {
        public ChInfoKeyVal[] chInfos;

        public ETGetSubChInfoKeyVal() {
            mEvtType = 10015;
        }
    }

    public static class ETSessKickoff extends ProtoEvent {
        public long uid;
        public int kickType;
        public byte[] reason;

        public ETSessKickoff() {
            mEvtType = 10016;
        }
    }

    public static class ETSessMultiKick extends ProtoEvent {
        public byte[] mKickContext;

        public ETSessMultiKick() {
            mEvtType = 10017;
        }
    }

    public static class ETSessMultiKickNtf extends ProtoEvent {
        public ETSessMultiKickNtf() {
            mEvtType = 10018;
        }
    }

    public static class ETTextChatSvcResultRes extends ProtoEvent {
        public int reason;

        public ETTextChatSvcResultRes() {
            mEvtType = 10030;
        }
    }

    public static class EUpdateChInfo extends ProtoEvent {
        public int mResCode;

        public EUpdateChInfo() {
            mEvtType = 10049;
        }
    }

    public static class ERequestOperRes extends ProtoEvent {
        public int mOperType;
        public int mSubOperType;
        public int mResCode;

        public ERequestOperRes() {
            mEvtType = 10052;
        }
    }

    public static class ETPushOnlineUser extends ProtoEvent {
        public ETPushOnlineUser() {
            mEvtType = 10054;
        }
    }

    public static class ETRemoveSubChannel extends ProtoEvent {
        public long mTopSid;
        public long mSubSid;
        public long mUid;
        public long mPid;

        public ETRemoveSubChannel() {
            mEvtType = 10056;
        }
    }

    public static class ETChangeFolderRes extends ProtoEvent {
        public int mRes;
        public long mSid;

        public ETChangeFolderRes() {
            mEvtType = 39;
        }
    }
}
