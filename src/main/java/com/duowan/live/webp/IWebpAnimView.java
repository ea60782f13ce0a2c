package com.duowan.live.webp;

import android.view.ViewGroup;

/**
 * A view that plays an animated WebP from a path (a file path or file:///android_asset/...); the
 * implementation must be a View, WebpPlayer adds it to its container.
 */
public interface IWebpAnimView {

    void setLayoutParams(ViewGroup.LayoutParams params);

    void setPlayLoop(boolean loop);

    void setGravity(int gravity);

    void startAnimation(String path);

    void stopAnimation();

    /** Plays the last started path again from its first frame. */
    void restart();

    void setListener(Listener listener);

    void onPause();

    void onResume();
}
