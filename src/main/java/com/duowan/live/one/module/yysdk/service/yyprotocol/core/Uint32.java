package com.duowan.live.one.module.yysdk.service.yyprotocol.core;

/**
 * An unsigned 32-bit protocol value; Pack writes it as 4 little-endian byte(s).
 */
public class Uint32 {
    private final long mValue;

    public Uint32(int value) {
        this((long) value);
    }

    public Uint32(long value) {
        mValue = value & 0xFFFFFFFFL;
    }

    public static Uint32 toUInt(long value) {
        return new Uint32(value);
    }

    public int toInt() {
        return (int) mValue;
    }

    public long longValue() {
        return mValue;
    }

    @Override
    public String toString() {
        return String.valueOf(mValue);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Uint32 && ((Uint32) obj).mValue == mValue;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mValue);
    }
}
