package com.dallevex.live.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dallevex.game.virtual.download.VirtualResourceDownloaderManager;

/**
 * Decodes an image file on disk.
 */
public class BitmapFileLoader {

    /** The bitmap of the file at path; null when it is missing or not an image. */
    public static Bitmap load(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** Also reads the bundled backgrounds that channel types name by file:///android_asset/ paths. */
    public static Bitmap loadBitmap(String path) {
        return VirtualResourceDownloaderManager.loadBitmap(path);
    }
}
