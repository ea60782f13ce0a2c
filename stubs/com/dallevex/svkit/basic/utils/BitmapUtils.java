package com.dallevex.svkit.basic.utils;

import android.graphics.BitmapFactory;
import android.graphics.Point;

import java.util.Locale;

/**
 * Stand-in for the video-edit engine's bitmap helpers (SvKit, a native/GL editing engine that no
 * registry serves): whether a media file is a picture, by its extension, and a picture's size.
 */
public class BitmapUtils {

    public static boolean isImageFile(String path) {
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase(Locale.ROOT);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".webp") || lower.endsWith(".bmp") || lower.endsWith(".gif")
                || lower.endsWith(".heic");
    }

    /**
     * Writes the bitmap to path (PNG, or JPEG for a .jpg/.jpeg name), making its folder; with
     * notifyGallery and a context the media scanner is told of the file. False when it can't be
     * written.
     */
    public static boolean saveBitmap(android.content.Context context, String path, android.graphics.Bitmap bitmap,
                                     boolean notifyGallery) {
        if (path == null || bitmap == null) {
            return false;
        }
        java.io.File file = new java.io.File(path);
        java.io.File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        String lower = path.toLowerCase(Locale.ROOT);
        android.graphics.Bitmap.CompressFormat format = lower.endsWith(".jpg") || lower.endsWith(".jpeg")
                ? android.graphics.Bitmap.CompressFormat.JPEG : android.graphics.Bitmap.CompressFormat.PNG;
        try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            if (!bitmap.compress(format, 100, out)) {
                return false;
            }
        } catch (java.io.IOException e) {
            return false;
        }
        if (notifyGallery && context != null) {
            android.media.MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
        }
        return true;
    }

    /** The stored width and height of a picture file (bounds only); 0x0 when it can't be read. */
    public static Point getBitmapSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new Point(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }

    /**
     * The power-of-two sample size that brings a picture of that size within the required width
     * and height (and its larger side within maxSide); rounded down to a power of two unless
     * roundUp.
     */
    public static int calcSampleSize(int width, int height, int reqWidth, int reqHeight, int maxSide, boolean roundUp) {
        int sampleSize = 1;
        if (width <= 0 || height <= 0) {
            return sampleSize;
        }
        while ((width / (sampleSize * 2) >= reqWidth && height / (sampleSize * 2) >= reqHeight)
                || Math.max(width, height) / sampleSize > maxSide) {
            sampleSize *= 2;
        }
        if (roundUp && (width / sampleSize > reqWidth || height / sampleSize > reqHeight)) {
            sampleSize *= 2;
        }
        return sampleSize;
    }
}
