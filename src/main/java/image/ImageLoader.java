/*
 * Every load into a view funnels into into(), which picks the placeholder and error images (the
 * call's own or the shared defaults), adds a circle or rounded crop, turns an empty URL into a
 * null model and attaches the adapter from listen(). The many public load, display and avatar
 * methods differ only in the arguments they pass to it. Loads without a view run through Glide's
 * preload on the application context and report only to the listener, while the Bitmap methods
 * that return a value block on submit().get() and give null on any exception.
 */
package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dallevex.live.utils.image.ImageLoaderListener;

/**
 * Static image loading on top of Glide: a URL, file path or resource id into a view, with a placeholder (also
 * shown on failure or for an empty URL), rounded or circle crops, listeners, and blocking bitmap loads.
 */
public class ImageLoader {

    /** Placeholder and error images used when a call gives none (set by setDefaultImages). */
    protected static int sDefaultPlaceholder, sDefaultError;

    /**
     * Stored statically and read by every later into() call whose placeholder is 0; requests
     * already built keep the images they were given.
     */
    public static void setDefaultImages(int placeholderResId, int errorResId) {
        sDefaultPlaceholder = placeholderResId;
        sDefaultError = errorResId;
    }

    /** Loads model (String, File, Uri, Bitmap or Integer resource id) into view. */
    protected static void into(ImageView view, Object model, int placeholder, int radius, boolean circle,
                               final ImageLoaderListener listener) {
        if (view == null) {
            return;
        }
        RequestOptions options = new RequestOptions().dontAnimate();
        // A non-zero placeholder serves as both placeholder and error image; with 0 both come from
        // the defaults, e.g. placeholder 0 with defaults (A, B) gives holder A and error B, while
        // placeholder P gives P for both.
        int holder = placeholder != 0 ? placeholder : sDefaultPlaceholder;
        int error = placeholder != 0 ? placeholder : sDefaultError;
        // A resource id of 0 means none, so that option is left unset rather than passed to Glide.
        if (holder != 0) {
            options = options.placeholder(holder);
        }
        if (error != 0) {
            options = options.error(error);
        }
        // circle takes precedence: radius is ignored when circle is true.
        if (circle) {
            options = options.circleCrop();
        } else if (radius > 0) {
            // CenterCrop runs first so the corners are cut on the image as cropped to the target's
            // shape.
            options = options.transform(new CenterCrop(), new RoundedCorners(radius));
        }
        // An empty string becomes a null model, which Glide fails at once without a fetch, so the
        // error image set above is shown; e.g. load(view, "") shows sDefaultError.
        if (model instanceof String && ((String) model).length() == 0) {
            model = null;
        }
        RequestBuilder<Drawable> builder = Glide.with(view).load(model).apply(options);
        // listen(null) returns null, which leaves the request with no listener.
        builder.listener(listen(listener)).into(view);
    }

    /**
     * Adapts an ImageLoaderListener to Glide's callback; null in gives null out.
     */
    protected static <T> RequestListener<T> listen(final ImageLoaderListener listener) {
        if (listener == null) {
            return null;
        }
        return new RequestListener<T>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<T> target, boolean isFirstResource) {
                listener.onFail();
                // Returning false lets Glide go on to put the error image on the target.
                return false;
            }

