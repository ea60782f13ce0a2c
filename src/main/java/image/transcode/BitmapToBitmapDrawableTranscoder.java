/*
 * Turns a bitmap resource into a bitmap drawable resource bound to the given resources.
 */
package image.transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.Options;

public class BitmapToBitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
    public final Resources resources;

    public BitmapToBitmapDrawableTranscoder(Resources resources) {
        // Resources must be non-null; a null argument fails here, at construction, rather than at
        // transcode time.
        this.resources = Preconditions.checkNotNull(resources);
    }

    @Override
    public Resource<BitmapDrawable> transcode(Resource<Bitmap> resource, Options options) {
        // The drawable is not built now; the bitmap resource is wrapped so the drawable is made
        // lazily.
        return LazyBitmapDrawableResource.obtain(this.resources, resource);
    }
}
