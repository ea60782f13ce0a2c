package com.duowan.live.one.module.yysdk.service.yyprotocol.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Reads back what Pack wrote, in the same order: little-endian numbers, 16-bit-length strings and
 * byte arrays, 32-bit-length strings with popString32.
 */
public class Unpack {
    private final ByteBuffer mBuffer;

    public Unpack(byte[] data) {
        this(data, 0, data.length);
    }

    public Unpack(byte[] data, int offset, int length) {
        mBuffer = ByteBuffer.wrap(data, offset, length).order(ByteOrder.LITTLE_ENDIAN);
    }

    public Uint8 popUint8() {
        return new Uint8(mBuffer.get());
    }

    public Uint16 popUint16() {
        return new Uint16(mBuffer.getShort());
    }

    public Uint32 popUint32() {
        return new Uint32(mBuffer.getInt());
    }

    public Uint64 popUint64() {
        return new Uint64(mBuffer.getLong());
    }

    public int popInt() {
        return mBuffer.getInt();
    }

    public byte[] popBytes() {
        byte[] bytes = new byte[mBuffer.getShort() & 0xFFFF];
        mBuffer.get(bytes);
        return bytes;
    }

    public String popString() {
        return new String(popBytes(), StandardCharsets.UTF_8);
    }

    public String popString32() {
        byte[] bytes = new byte[mBuffer.getInt()];
        mBuffer.get(bytes);
        return new String(bytes);
    }
}
