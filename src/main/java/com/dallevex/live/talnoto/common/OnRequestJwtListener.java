package com.dallevex.live.talnoto.common;

/**
 * Result of asking for a mini-app's JWT: the token, or why it could not be had.
 */
public interface OnRequestJwtListener {

    void onSuccess(String jwt);

    void onError(Throwable t);
}
