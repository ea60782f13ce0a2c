package com.dallevex.sdk.live.yyproto;

/**
 * Base of the media invoke payloads: a subclass pushes its fields in marshall() and ends with
 * super.marshall(); nested parts override marshall(ByteBuffer) instead.
 */
public class HPMarshaller extends Marshallable {

    /** Marshals into the pooled buffer of out and returns the bytes written. */
    public byte[] HPmarshall(MshBuffer out) {
        super.marshall(out.getBuffer());
        return marshall();
    }
}
