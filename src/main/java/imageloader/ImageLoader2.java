package imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dallevex.live.utils.image.ImageLoaderListener;

import java.io.File;

/**
 * The instance form of the image loader: loads with no view (the listener gets the loaded
 * Drawable, Bitmap or downloaded File, or onFail), and the sized, rounded and pausable loads into
 * a view that the picture selector's image engine asks for.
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

    /** Loads url as a Bitmap and waits for it; null when it fails. Not for the main thread. */
    public Bitmap loadImage(Context context, String url) {
        try {
            return Glide.with(context.getApplicationContext()).asBitmap().load(url).submit().get();
        } catch (Exception e) {
            return null;
        }
    }

    /** Downloads url into the loader's cache; the listener gets the File. */
    public void loadFile(Context context, String url, ImageLoaderListener<File> listener) {
        loadImageOnly(context, url, listener);
    }

    /**
     * Loads url into view at width x height, centre-cropped with rounded corners; a thumbnail at
     * thumbnailSize of that size shows first.
     */
    public void loadRounded(Context context, ImageView view, String url, int placeholder, int width, int height,
                            int radius, float thumbnailSize) {
        RequestOptions options = new RequestOptions().placeholder(placeholder).override(width, height);
        if (radius > 0) {
            options = options.transform(new CenterCrop(), new RoundedCorners(radius));
        }
        Glide.with(context).load(url).apply(options).thumbnail(thumbnailSize).into(view);
    }

    /**
     * Loads url into view as a Bitmap, at width x height when both are above 0 (else at the view's
     * size); the listener gets the Bitmap or onFail.
     */
    public void loadWithListener(Context context, ImageView view, String url, int placeholder, int width, int height,
                                 boolean skipMemoryCache, ImageLoaderListener<Bitmap> listener) {
        RequestOptions options = new RequestOptions().placeholder(placeholder).skipMemoryCache(skipMemoryCache);
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        Glide.with(context).asBitmap().load(url).apply(options).listener(ImageLoader.<Bitmap>listen(listener)).into(view);
    }

    /** Loads url into view at width x height. */
    public void loadSized(Context context, ImageView view, String url, int width, int height) {
        Glide.with(context).load(url).apply(new RequestOptions().override(width, height)).into(view);
    }

    /** Holds back the loads started for this context (e.g. while a list flings). */
    public void pauseRequests(Context context) {
        Glide.with(context).pauseRequests();
    }

    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }
}