            @Override
            public boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource,
                                           boolean isFirstResource) {
                listener.onLoadSuccess(resource);
                // false again, so Glide still hands the resource to its target after the listener
                // has seen it.
                return false;
            }
        };
    }

    /** Loads with no view; the listener gets the Drawable, or onFail. */
    public static void load(Context context, String url, ImageLoaderListener listener) {
        // SIZE_ORIGINAL for both sides decodes the image at its source size.
        load(context, url, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, listener);
    }

    public static void load(Context context, Object model, int width, int height, ImageLoaderListener listener) {
        // The application context keeps the load apart from any activity's lifecycle; preload
        // fills Glide's cache and the listener is the only place the Drawable arrives.
        Glide.with(context.getApplicationContext()).load(model).listener(ImageLoader.<Drawable>listen(listener))
                .preload(width, height);
    }

    /** Plays the GIF at uri in view, at width x height (Target.SIZE_ORIGINAL keeps its own size). */
    public static void loadGif(Context context, int width, int height, ImageView view, android.net.Uri uri) {
        if (view == null) {
            return;
        }
        // override sets the decode size, not the view's layout size.
        Glide.with(context).asGif().load(uri).override(width, height).into(view);
    }

    /** Shows a still of the picture or video at uri in view, decoded at width x height. */
    public static void loadThumbnail(Context context, int width, int height, ImageView view, android.net.Uri uri) {
        if (context == null || view == null) {
            return;
        }
        // centerCrop fills the decoded width x height, trimming whichever side overflows.
        Glide.with(context).asBitmap().load(uri).override(width, height).centerCrop().into(view);
    }

    /** resourceType 0 loads uri as a URL or path, otherwise as a resource id given in uri. */
    public static void load(Context context, ImageView view, String uri, int placeholder, int resourceType,
                            ImageLoaderListener listener) {
        Object model = uri;
        // Only an all-digit uri is taken as a resource id: resourceType 1 with "123" loads id 123,
        // while "abc" or "-5" stays a string; digits beyond int range make Integer.valueOf throw.
        if (resourceType != 0 && uri != null && uri.matches("\\d+")) {
            model = Integer.valueOf(uri);
        }
        into(view, model, placeholder, 0, false, listener);
    }

    /**
     * With placeholder 0, into() falls back to sDefaultPlaceholder and sDefaultError.
     */
    public static void load(ImageView view, String url) {
        into(view, url, 0, 0, false, null);
    }

    public static void load(ImageView view, String url, int placeholder) {
        into(view, url, placeholder, 0, false, null);
    }

    public static void load(Context context, ImageView view, String url) {
        into(view, url, 0, 0, false, null);
    }

    public static void loadImage(ImageView view, String url) {
        into(view, url, 0, 0, false, null);
    }

    public static void loadImage(ImageView view, String url, int placeholder) {
        into(view, url, placeholder, 0, false, null);
    }

    public static void loadImage(Context context, ImageView view, String url, int placeholder) {
        into(view, url, placeholder, 0, false, null);
    }

    public static void loadImage(Context context, ImageView view, String url, int placeholder,
                                 ImageLoaderListener listener) {
        into(view, url, placeholder, 0, false, listener);
    }

    public static void loadImageWithOption(ImageView view, String url, int placeholder) {
        into(view, url, placeholder, 0, false, null);
    }

    public static void loadImageWithDefault(ImageView view, String url, int placeholder) {
        into(view, url, placeholder, 0, false, null);
    }

    public static void loadWithDefault(ImageView view, String url, int placeholder) {
        into(view, url, placeholder, 0, false, null);
    }

    public static void loadWithPlaceholder(ImageView view, String url, int placeholder) {
        into(view, url, placeholder, 0, false, null);
    }

    public static void loadMsgImage(ImageView view, String url) {
        into(view, url, 0, 0, false, null);
    }

    public static void loadUrl(ImageView view, String url, int placeholder) {
        into(view, url, placeholder, 0, false, null);
    }

    public static void loadUrl(Context context, ImageView view, String url, int placeholder) {
        into(view, url, placeholder, 0, false, null);
    }

    public static void loadResource(Context context, ImageView view, int resId, int placeholder,
                                    ImageLoaderListener listener) {
        // The int is boxed to an Integer, which Glide loads as a drawable resource.
        into(view, resId, placeholder, 0, false, listener);
    }

    public static void display(ImageView view, String url, int placeholder) {
        into(view, url, placeholder, 0, false, null);
    }

    public static void displayImage(ImageView view, String url) {
        into(view, url, 0, 0, false, null);
    }

    public static void displayImage(ImageView view, String url, int placeholder) {
        into(view, url, placeholder, 0, false, null);
    }

    public static void displayImage(Context context, ImageView view, String url, int placeholder) {
        into(view, url, placeholder, 0, false, null);
    }

    /** Rounds the corners by radius pixels. */
    public static void displayImage(ImageView view, String url, int radius, ImageLoaderListener listener) {
        // radius above 0 adds a centre crop with rounded corners; 0 or less loads the image
        // unchanged.
        into(view, url, 0, radius, false, listener);
    }

    /**
     * circle true crops to a circle and uses the default placeholder and error images.
     */
    public static void loadAvatar(ImageView view, String url) {
        into(view, url, 0, 0, true, null);
    }

    public static void displayAvatar(ImageView view, String url) {
        into(view, url, 0, 0, true, null);
    }

    public static void displayAvatar(ImageView view, String url, int placeholder) {
        into(view, url, placeholder, 0, true, null);
    }

    public static void loadCircleImage(ImageView view, String url, int placeholder) {
        into(view, url, placeholder, 0, true, null);
    }

    public static void sOwnerIconLoad(ImageView view, String url, int placeholder) {
        into(view, url, placeholder, 0, true, null);
    }

    /** Blocks until the bitmap is loaded; null on failure. Not on the main thread. */
    public static Bitmap loadBitmap(Context context, String url) {
        try {
            // submit() without a size asks for the original size, and get() waits on the calling
            // thread; any failure, interruption included, lands in the catch.
            return Glide.with(context.getApplicationContext()).asBitmap().load(url).submit().get();
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap loadScaledBitmap(Context context, String url, int width, int height) {
        try {
            // Same blocking load, decoded to fit width x height instead of the source size.
            return Glide.with(context.getApplicationContext()).asBitmap().load(url).submit(width, height).get();
        } catch (Exception e) {
            return null;
        }
    }

    public static void loadBitmap(Context context, String url, ImageLoaderListener<Bitmap> listener) {
        // preload() with no size decodes at the original size; the Bitmap reaches only the
        // listener.
        Glide.with(context.getApplicationContext()).asBitmap().load(url).listener(ImageLoader.<Bitmap>listen(listener))
                .preload();
    }

    /** As loadBitmap, decoded to fit width x height (a picked cover image at the preview's size). */
    public static void loadBitmap(Context context, String url, int width, int height, ImageLoaderListener<Bitmap> listener) {
        Glide.with(context.getApplicationContext()).asBitmap().load(url).listener(ImageLoader.<Bitmap>listen(listener))
                .preload(width, height);
    }
}
