package imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dallevex.live.utils.image.ImageLoaderListener;

import java.io.File;

/**
 * The image loader of the video-edit and theme modules: the static forms of image.ImageLoader plus its own, and
 * an instance for the theme views.
 */
public class ImageLoader extends image.ImageLoader {

    private static final ImageLoader sInstance = new ImageLoader();

    public static ImageLoader getInstance() {
        return sInstance;
    }

    public static void loadBg(ImageView view, String url) {
        into(view, url, 0, 0, false, null);
    }

    public static void loadInto(Context context, ImageView view, String url, int placeholder) {
        into(view, url, placeholder, 0, false, null);
    }

    public static void loadImage(Context context, ImageView view, String url) {
        into(view, url, 0, 0, false, null);
    }

    public static void loadUrl(Context context, ImageView view, String url, int placeholder,
                               ImageLoaderListener listener) {
        into(view, url, placeholder, 0, false, listener);
    }

    public static void loadThumb(Context context, ImageView view, String url, int placeholder) {
        into(view, url, placeholder, 0, false, null);
    }

    public static void loadNetworkImage(Context context, ImageView view, String url, int placeholder) {
        into(view, url, placeholder, 0, false, null);
    }

    public static void loadFilePath(Context context, ImageView view, String path, int placeholder,
                                    ImageLoaderListener listener) {
        into(view, path == null ? null : new java.io.File(path), placeholder, 0, false, listener);
    }

    public static void loadImageRes(Context context, ImageView view, int resId, int placeholder,
                                    ImageLoaderListener listener) {
        into(view, resId, placeholder, 0, false, listener);
    }

    public static void loadResImage(Context context, ImageView view, int resId, int placeholder,
                                    ImageLoaderListener listener) {
        into(view, resId, placeholder, 0, false, listener);
    }

    public static void loadDrawable(Context context, ImageView view, int resId, int placeholder,
                                    ImageLoaderListener listener) {
        into(view, resId, placeholder, 0, false, listener);
    }

    public static void loadBitmap(Context context, ImageView view, String url, int placeholder,
                                  ImageLoaderListener listener) {
        into(view, url, placeholder, 0, false, listener);
    }

    /** A URL or path, or the resource placeholder alone when url is null, with corners rounded by radius. */
    public static void displayRoundImage(ImageView view, String url, int placeholder, int radius) {
        into(view, url, placeholder, radius, false, null);
    }

    public static void displayRoundLocalImage(ImageView view, String path, int radius) {
        into(view, path == null ? null : new java.io.File(path), 0, radius, false, null);
    }

    /** Loads url as a Bitmap with no view; the listener gets the Bitmap, or onFail. */
    public static void loadImage(Context context, String url, ImageLoaderListener listener) {
        loadBitmap(context, url, listener);
    }

    /** Downloads url only; the listener gets the cached File, or onFail. */
    public static void loadImageOnly(Context context, String url, ImageLoaderListener listener) {
        Glide.with(context.getApplicationContext()).asFile().load(url).listener(ImageLoader.<File>listen(listener))
                .preload();
    }

    /** image is a Bitmap, a path or URL; null shows the placeholder. */
    public void displayRound(Context context, ImageView view, Object image, ImageLoaderListener listener,
                             int placeholder, int radius) {
        into(view, image, placeholder, radius, false, listener);
    }

    public void loadImage(Context context, String url, ImageView view) {
        into(view, url, 0, 0, false, null);
    }

    /** Loads url as a Bitmap for the theme views; the listener gets the Bitmap, or onFail. */
    public void loadImage(Context context, String url, final com.dallevex.anchor.themesdk.api.ImageLoaderListener listener) {
        loadBitmap(context, url, new ImageLoaderListener<Bitmap>() {
            @Override
            public void onLoadSuccess(Bitmap resource) {
                listener.onLoadSuccess(resource);
            }

            @Override
            public void onFail() {
                listener.onFail();
            }
        });
    }

    /** Blocks until the bitmap of url is loaded; null on failure. */
    public Bitmap getBitmap(String url) {
        return loadBitmap(com.duowan.auk.ArkValue.gContext, url);
    }
}
