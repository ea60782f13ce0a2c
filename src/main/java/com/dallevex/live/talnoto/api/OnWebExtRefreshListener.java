package com.dallevex.live.talnoto.api;

/** Told, after the anchor's extension list was loaded again, whether the extension asked for is in it. */
public interface OnWebExtRefreshListener {

    void onSuccess(boolean isExist);
}
