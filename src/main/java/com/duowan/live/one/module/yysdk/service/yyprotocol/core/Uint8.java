package com.duowan.live.one.module.yysdk.service.yyprotocol.core;

/**
 * An unsigned 8-bit protocol value; Pack writes it as 1 little-endian byte(s).
 */
public class Uint8 {
    private final long mValue;

    public Uint8(int value) {
        this((long) value);
    }

    public Uint8(long value) {
        mValue = value & 0xFFL;
    }

    public static Uint8 toUInt(long value) {
        return new Uint8(value);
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
        return obj instanceof Uint8 && ((Uint8) obj).mValue == mValue;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mValue);
    }
}
