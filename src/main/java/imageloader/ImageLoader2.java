package imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dallevex.live.utils.image.ImageLoaderListener;

import java.io.File;

/**
 * The instance form of the image loader for loads with no view: the listener gets the loaded
 * Drawable, Bitmap or downloaded File, or onFail.
 */
public class ImageLoader2 extends ImageLoader {

    private static final ImageLoader2 sInstance = new ImageLoader2();

    public static ImageLoader2 getInstance() {
        return sInstance;
    }

    /** Loads url as a Drawable, its corners rounded by radius when radius is above 0. */
    public void loadImage(Context context, String url, int radius, ImageLoaderListener<Drawable> listener) {
        RequestBuilder<Drawable> builder = Glide.with(context.getApplicationContext()).load(url);
        if (radius > 0) {
            builder = builder.apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)));
        }
        builder.listener(ImageLoader.<Drawable>listen(listener)).preload(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
    }

    /** Downloads url into the loader's cache; the listener gets the File. */
    public void loadFile(Context context, String url, ImageLoaderListener<File> listener) {
        loadImageOnly(context, url, listener);
    }
}
