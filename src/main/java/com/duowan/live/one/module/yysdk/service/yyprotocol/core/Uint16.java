package com.duowan.live.one.module.yysdk.service.yyprotocol.core;

/**
 * An unsigned 16-bit protocol value; Pack writes it as 2 little-endian byte(s).
 */
public class Uint16 {
    private final long mValue;

    public Uint16(int value) {
        this((long) value);
    }

    public Uint16(long value) {
        mValue = value & 0xFFFFL;
    }

    public static Uint16 toUInt(long value) {
        return new Uint16(value);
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
        return obj instanceof Uint16 && ((Uint16) obj).mValue == mValue;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mValue);
    }
}
