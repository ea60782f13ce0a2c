/*
 * Enumerates request outcomes as three constants, success, timeout and server error, each stored
 * in a shared array at a slot equal to the code getValue returns.
 */
package com.duowan.HUYA;

public final class ResultCode {
    /**
     * Must precede the constants, which fill it.
     */
    public static ResultCode[] __values = new ResultCode[3];
    public static final ResultCode SERVER_ERROR = new ResultCode(2, 2, "kServerError");
    public static final ResultCode SUCCESS = new ResultCode(0, 0, "kSuccess");
    public static final ResultCode TIMEOUT = new ResultCode(1, 1, "kTimeout");
    public String __T = new String();
    public int __value;

    public ResultCode(int i, int i2, String str) {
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
