/*
 * Declares the image operations a loader supplies: showing a url, file, resource, bitmap or uri in
 * an ImageView, fetching a url into a listener, returning a Bitmap directly, and pausing or
 * resuming requests per Context. Asynchronous results arrive through ImageLoaderListener, typed
 * File for downloadFile and Drawable for loadDrawable and downloadDrawable; the other listener
 * parameters are raw.
 */
package com.dallevex.live.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;

/**
 * The image loader that a module is given in its config (SdkConfig, BeautyConfig, VideoEditSdkParam).
 */
public interface IImageLoader {

    void init(Context context);

    void displayUrl(Context context, ImageView imageView, String url);

    /**
     * Has the same parameter list, in the same order, as displayUrlWithListener; only the method
     * name tells them apart.
     */
    void displayUrlWithPlaceholder(Context context, ImageView imageView, String url, int placeholderResId, ImageLoaderListener bmpListener);

    /**
     * Unlike displayUrlWithPlaceholder, the listener comes before placeholderResId here and
     * localRadius follows; displayFile and displayBitmap use the same order, so check argument
     * positions when switching between them.
     */
    void displayUrlWithSizeListener(Context context, ImageView imageView, String url, ImageLoaderListener listener, int placeholderResId, int localRadius);

    void displayUrlWithListener(Context context, ImageView target, String url, int placeholderResId, ImageLoaderListener bmpListener);

    void displayUrlWithMode(Context context, ImageView imageView, String url, int placeholderResId, int mode, ImageLoaderListener bmpListener);

    void displayFile(Context context, ImageView iv, File image, ImageLoaderListener listener, int placeholderResId, int localRadius);

    void displayUrlSized(Context context, ImageView imageView, String url, int targetWidth, int targetHeight);

    void downloadSized(Context context, String url, int targetWidth, int targetHeight, ImageLoaderListener bmpListener);

    void downloadFile(Context context, String url, ImageLoaderListener<File> loadListener);

    void displayBlurred(Context context, ImageView imageView, String url, int placeholderResId, int targetWidth, int targetHeight, int blurRadiusPixels, float blurProportion);

    void displayResource(Context context, ImageView imageView, int resourceId, int placeholderResId, ImageLoaderListener bmpListener);

    void displayBitmap(Context context, ImageView imageView, Bitmap bitmap, ImageLoaderListener bmpListener, int placeholderResId, int localRadius);

    /**
     * Takes the same parameters in the same order as displayUriWithSizeAndTarget; only the method
     * name tells them apart.
     */
    void displayUriSized(Context context, int promptColor, int outsideOffset, ImageView imageView, Uri uri);

    void displayUriWithDrawable(Context context, int drawableSize, Drawable placeholder, ImageView imageView, Uri uri);

    void loadDrawable(Context context, String url, int radius, ImageLoaderListener<Drawable> drawableListener);

    void displayUrlFull(Context context, ImageView imageView, String url, int deface, int targetWidth, int targetHeight, boolean isFit, ImageLoaderListener bmpListener);

    void preload2(Context context, String url, ImageLoaderListener bmpListener);

    void downloadDrawable(Context context, String url, ImageLoaderListener<Drawable> drawableListener);

    /**
     * Returns the Bitmap to the caller instead of through a listener; the overload below also
     * passes a target width and height.
     */
    Bitmap loadImage(Context context, String url);

    Bitmap loadImage(Context context, String url, int width, int height);

    void displayUriWithSizeAndTarget(Context context, int promptColor, int outsideOffset, ImageView imageView, Uri uri);

    void pauseRequests(Context context);

    void resumeRequests(Context context);

    void displayUriFallback(Context context, int promptColor, Drawable placeholder, ImageView imageView, Uri uri);
}
