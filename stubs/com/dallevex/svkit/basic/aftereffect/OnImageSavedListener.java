package com.dallevex.svkit.basic.aftereffect;

import android.graphics.Bitmap;

/**
 * Stand-in for the video-edit engine's frame-capture callback (SvKit, no registry serves it): the
 * captured frame, or null when none could be read.
 */
public interface OnImageSavedListener {
    void onImageSaved(Bitmap bitmap);
}
