package com.dallevex.live.beauty.base.api;

import android.view.Surface;

/**
 * Preview of the game stream shown under the stickers: follows the preview surface and takes the
 * touches made on it.
 */
public interface IGamePreviewStream {
    void surfaceCreate(Surface surface);

    void surfaceChanged(int width, int height);

    void surfaceDestroyed();

    void onTouch(int type, float x, float y, int action);
}
