/*
 * Decodes an image file into an ARGB_8888 bitmap in two passes. A bounds-only read gives the
 * source size, and a sample size is chosen when the request's resize target is smaller than that
 * size. The downsampled bitmap is then cut to the target width and height around its center, along
 * the axis that overshoots more. With no downsampling, or when the options turn cropping off, the
 * decoded bitmap is returned uncropped.
 */
package com.dallevex.svkit.basic.imageloader.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

import com.bumptech.glide.load.resource.bitmap.n_2;
import com.dallevex.svkit.basic.imageloader.ImageRequest;
import com.dallevex.svkit.basic.imageloader.ResizeOptions;
import com.dallevex.svkit.basic.imageloader.inter.Decoder;
import com.dallevex.svkit.basic.utils.BitmapUtils;

public class DefaultDecoder implements Decoder {
    @Override
    public Bitmap decode(ImageRequest imageRequest) {
        Bitmap croppedImage;
        int inSampleSize;
        int newSize;
        int newSize2;
        int sImageHeight;
        String str = imageRequest.getPath();
        ResizeOptions rotationOptions = imageRequest.getResizeOptions();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inMutable = imageRequest.getMutable();
        // Bounds-only pass fills outWidth and outHeight without allocating pixels; it is switched
        // off again before the real decode, which would otherwise return null.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(str, opts);
        int outWidth = opts.outWidth;
        int outHeight = opts.outHeight;
        // With no resize options the target equals the source size, so the sampling branch below
        // is skipped and the full decode is returned.
        if (rotationOptions == null) {
            newSize = outWidth;
        } else {
            newSize = rotationOptions.getResizeWidth();
        }
        if (rotationOptions == null) {
            newSize2 = outHeight;
        } else {
            newSize2 = rotationOptions.getResizeHeight();
        }
        boolean useCrop = false;
        int i = 1;
        if (newSize2 < outHeight || newSize < outWidth) {
            // Integer ratios compare how far each axis exceeds its target: 4000x3000 to 1000x500
            // gives 4 < 6, so height is the axis cropped; a zero target width or height throws
            // ArithmeticException here.
            if (outWidth / newSize < outHeight / newSize2) {
                useCrop = true;
            }
            inSampleSize = BitmapUtils.calcSampleSize(outWidth, outHeight, newSize, newSize2, Math.max(newSize, newSize2) * 2, false);
        } else {
            inSampleSize = 1;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = inSampleSize;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        n_2.a(opts, ColorSpace.get(ColorSpace.Named.SRGB));
        Bitmap destImage = BitmapFactory.decodeFile(str, opts);
        // i is still 1 here, so a full-size decode or a request that turns cropping off skips the
        // crop.
        if (inSampleSize == i || (rotationOptions != null && !rotationOptions.isNeedInCrop())) {
            return destImage;
        }
        if (useCrop) {
            // Vertical center offset clamped at 0: a 1000x750 decode cut to 1000x500 starts at row
            // 125.
            int startY = (destImage.getHeight() / 2) - (newSize2 / 2);
            if (startY < 0) {
                i = 0;
            } else {
                i = destImage.getHeight() / 2 - (newSize2 / 2);
            }
            croppedImage = Bitmap.createBitmap(destImage, 0, i, newSize, newSize2);
        } else {
            if (((destImage.getWidth() / 2) - (newSize / 2)) < 0) {
                sImageHeight = 0;
            } else {
                sImageHeight = destImage.getWidth() / 2 - (newSize / 2);
            }
            croppedImage = Bitmap.createBitmap(destImage, sImageHeight, 0, newSize, newSize2);
        }
        destImage.recycle();
        return croppedImage;
    }
}
