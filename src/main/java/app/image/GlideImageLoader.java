/*
 * Implements the app's image loading interface on top of Glide. Each method starts from
 * Glide.with(context) and picks a source: a URL, File, Uri, resource id or Bitmap. It then adds
 * any size, placeholder and transforms, and sends the result to an ImageView, a preload or
 * download target, or a blocking future. Methods that take a listener wrap it with createListener,
 * which turns Glide's callbacks into onLoadSuccess and onFail and returns false so Glide still
 * delivers the result to its target. Where CenterCrop and a custom transform are both listed,
 * CenterCrop runs first. The two loadImage overloads block the caller until the bitmap is ready.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.duowan.auk.ArkValue;
import com.dallevex.live.utils.image.IImageLoader;
import com.dallevex.live.utils.image.ImageLoaderListener;

import java.io.File;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Description：图片的加载
 */
public class GlideImageLoader implements IImageLoader {

    /**
     * Set by init; every request method here uses the Context passed to it.
     */
    public Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void displayUrl(Context context, ImageView imageView, @Nullable String url) {
        // dontAnimate drops Glide's default fade, so the image shows at once.
        Glide.with(context).load(url).apply(new RequestOptions().dontAnimate()).into(imageView);
    }

    @Override
    public void displayUrlWithPlaceholder(Context context, ImageView imageView, @Nullable String url, int placeholderResId, ImageLoaderListener bmpListener) {
        // The placeholder and error use the same resource, so the view shows it while loading and
        // after a failure; a null bmpListener yields a null request listener.
        Glide.with(context)
                .asBitmap()
                .apply(new RequestOptions().placeholder(placeholderResId).error(placeholderResId).dontAnimate())
                .load(url)
                .listener(createListener(bmpListener))
                .into(imageView);
    }

