package com.dallevex.live.utils.image;

/**
 * Result of an image load: the loaded resource (a Bitmap, Drawable or File, as the load asks) or a failure.
 */
public interface ImageLoaderListener<T> {

    void onLoadSuccess(T resource);

    void onFail();
}
