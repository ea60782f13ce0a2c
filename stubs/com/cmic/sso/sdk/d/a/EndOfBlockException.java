package com.cmic.sso.sdk.d.a;

import java.io.IOException;

/**
 * Stand-in for the operator login SDK's end-of-input signal of its block codecs (the SDK is no
 * registry's): thrown by a codec hook to end BaseCodec.process.
 */
public class EndOfBlockException extends IOException {
    public EndOfBlockException() {
        super();
    }

    public EndOfBlockException(String message) {
        super(message);
    }
}
