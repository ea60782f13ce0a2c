package com.duowan.live.one.module.yysdk.service.yyprotocol.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Writes a protocol message: numbers little-endian, strings and byte arrays behind a 16-bit
 * length (pushString32 behind a 32-bit one), a Marshallable by its own marshall. The buffer grows
 * as needed.
 */
public class Pack {
    private ByteBuffer mBuffer = ByteBuffer.allocate(256).order(ByteOrder.LITTLE_ENDIAN);

    private void ensure(int more) {
        if (mBuffer.remaining() < more) {
            ByteBuffer bigger = ByteBuffer.allocate(Math.max(mBuffer.capacity() * 2, mBuffer.position() + more))
                    .order(ByteOrder.LITTLE_ENDIAN);
            mBuffer.flip();
            bigger.put(mBuffer);
            mBuffer = bigger;
        }
    }

    public Pack push(Uint8 value) {
        ensure(1);
        mBuffer.put((byte) value.longValue());
        return this;
    }

    public Pack push(Uint16 value) {
        ensure(2);
        mBuffer.putShort((short) value.longValue());
        return this;
    }

    public Pack push(Uint32 value) {
        ensure(4);
        mBuffer.putInt((int) value.longValue());
        return this;
    }

    public Pack push(Uint64 value) {
        ensure(8);
        mBuffer.putLong(value.longValue());
        return this;
    }

    /** A null array goes out as length 0. */
    public Pack push(byte[] bytes) {
        int len = bytes == null ? 0 : bytes.length;
        ensure(2 + len);
        mBuffer.putShort((short) len);
        if (len > 0) {
            mBuffer.put(bytes);
        }
        return this;
    }

    /** UTF-8 bytes behind a 16-bit length; null goes out as "". */
    public Pack push(String value) {
        return push(value == null ? null : value.getBytes(StandardCharsets.UTF_8));
    }

    public Pack push(Marshallable value) {
        value.marshall(this);
        return this;
    }

    public Pack pushString32(byte[] bytes) {
        int len = bytes == null ? 0 : bytes.length;
        ensure(4 + len);
        mBuffer.putInt(len);
        if (len > 0) {
            mBuffer.put(bytes);
        }
        return this;
    }

    /** Overwrites the 4 bytes at offset, e.g. a length placeholder pushed first. */
    public Pack replaceUint32(int offset, Uint32 value) {
        mBuffer.putInt(offset, (int) value.longValue());
        return this;
    }

    /** Bytes written so far. */
    public int size() {
        return mBuffer.position();
    }

    /** The backing buffer; its array can be longer than size(). */
    public ByteBuffer getBuffer() {
        return mBuffer;
    }

    public byte[] toBytes() {
        byte[] out = new byte[mBuffer.position()];
        System.arraycopy(mBuffer.array(), 0, out, 0, out.length);
        return out;
    }
}
