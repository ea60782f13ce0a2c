package com.duowan.live.anchor.uploadvideo.sdk.view.video;

/**
 * Hears that a preview fragment has set up its views and data.
 */
public interface OnFragmentLoadFinishedListener {
    void onLoadFinished();
}
