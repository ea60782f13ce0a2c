/*
 * Applies one of three BitmapUtils operations, chosen by mode, as a Glide bitmap transformation,
 * and puts mode into the disk cache key.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.duowan.auk.util.BitmapUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class GlideModeTransform extends BitmapTransformation {
    public final byte[] keyBytes = "com.dallevex.live.GlideTransform".getBytes(Charset.forName("UTF-8"));


    public GlideModeTransform(Context context, int mode) {
        this.mode = mode;
    }

    public int mode;

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Mode 1 returns a circular crop, 2 scales to outWidth by outHeight, 3 returns a box blur;
        // other values return the input unchanged.
        switch (mode) {
            case 1:
                return BitmapUtils.getCircle(toTransform);
            case 2:
                return BitmapUtils.scale(toTransform, outWidth, outHeight);
            case 3:
                return BitmapUtils.BoxBlurFilter(toTransform);

        }

        return toTransform;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key bytes are followed by mode, so each mode writes its own disk key.
        messageDigest.update(keyBytes);
        messageDigest.update(String.valueOf(mode).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public int hashCode() {
        // The hash is a fixed constant, so every instance has the same hash whatever its mode.
        return 719428573;
    }


}
