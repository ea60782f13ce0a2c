/*
 * Glide calls transform on a bitmap it has decoded and caches the result under the key that
 * updateDiskCacheKey writes.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Fits the loaded bitmap to the target size, cropping the centre.
 */
public class GlideBitmapTransform extends BitmapTransformation {

    /**
     * The key is the same for every instance, so any two instances share cached results.
     */
    public static final byte[] keyBytes = "app.image.GlideBitmapTransform".getBytes(Key.CHARSET);

    public GlideBitmapTransform(Context context) {
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(keyBytes);
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // centerCrop scales the bitmap to cover outWidth x outHeight and then cuts off the
        // overflow equally on both sides.
        return TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
    }
}
