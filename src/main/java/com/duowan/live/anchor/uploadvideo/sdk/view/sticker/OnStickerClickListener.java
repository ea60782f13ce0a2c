package com.duowan.live.anchor.uploadvideo.sdk.view.sticker;

import com.duowan.live.anchor.uploadvideo.sdk.view.video.BaseVideoListener;

/**
 * The sticker panel's listener beyond BaseVideoListener: the panel's finish button closed sticker
 * editing (VideoStickerView tells it when its listener implements this).
 */
public interface OnStickerClickListener extends BaseVideoListener {

    void onFinishClick();
}
