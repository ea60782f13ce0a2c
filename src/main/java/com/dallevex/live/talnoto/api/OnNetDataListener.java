package com.dallevex.live.talnoto.api;

/** The answer of one request of the mini-app host: the decoded response, or the failure. */
public interface OnNetDataListener<T> {

    void onSuccess(T data);

    void onError(Throwable e);
}
