/*
 * Input to SelfCoverMgr.updateCover: key picks the cover, a null bitmap removes it, rectF places
 * it.
 */
package com.dallevex.live.media.video.mirror;

import android.graphics.Bitmap;
import android.graphics.RectF;

public class SelfCoverData {

    public SelfCoverData(int key, Bitmap bitmap, RectF rectF) {
        this.key = key;
        this.bitmap = bitmap;
        this.rectF = rectF;
    }

    public int key;
    public Bitmap bitmap;
    public RectF rectF;
}
