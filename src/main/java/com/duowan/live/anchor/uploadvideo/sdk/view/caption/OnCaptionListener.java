package com.duowan.live.anchor.uploadvideo.sdk.view.caption;

import com.duowan.live.anchor.uploadvideo.sdk.view.video.BaseVideoListener;

/**
 * The caption panel's listener beyond BaseVideoListener: the panel's finish button closed caption
 * editing (VideoCaptionView tells it when its listener implements this).
 */
public interface OnCaptionListener extends BaseVideoListener {

    void onCaptionFinish();
}
