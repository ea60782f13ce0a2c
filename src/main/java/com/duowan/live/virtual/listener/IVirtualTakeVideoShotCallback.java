package com.duowan.live.virtual.listener;

import android.graphics.Bitmap;

/**
 * Receives the picture taken from the live video.
 */
public interface IVirtualTakeVideoShotCallback {
    void onTakeVideoShotCallback(Bitmap bitmap);
}
