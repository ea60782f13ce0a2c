package com.yyproto.outlet;

import com.yyproto.base.ProtoEvent;

/*
 * Stand-in for the signal SDK's service-channel events (com.yyproto, not served by any registry).
 */
public class SvcEvent {

    public static class EtSvcBase extends ProtoEvent {
        public EtSvcBase(int evtType) {
            mEvtType = evtType;
        }
    }

    public static class ETSvcData extends EtSvcBase {
        public int mSvcType;
        public byte[] mData;

        public ETSvcData() {
            super(1);
        }
    }

    public static class ETSvcSubscribeRes extends EtSvcBase {
        public ETSvcSubscribeRes() {
            super(2);
        }
    }

    public static class ETSvcChannelState extends EtSvcBase {
        public int state;

        public ETSvcChannelState() {
            super(4);
        }
    }

    public static class ETSvcOperateRes extends EtSvcBase {
        public int resCode;

        public ETSvcOperateRes() {
            super(5);
        }
    }
}
