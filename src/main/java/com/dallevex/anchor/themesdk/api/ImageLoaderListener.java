package com.dallevex.anchor.themesdk.api;

import android.graphics.Bitmap;

/**
 * Result of a theme view's image load: the loaded bitmap, or a failure.
 */
public interface ImageLoaderListener {

    boolean onLoadSuccess(Bitmap bitmap);

    boolean onFail();
}
