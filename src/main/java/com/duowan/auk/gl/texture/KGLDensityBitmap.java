package com.duowan.auk.gl.texture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * A bitmap to be uploaded as a texture, decoded at the density of the resources it comes from.
 */
public class KGLDensityBitmap {
    private final Bitmap mBitmap;

    private KGLDensityBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    /** null when the resource does not decode. */
    public static KGLDensityBitmap decode(Context context, int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        return bitmap == null ? null : new KGLDensityBitmap(bitmap);
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public int getWidth() {
        return mBitmap.getWidth();
    }

    public int getHeight() {
        return mBitmap.getHeight();
    }
}
