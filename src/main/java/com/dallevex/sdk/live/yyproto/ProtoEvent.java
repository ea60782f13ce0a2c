package com.dallevex.sdk.live.yyproto;

/** Events that the media service sends back. */
public class ProtoEvent {

    /** Login result: an int result code (200 is success), then the inner uid as int64. */
    public static class ProtoEvtLoginRes extends Marshallable {
        public int res;
        public long uid;

        public void unmarshal(byte[] data) {
            unmarshall(data);
            res = popInt();
            uid = popInt64();
        }
    }
}