    @Override
    public void displayUrlWithSizeListener(Context context, ImageView imageView, @Nullable String url,
                                           ImageLoaderListener listener, int placeholderResId, final int localRadius) {
        // CenterCrop runs before the rounding, so corners are cut from the cropped bitmap; the
        // radius is part of the cache key, so each radius caches separately.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(new RequestOptions()
                        .transform(new CenterCrop(), new GlideRoundTransform(context, localRadius))
                        .placeholder(placeholderResId)
                        .error(placeholderResId)
                        .dontAnimate())
                .listener(createListener(listener))
                .into(imageView);
    }

    @Override
    public void displayUrlWithListener(Context context, ImageView target, @Nullable String url, int placeholderResId, final ImageLoaderListener bmpListener) {
        // Unlike the other listener variants, this one leaves Glide's animation on.
        Glide.with(context).asBitmap()
                .load(url)
                .apply(new RequestOptions().placeholder(placeholderResId)
                        .error(placeholderResId)
                        .transform(new GlideBitmapTransform(context)))
                .listener(createListener(bmpListener)).into(target);
    }

    @Override
    public void displayUrlWithMode(Context context, ImageView imageView, @Nullable String url, int placeholderResId, int mode, ImageLoaderListener bmpListener) {
        // GlideModeTransform uses mode as follows: 1 gives a circle, 2 scales to the target size,
        // 3 applies a box blur, and any other value passes the bitmap through.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .transform(new GlideModeTransform(context, mode))
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .listener(createListener(bmpListener))
                .into(imageView);
    }

    @Override
    public void displayFile(Context context, ImageView iv, @Nullable File image, ImageLoaderListener listener, int placeholderResId, final int localRadius) {
        // Same pipeline as displayUrlWithSizeListener, but the source is a local File.
        Glide.with(context)
                .asBitmap()
                .load(image)
                .apply(new RequestOptions()
                        .transform(new CenterCrop(), new GlideRoundTransform(context, localRadius))
                        .placeholder(placeholderResId)
                        .error(placeholderResId)
                        .dontAnimate())
                .listener(createListener(listener))
                .into(iv);
    }

    @Override
    public void displayUrlSized(Context context, ImageView imageView, @Nullable String url, int targetWidth, int targetHeight) {
        // override fixes the decode size to targetWidth by targetHeight instead of the view's
        // measured size.
        Glide.with(context).load(url).override(targetWidth, targetHeight).into(imageView);
    }

    @Override
    public void downloadSized(Context context, @Nullable String url, int targetWidth, int targetHeight, ImageLoaderListener bmpListener) {
        // There is no view. The result reaches only the listener, and the preload target clears
        // the request once the result is ready.
        Glide.with(context).asBitmap().load(url).fitCenter().listener(createListener(bmpListener)).preload(targetWidth, targetHeight);
    }

    @Override
    public void downloadFile(Context context, @Nullable String url, final ImageLoaderListener<File> loadListener) {
        // downloadOnly fetches the original bytes into Glide's disk cache and hands back the
        // cached File; only success is forwarded, so loadListener gets no call when the download
        // fails.
        Glide.with(context).load(url).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                if (loadListener != null) {
                    loadListener.onLoadSuccess(resource);
                }
            }
        });
    }

    @Override
    public void displayBlurred(Context context, ImageView imageView,
                               @Nullable String url, int placeholderResId, int targetWidth, int targetHeight, int blurRadiusPixels, float blurProportion) {
        // sizeMultiplier scales the override size: 400x300 with blurProportion 0.25 decodes at
        // 100x75 before the crop and corner rounding.
        Glide.with(context).asBitmap().load(url).override(targetWidth, targetHeight).sizeMultiplier(blurProportion).transform(new CenterCrop(), new RoundedCorners(blurRadiusPixels)).placeholder(placeholderResId).into(imageView);
    }

    @Override
    public void displayResource(Context context, ImageView imageView, int resourceId, int placeholderResId, ImageLoaderListener bmpListener) {
        // No loading placeholder is set; placeholderResId is shown only if the resource fails to
        // load.
        Glide.with(context).asBitmap().load(resourceId).apply(new RequestOptions().error(placeholderResId).dontAnimate()).listener(createListener(bmpListener)).into(imageView);
    }

    @Override
    public void displayBitmap(Context context, ImageView imageView, Bitmap bitmap, ImageLoaderListener bmpListener,
                              int placeholderResId, final int localRadius) {
        // Same pipeline as displayFile, but the source is a Bitmap already in memory.
        Glide.with(context)
                .asBitmap()
                .load(bitmap)
                .apply(new RequestOptions()
                        .transform(new CenterCrop(), new GlideRoundTransform(context, localRadius))
                        .placeholder(placeholderResId)
                        .error(placeholderResId)
                        .dontAnimate())
                .listener(createListener(bmpListener))
                .into(imageView);
    }

    @Override
    public void displayUriSized(Context context, int promptColor, int outsideOffset,
                                ImageView imageView, Uri uri) {
        // promptColor and outsideOffset go to override as width and height in pixels;
        // Priority.HIGH lets this request run ahead of normal-priority ones.
        Glide.with(context)
                .asDrawable()
                .load(uri)
                .override(promptColor, outsideOffset)
                .priority(Priority.HIGH)
                .into(imageView);
    }

    @Override
    public void displayUriWithDrawable(Context context, int drawableSize, Drawable placeholder,
                                       ImageView imageView, Uri uri) {
        // The image is decoded to a drawableSize by drawableSize square and center-cropped to fill
        // it.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .placeholder(placeholder)
                .override(drawableSize, drawableSize)
                .centerCrop()
                .into(imageView);
    }

    @Override
    public void loadDrawable(Context context, @Nullable String url, int radius, final ImageLoaderListener<Drawable> drawableListener) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
        // Rounding is requested only for a positive radius; 0 or less loads the image unrounded.
        if (radius > 0) {
            requestBuilder.apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)));
        }
        // Both callbacks return false so Glide completes normally; preload has no view, so the
        // Drawable reaches the caller only through drawableListener, which may be null.
        requestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (drawableListener != null) {
                    drawableListener.onFail();
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                               boolean isFirstResource) {
                if (drawableListener != null) {
                    drawableListener.onLoadSuccess(resource);
                }
                return false;
            }
        }).preload();
    }

    @Override
    public void displayUrlFull(Context context, ImageView imageView,
                               @Nullable String url, int deface, int targetWidth, int targetHeight, boolean isFit, ImageLoaderListener bmpListener) {
        // fitCenter keeps the aspect ratio inside the override box; the other branch sets no
        // transform, so into(ImageView) lets Glide derive scaling from the view's scale type.
        if (isFit) {
            Glide.with(context).asBitmap()
                    .fitCenter()
                    .load(url).override(targetWidth, targetHeight)
                    .placeholder(deface)
                    .listener(createListener(bmpListener))
                    .into(imageView);
        } else {
            Glide.with(context).asBitmap()
                    .load(url)
                    .override(targetWidth, targetHeight)
                    .placeholder(deface)
                    .listener(createListener(bmpListener))
                    .into(imageView);
        }
    }

    @Override
    public void preload2(Context context, @Nullable String url, final ImageLoaderListener bmpListener) {
        // A SimpleTarget built without a size loads at the original image size, and here failures
        // reach bmpListener through the target itself.
        Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(@Nullable Drawable placeholder) {
                super.onLoadFailed(placeholder);
                if (bmpListener != null) {
                    bmpListener.onFail();
                }
            }

            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                if (bmpListener != null) {
                    bmpListener.onLoadSuccess(bitmap);
                }
            }
        });
    }

    @Override
    public void downloadDrawable(Context context, @Nullable String url, final ImageLoaderListener<Drawable> drawableListener) {
        // Uses the application context instead of the context argument, so the request is not tied
        // to a caller's lifecycle; drawableListener must be non-null because it is called without
        // a check.
        Glide.with(ArkValue.gContext).load(url).apply(new RequestOptions().transform(new GlideBitmapTransform(ArkValue.gContext)))
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        drawableListener.onFail();
                        // Returning true marks the failure as handled, so Glide skips the target's
                        // own failure callback.
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        drawableListener.onLoadSuccess(resource);
                        return false;
                    }

                }).preload();
    }

    /**
     * 同步加载图片
     */
    @Override
    public Bitmap loadImage(Context context, @Nullable String url) {
        // submit() loads at the original size; get() blocks until decoding ends, so this must run
        // off the main thread. On failure or interruption it prints the trace and returns null.
        Future future = Glide.with(context).asBitmap().load(url).submit();

        try {
            return (Bitmap) future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public Bitmap loadImage(Context context, @Nullable String url, int width, int height) {
        try {
            // into(width, height) returns a future for that size; any exception, a failed load
            // included, yields null.
            return Glide.with(context).asBitmap().load(url).into(width, height).get();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void displayUriWithSizeAndTarget(Context context, int promptColor, int outsideOffset,
                                            ImageView imageView, Uri uri) {
        // fitCenter scales the image to fit inside the override box without cropping.
        Glide.with(context)
                .load(uri)
                .override(promptColor, outsideOffset)
                .priority(Priority.HIGH)
                .fitCenter()
                .into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        // Requests of this context's RequestManager stay queued until resumeRequests runs for a
        // context that resolves to the same manager.
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }

    @Override
    public void displayUriFallback(Context context, int promptColor, Drawable placeholder,
                                   ImageView imageView, Uri uri) {
        // promptColor is used for both dimensions, so the result is a center-cropped square that
        // many pixels wide.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .placeholder(placeholder)
                .override(promptColor, promptColor)
                .centerCrop()
                .into(imageView);
    }

    /**
     * Returns null for a null listener so callers can pass the result straight to listener(); both
     * callbacks return false so Glide still hands the bitmap or error drawable to the target.
     */
    public final RequestListener<Bitmap> createListener(final ImageLoaderListener listener) {
        if (listener == null) {
            return null;
        }
        return new RequestListener<Bitmap>() {

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                listener.onFail();
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                listener.onLoadSuccess(resource);
                return false;
            }
        };
    }


}
