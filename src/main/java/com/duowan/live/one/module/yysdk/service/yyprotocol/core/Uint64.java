package com.duowan.live.one.module.yysdk.service.yyprotocol.core;

/**
 * An unsigned 64-bit protocol value (kept in a long); Pack writes it as 8 little-endian bytes.
 */
public class Uint64 {
    private final long mValue;

    public Uint64(int value) {
        this((long) value);
    }

    public Uint64(long value) {
        mValue = value;
    }

    public static Uint64 toUInt(long value) {
        return new Uint64(value);
    }

    public int toInt() {
        return (int) mValue;
    }

    public long longValue() {
        return mValue;
    }

    @Override
    public String toString() {
        return Long.toUnsignedString(mValue);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Uint64 && ((Uint64) obj).mValue == mValue;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mValue);
    }
}
