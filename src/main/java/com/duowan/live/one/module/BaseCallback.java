/*
 * Carries a success, error or none status that subclass constructors pass up and readers fetch
 * through getStatus.
 */
package com.duowan.live.one.module;

public class BaseCallback {
    public enum Status {
        SUCCESS,
        ERROR,
        NONE
    }
    protected Status mCallBackStatus = Status.SUCCESS;

    public BaseCallback(Status status) {
        mCallBackStatus = status;
    }

    public Status getStatus() {
        return mCallBackStatus;
    }

}
