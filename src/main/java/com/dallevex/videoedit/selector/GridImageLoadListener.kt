/*
 * Logs whether each grid thumbnail load passed to the image loader succeeded or failed. It never
 * uses the bitmap and never retries.
 */
package com.dallevex.videoedit.selector

import android.graphics.Bitmap
import com.duowan.auk.util.L
import com.dallevex.live.utils.image.ImageLoaderListener

/**
 * 缩略图加载监听
 */
class GridImageLoadListener: ImageLoaderListener<Bitmap> {
    override fun onLoadSuccess(result: Bitmap?) {
        L.info("loadGridImage onLoadSuccess")
    }

    override fun onFail() {
        L.info("loadGridImage Fail")
    }
}
