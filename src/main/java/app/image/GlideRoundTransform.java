/*
 * Rounds a bitmap's corners for Glide. It draws an opaque rounded rectangle as a mask, then draws
 * the source through it with SRC_IN, so only pixels inside the rounded shape remain. Equality,
 * hashCode and the disk cache key all depend only on radius, so instances with the same radius
 * share cached results.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * GlideRoundTransform
 */
public class GlideRoundTransform extends BitmapTransformation {

    /**
     * Corner radius in pixels, used for both the x and y radii; 0 gives square corners.
     */
    public int radius = 0;
    /**
     * These fixed bytes go into the disk cache key, followed by the radius.
     */
    public static final byte[] keyBytes = "com.dallevex.live.utils.image.GlideRoundTransform".getBytes(Key.CHARSET);

    public GlideRoundTransform(Context context, int radiusFloat) {
        radius = radiusFloat;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(keyBytes);
        // The radius is written as 4 big-endian bytes, so radius 8 appends 00 00 00 08.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool,
                          Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used; the result keeps the input's width and height.
        return roundBitmap(pool, toTransform);
    }

    public Bitmap roundBitmap(BitmapPool bitmapPool, Bitmap bitmap) {
        if (null == bitmap) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap temp = null;
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        // Reuses a pooled bitmap of the same size and config when one is available; createBitmap
        // covers a pool that returns null.
        temp = bitmapPool.get(w, h, config);
        if (temp == null) {
            temp = Bitmap.createBitmap(w, h, config);
        }
        Canvas canvas = new Canvas(temp);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        // The mask is fully opaque, so SRC_IN below keeps bitmap pixels exactly where the rounded
        // rectangle was drawn.
        paint.setColor(0xff000000);
        // With radius 0 this fills the whole rectangle, so the bitmap is copied without rounding.
        canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return temp;
    }

    @Override
    public boolean equals(Object o) {
        // Two instances are equal exactly when their radii match, which agrees with hashCode and
        // the disk cache key.
        if (o instanceof GlideRoundTransform) {
            GlideRoundTransform other = (GlideRoundTransform) o;
            return this.radius == other.radius;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Radius 10 hashes the fixed class string followed by "_10", so equal radii give equal
        // hashes.
        return ("com.dallevex.live.utils.image.GlideRoundTransform" + "_" + radius).hashCode();
    }
}
