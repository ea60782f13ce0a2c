/*
 * Keeps one native theme renderer alive through the long handle returned by ThemeJni.start, with
 * zero meaning not running. start turns the bottom and top bitmaps of a ThemeParams into RGBA
 * bytes and creates the renderer; drawFrame, updateInputs and stop then use the handle and do
 * nothing while it is zero. stop frees the renderer and resets the handle, and start calls it
 * first, so a restart replaces the previous renderer.
 */
package com.dallevex.anchor.cherry.theme;

import android.graphics.Bitmap;
import android.util.Log;

public class ThemeController {
    public ThemeJni jni = new ThemeJni();
    public long handle = 0;

    public void drawFrame(int id) {
        if(!isStarted()) {
            return;
        }
        jni.draw(handle, id);
    }

    public final boolean isStarted() {
        if(handle != 0) {
            return true;
        }
        return false;
    }

    public void start(ThemeParams themeParams) {
        Bitmap bgBitmap = themeParams.getBottomBitmap();
        Bitmap youxiaBitmap = themeParams.getTopBitmap();
        // At least one layer is needed because the frame size comes from a bitmap: the bottom one
        // when present, else the top one.
        if(bgBitmap == null && youxiaBitmap == null) {
            Log.i("LiveTheme", "start, both bottomBitmap and topBitmap are null");
            return;
        }
        int width = bgBitmap != null ? bgBitmap.getWidth() : youxiaBitmap.getWidth();
        int height = bgBitmap != null ? bgBitmap.getHeight() : youxiaBitmap.getHeight();
        stop();
        handle = jni.start(themeParams.isEnabled(), themeParams.getMode(), themeParams.getLayout(),
                width, height, BitmapConverter.toRgbaBytes(bgBitmap),
                BitmapConverter.toRgbaBytes(youxiaBitmap), themeParams.getLeft(),
                themeParams.getTop(), themeParams.getRight(), themeParams.getBottom());
        // A zero handle means native start failed; the controller stays stopped and later calls
        // are ignored.
        if(!isStarted()) {
            Log.e("LiveTheme", "ThemeJni.start fail.");
        }
    }

    public void stop() {
        if(!isStarted()) {
            return;
        }
        jni.stop(handle);
        handle = 0;

    }

    public void updateInputs(Bitmap bgBitmap, Bitmap youxiaBitmap, int left, int top, int right, int bottom) {
        if(!isStarted()) {
            return;
        }
        if(bgBitmap == null && youxiaBitmap == null) {
            Log.i("LiveTheme", "start, both bottomBitmap and topBitmap are null");
            return;
        }
        int width = bgBitmap != null ? bgBitmap.getWidth() : youxiaBitmap.getWidth();
        int height = bgBitmap != null ? bgBitmap.getHeight() : youxiaBitmap.getHeight();
        jni.updateInputParams(handle, width, height,
                BitmapConverter.toRgbaBytes(bgBitmap),
                BitmapConverter.toRgbaBytes(youxiaBitmap),
                left, top, right, bottom);
    }

    /**
     * Only the bitmaps and bounds reach native code; changes to enabled, mode and layout take
     * effect at the next start.
     */
    public void updateParams(ThemeParams themeParams) {
        updateInputs(themeParams.getBottomBitmap(), themeParams.getTopBitmap(), themeParams.getLeft(), themeParams.getTop(),
                themeParams.getRight(), themeParams.getBottom());
    }
}
