package com.duowan.live.one.wup;

import com.duowan.taf.jce.JceStruct;

/**
 * The answer side of one wup call made with WupHelper.sendRequest: the response is decoded into
 * the proto given here and handed to onSuccess; a failed call ends in onFailure. Both run on the
 * main thread.
 */
public abstract class WupEasyHandler<T extends JceStruct> {

    /** Why a call failed, in words. */
    public static class FailReason {
        public final String name;

        public FailReason(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    private final T mProto;

    public WupEasyHandler(T proto) {
        mProto = proto;
    }

    /** The object the response is decoded into. */
    public T getProto() {
        return mProto;
    }

    public abstract void onSuccess(T response);

    public abstract void onFailure(FailReason reason);
}
