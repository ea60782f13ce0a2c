package com.dallevex.sdk.live.yyproto;

/** Requests to the media service. */
public class ProtoReq {

    /** Subscribes to a service type. */
    public static class SubSvcType {
        public final int svcType;
        public String context;

        public SubSvcType(int svcType) {
            this.svcType = svcType;
        }
    }

    /** Unsubscribes from a service type. */
    public static class UnSubSvcType {
        public final int svcType;
        public String context;

        public UnSubSvcType(int svcType) {
            this.svcType = svcType;
        }
    }
}
