package com.dallevex.anchor.themesdk.avatar.cartoon;

import android.graphics.Bitmap;

/**
 * Result of a cartoon update: an animation path, or a bitmap with the url it was captured from.
 */
public interface IUpdateCallback {
    void onUpdateResult(String type, boolean isAnim, String animPath, Bitmap bitmap, String captureUrl);
}
