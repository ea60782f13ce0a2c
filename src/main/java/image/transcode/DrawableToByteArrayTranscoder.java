/*
 * Turns a drawable into bytes by delegating on its runtime type. Bitmap drawables go through the
 * bitmap transcoder and GIF drawables through the GIF transcoder. The pool is used only to wrap
 * the bitmap as a bitmap resource before it is passed on.
 */
package image.transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.load.Options;

public final class DrawableToByteArrayTranscoder implements ResourceTranscoder<Drawable, byte[]> {

    public final BitmapPool bitmapPool;
    public final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
    public final ResourceTranscoder<GifDrawable, byte[]> gifDrawableTranscoder;

    public DrawableToByteArrayTranscoder(BitmapPool bitmapPool,
                                         ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder,
                                         ResourceTranscoder<GifDrawable, byte[]> gifDrawableTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifDrawableTranscoder = gifDrawableTranscoder;
    }

    @Override
    public Resource<byte[]> transcode(Resource<Drawable> toConvert, Options options) {
        Drawable drawable = toConvert.get();
        if (drawable instanceof BitmapDrawable) {
            // The drawable's bitmap is wrapped in a new resource tied to the pool, and that
            // wrapper, not the drawable resource, is passed on.
            return bitmapTranscoder.transcode(BitmapResource.obtain(
                    ((BitmapDrawable) drawable).getBitmap(), bitmapPool),
                    options);
        } else if (drawable instanceof GifDrawable) {
            // The same resource object is passed on after a cast, since the drawable inside is
            // already known to be a GIF drawable.
            return gifDrawableTranscoder.transcode(castToGifDrawableResource(toConvert), options);
        }
        // Any other drawable type yields null instead of bytes.
        return null;
    }

    @SuppressWarnings("unchecked")
    public static Resource<GifDrawable> castToGifDrawableResource(Resource<Drawable> toConvert) {
        // Casting through the raw type bypasses the generic check, so the held drawable must
        // already be a GifDrawable, as transcode confirms first.
        return (Resource<GifDrawable>) (Resource) toConvert;
    }
}
