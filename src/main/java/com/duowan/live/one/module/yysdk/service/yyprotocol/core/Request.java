package com.duowan.live.one.module.yysdk.service.yyprotocol.core;

/**
 * A received message as Sender writes it: head() reads the length, uri and result code, and
 * getPackData() reads the body after them. reload() lets one Request read the next message.
 */
public class Request {
    private Unpack mUnpack;
    private Uint32 mUri;

    public Request(byte[] data) {
        reload(data);
    }

    public void reload(byte[] data) {
        mUnpack = new Unpack(data);
        mUri = null;
    }

    public void head() {
        mUnpack.popUint32();
        mUri = mUnpack.popUint32();
        mUnpack.popUint16();
    }

    public Uint32 getUri() {
        return mUri;
    }

    public Unpack getPackData() {
        return mUnpack;
    }
}
