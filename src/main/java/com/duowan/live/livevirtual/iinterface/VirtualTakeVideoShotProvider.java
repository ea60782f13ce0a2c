package com.duowan.live.livevirtual.iinterface;

import android.graphics.RectF;

import com.duowan.live.virtual.listener.IVirtualTakeVideoShotCallback;

/**
 * Takes a picture of a region of the live video for the virtual avatar (a face region, say) and
 * hands the bitmap to the callback.
 */
public interface VirtualTakeVideoShotProvider {
    void takeVideoShot(long videoId, int width, int height, RectF rectF, IVirtualTakeVideoShotCallback listener);
}
