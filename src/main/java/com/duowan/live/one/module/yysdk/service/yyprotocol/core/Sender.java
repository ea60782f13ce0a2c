package com.duowan.live.one.module.yysdk.service.yyprotocol.core;

import java.nio.ByteBuffer;

/**
 * Packs one message for sending: a header of total length (32 bits, header included), uri (32 bits)
 * and result code 200 (16 bits), then the message body. endPack fills in the length.
 */
public class Sender {
    private static final int HEADER_SIZE = 10;

    private final Pack mPack = new Pack();

    public Sender(int uri, Marshallable msg) {
        mPack.push(Uint32.toUInt(0));
        mPack.push(Uint32.toUInt(uri));
        mPack.push(Uint16.toUInt(200));
        msg.marshall(mPack);
    }

    public void endPack() {
        mPack.replaceUint32(0, Uint32.toUInt(mPack.size()));
    }

    /** The backing buffer; its array can be longer than headerSize() + bodySize(). */
    public ByteBuffer getBuffer() {
        return mPack.getBuffer();
    }

    public int headerSize() {
        return HEADER_SIZE;
    }

    public int bodySize() {
        return mPack.size() - HEADER_SIZE;
    }
}
