package com.duowan.live.webp;

import android.graphics.Bitmap;

/**
 * Callbacks from a WebP decoder or player: loaded or not, started, each decoded frame, ended.
 */
public interface Listener {

    void onLoadFail();

    void onLoadSuccess(int width, int height);

    void onStart(int loopCount);

    void onData(Bitmap bitmap);

    void onWebpAnimationEnd();
}
