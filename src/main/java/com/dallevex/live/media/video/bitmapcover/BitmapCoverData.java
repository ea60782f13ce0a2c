/*
 * Carries one overlay request for BitmapCoverMgr.updateBitmapCover: a key choosing the helper, the
 * bitmap (null removes that key's overlay), a fractional placement rect, the PREVIEW/ENCODE show
 * mask and the preview-bound flag.
 */
package com.dallevex.live.media.video.bitmapcover;

import android.graphics.Bitmap;
import android.graphics.RectF;

public class BitmapCoverData {
    public int key;
    public Bitmap bitmap;
    public RectF rectF;
    public int showType;
    public boolean previewInBound;
    public RectF linkUploadRectF;

    public BitmapCoverData(int key, Bitmap bitmap, RectF rectF, int showType, boolean previewInBound, RectF linkUploadRectF) {
        this.key = key;
        this.bitmap = bitmap;
        this.rectF = rectF;
        this.showType = showType;
        this.previewInBound = previewInBound;
        this.linkUploadRectF = linkUploadRectF;
    }
}
