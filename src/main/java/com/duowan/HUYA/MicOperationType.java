/*
 * Enumerates microphone operations as fixed constants, each filed in a shared array by slot index
 * and carrying a separate code and a text name.
 */
package com.duowan.HUYA;

public final class MicOperationType {
    /**
     * Built before the constants, which write into it from their constructors; TAKE_OFF, for
     * example, sits at slot 4 but reports code 11.
     */
    public static MicOperationType[] __values = new MicOperationType[9];
    public static final MicOperationType CLOSE_MICRO = new MicOperationType(2, 3, "OPT_CLOSE_MICRO");
    public static final MicOperationType DOWN = new MicOperationType(1, 2, "OPT_DOWN");
    public static final MicOperationType FORBID = new MicOperationType(5, 12, "OPT_FORBID");
    public static final MicOperationType OPEN_MICRO = new MicOperationType(3, 4, "OPT_OPEN_MICRO");
    public static final MicOperationType RELIEVE_FORBID = new MicOperationType(6, 13, "OPT_RELIEVE_FORBID");
    public static final MicOperationType SHUT_UP = new MicOperationType(7, 14, "OPT_SHUT_UP");
    public static final MicOperationType STOP_SHUT_UP = new MicOperationType(8, 15, "OPT_STOP_SHUT_UP");
    public static final MicOperationType TAKE_OFF = new MicOperationType(4, 11, "OPT_TAKE_OFF");
    public static final MicOperationType UP = new MicOperationType(0, 1, "OPT_UP");
    public String __T = new String();
    public int __value;

    /**
     * A repeated slot index replaces the earlier entry, and an index of 9 or more throws
     * ArrayIndexOutOfBoundsException.
     */
    public MicOperationType(int i, int i2, String str) {
        this.__T = str;
        this.__value = i2;
        __values[i] = this;
    }

    public int getValue() {
        return this.__value;
    }

    @Override
    public String toString() {
        return this.__T;
    }
}
