package com.yy.hymedia.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.duowan.live.plugin.helper.PluginSaveHelper;

/**
 * Bitmap helpers of the overlay drawers: load an overlay image from a file, and fit it into the
 * encode size.
 */
public class ImageUtil {

    /** Decodes the file at path; null when it is missing or not an image. */
    public static Bitmap getBitmapByPath(String path) {
        if (path == null) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Fits the source inside width x height, keeping its aspect ratio, centered, with transparent
     * margins (the plug-in saver's fit).
     */
    public static Bitmap mergeThumbnailBitmap(Bitmap source, int width, int height) {
        return PluginSaveHelper.mergeThumbnailBitmap(source, width, height);
    }
}
