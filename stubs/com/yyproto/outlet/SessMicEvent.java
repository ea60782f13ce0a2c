package com.yyproto.outlet;

import com.yyproto.base.ProtoEvent;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for the signal SDK's mic-queue events (com.yyproto, not served by any registry): one
 * session event type (10002), told apart by micEvtType().
 */
public class SessMicEvent {

    public static class ETSessMic extends ProtoEvent {
        protected int mMicEvtType;
        protected boolean mMicListChanged;

        public ETSessMic(int micEvtType, boolean micListChanged) {
            mEvtType = 10002;
            mMicEvtType = micEvtType;
            mMicListChanged = micListChanged;
        }

        public int micEvtType() {
            return mMicEvtType;
        }

        public boolean isMicListChanged() {
            return mMicListChanged;
        }
    }

    public static class ETSessMicAdd extends ETSessMic {
        public long uid;

        public ETSessMicAdd() {
            super(2, true);
        }
    }

    public static class ETSessMicAddBatch extends ETSessMic {
        public List<Long> uids = new ArrayList<>();

        public ETSessMicAddBatch() {
            super(3, true);
        }
    }

    public static class ETSessMicKickAll extends ETSessMic {
        public long admin_uid;

        public ETSessMicKickAll() {
            super(4, true);
        }
    }

    public static class ETSessMicDisable extends ETSessMic {
        public boolean is_disable;

        public ETSessMicDisable() {
            super(5, false);
        }
    }

    public static class ETSessMicDoubleTime extends ETSessMic {
        public long uid;
        public int time;

        public ETSessMicDoubleTime() {
            super(7, false);
        }
    }

    public static class ETSessMicTurn extends ETSessMic {
        public long uid;
        public int time;

        public ETSessMicTurn() {
            super(8, true);
        }
    }

    public static class ETSessMicDrag extends ETSessMic {
        public long uid;

        public ETSessMicDrag() {
            super(11, true);
        }
    }

    public static class ETSessMicMute extends ETSessMic {
        public boolean is_mute;
        public int time;

        public ETSessMicMute() {
            super(12, false);
        }
    }
}
