/*
 * Turns an Android Bitmap into a flat byte array of four bytes per pixel in R, G, B, A order, row
 * by row, as ThemeController needs for the native theme calls.
 */
package com.dallevex.anchor.cherry.theme;

import android.graphics.Bitmap;

public class BitmapConverter {

    public static byte[] toRgbaBytes(Bitmap bitmap) {
        // A null bitmap gives null back, which lets a caller pass an absent layer.
        if(bitmap == null) {
            return null;
        }

        int[] argbPixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        byte[] rgbaBytes = new byte[argbPixels.length * 4];

        bitmap.getPixels(argbPixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        // Each packed ARGB int is reordered; e.g. 0x80FF2010 gives the bytes 0xFF, 0x20, 0x10,
        // 0x80.
        for (int i = 0, rgbaIndex = 0; i < argbPixels.length; i++) {
            int argbPixel = argbPixels[i];
            rgbaBytes[rgbaIndex++] = (byte) ((argbPixel >> 16) & 0xFF);  //R
            rgbaBytes[rgbaIndex++] = (byte) ((argbPixel >> 8) & 0xFF);   //G
            rgbaBytes[rgbaIndex++] = (byte) (argbPixel & 0xFF);          //B
            rgbaBytes[rgbaIndex++] = (byte) ((argbPixel >> 24) & 0xFF);  //A
        }

        return rgbaBytes;
    }
}
