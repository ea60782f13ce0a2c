package com.dallevex.live.talnoto.api;

/**
 * Result of loading the anchor's mini-app (extension) list.
 */
public interface OnLoadExtListListener {

    void onLoaded();

    void onError(String msg);
}
