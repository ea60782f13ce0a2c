package com.dallevex.mtp.hyns;

/**
 * A decoded answer: the response data, the server's result code and the raw bytes it came from.
 */
public class NSResponse<T> {

    private final T mData;
    private final int mCode;
    private final byte[] mRawData;

    public NSResponse(T data, int code, byte[] rawData) {
        mData = data;
        mCode = code;
        mRawData = rawData;
    }

    public T getData() {
        return mData;
    }

    public int getCode() {
        return mCode;
    }

    public byte[] getRawData() {
        return mRawData;
    }
}
