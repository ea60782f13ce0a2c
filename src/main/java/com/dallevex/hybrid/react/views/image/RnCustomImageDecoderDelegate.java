/*
 * Lowers the decode resolution of a Fresco encoded image to fit a target view, then hands the
 * image on for decoding. decode reads the view's current width and height. It measures the source
 * bounds with BitmapFactory, turns the smaller width and height ratio into a power-of-two factor,
 * and writes that factor to the EncodedImage only when it is larger than the one already set. The
 * image then goes to the supplied decoder, or, if none was supplied, to the pipeline's own
 * decoder. That decoder is fetched once by reflection and cached in a static field shared by all
 * instances.
 */
package com.dallevex.hybrid.react.views.image;

import android.graphics.BitmapFactory;
import android.util.Pair;
import android.view.View;

import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.references.CloseableReference;
import com.facebook.imageformat.DefaultImageFormats;
import com.facebook.imageformat.ImageFormat;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.decoder.ImageDecoder;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.image.QualityInfo;
import com.dallevex.hybrid.react.ReactLog;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public class RnCustomImageDecoderDelegate implements ImageDecoder {

    private static final String TAG = "RnCustomImageDecoderDelegate";

    /**
     * Shared by every instance; it stays null if the reflective lookup fails, and each later call
     * retries the lookup.
     */
    private static ImageDecoder factoryImageDecoder;

    private final ImageDecoder customDecoder;
    /**
     * Held weakly so a pending decode does not keep the view alive; once the view is collected,
     * decode skips down-sampling.
     */
    private final WeakReference<View> viewRef;
    /**
     * Used only in log messages.
     */
    private String url;

    public RnCustomImageDecoderDelegate(View view, String url, ImageDecoder customDecoder) {
        this.viewRef = new WeakReference<>(view);
        this.customDecoder = customDecoder;
        this.url = url;
    }

    private ImageDecoder getDefaultImageDecoder() {
        if (factoryImageDecoder == null) {
            try {
                // Reached through reflection and setAccessible; any failure is logged and null is
                // returned, leaving the field unset.
                Method getImageDecoderMethod = ImagePipelineFactory.class.getDeclaredMethod("getImageDecoder");
                getImageDecoderMethod.setAccessible(true);
                factoryImageDecoder = (ImageDecoder) getImageDecoderMethod.invoke(ImagePipelineFactory.getInstance());
            } catch (Exception e) {
                ReactLog.error(TAG, "get defaultDecoder failed: %s", e);
            }
        }
        return factoryImageDecoder;
    }

    /**
     * 获取不采样的时候的图片大小
     */
    private Pair<Integer, Integer> getNoSampleSize(EncodedImage encodedImage, int length, ImageDecodeOptions options) {
        // GIF, animated WebP and unrecognised formats return null, so decode logs an invalid size
        // and leaves the sample size untouched.
        ImageFormat imageFormat = encodedImage.getImageFormat();
        if (imageFormat == DefaultImageFormats.GIF) {
            //gif
            return null;
        }

        if (imageFormat == DefaultImageFormats.WEBP_ANIMATED) {
            return null;
        }

        if (imageFormat == ImageFormat.UNKNOWN) {
            return null;
        }

        // inJustDecodeBounds makes BitmapFactory fill outWidth and outHeight without allocating
        // pixels; unreadable data leaves them at -1, which the caller's greater-than-zero check
        // rejects.
        InputStream inputStream = encodedImage.getInputStream();
        if (inputStream != null) {
            BitmapFactory.Options options1 = new BitmapFactory.Options();
            options1.inPreferredConfig = options.bitmapConfig;
            options1.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options1);
            return new Pair<>(options1.outWidth, options1.outHeight);
        } else {
            // With no stream available, the first length bytes of the pooled buffer are copied
            // into a new array for the bounds-only decode.
            CloseableReference<PooledByteBuffer> byteBufferRef = encodedImage.getByteBufferRef();
            if (byteBufferRef != null) {
                PooledByteBuffer pooledByteBuffer = byteBufferRef.get();
                byte[] bytes = new byte[length];
                pooledByteBuffer.read(0, bytes, 0, length);

                BitmapFactory.Options options1 = new BitmapFactory.Options();
                options1.inPreferredConfig = options.bitmapConfig;
                options1.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options1);
                return new Pair<>(options1.outWidth, options1.outHeight);
            }
        }
        return null;
    }

    /**
     * Maps a raw ratio to a power of two that never exceeds it, for example 3 gives 2, 10 gives 4,
     * 50 gives 8 and 300 gives 32, so the decoded image still covers the view.
     */
    private int getSampleSize(int sampleSize) {
        if (sampleSize <= 1) {
            return 1;
        }

        if (sampleSize <= 4) {
            return 2;
        }

        if (sampleSize <= 16) {
            return 4;
        }

        if (sampleSize <= 64) {
            return 8;
        }

        if (sampleSize <= 256) {
            return 16;
        }

        //超大
        return 32;
    }

    @Override
    public CloseableImage decode(EncodedImage encodedImage, int length, QualityInfo qualityInfo, ImageDecodeOptions options) {
        int width = 0;
        int height = 0;
        // The view size is read at decode time; a view not yet laid out reports 0, which disables
        // down-sampling.
        View view = viewRef.get();
        if (view != null) {
            width = view.getWidth();
            height = view.getHeight();
        }

        if (width > 0 && height > 0) {
            Pair<Integer, Integer> noSampleSize = getNoSampleSize(encodedImage, length, options);
            if (noSampleSize != null && noSampleSize.first > 0 && noSampleSize.second > 0) {
                Integer widthSize = noSampleSize.first;
                Integer heightSize = noSampleSize.second;
                // Down-sampling happens only when both source dimensions exceed the view; if
                // either one fits, the image is decoded at full size.
                if (widthSize <= width) {
                    ReactLog.info(TAG, "url %s, width size %s, less than target width %s, no down sample", url, widthSize, width);
                } else if (heightSize <= height) {
                    ReactLog.info(TAG, "url %s, height size %s, less than target height %s, no down sample", url, heightSize, height);
                } else {
                    // Example: a 4000x3000 image for a 500x500 view gives floored ratios 8 and 6;
                    // the minimum 6 maps to 4, so the image decodes at about 1000x750, still no
                    // smaller than the view on either side.
                    int widthSampleSize = (int) Math.floor(widthSize * 1.0 / width);
                    int heightSampleSize = (int) Math.floor(heightSize * 1.0 / height);
                    int minSampleSize = Math.min(widthSampleSize, heightSampleSize);
                    minSampleSize = getSampleSize(minSampleSize);

                    ReactLog.info(TAG, "url %s, width %s, height %s, targetWidth %s, targetHeight %s, sampleSize %s", url, widthSize, heightSize, width, height, minSampleSize);

                    // An existing sample size on the EncodedImage is never lowered.
                    if (minSampleSize > encodedImage.getSampleSize()) {
                        //缩小!
                        encodedImage.setSampleSize(minSampleSize);
                    } else {
                        ReactLog.info(TAG, "url %s, origin sampleSize %s, give up down sample !!!", url, minSampleSize);
                    }
                }
            } else {
                ReactLog.info(TAG, "url %s, get size invalid", url);
            }
        }

        // The custom decoder receives the image with the possibly raised sample size.
        if (customDecoder != null) {
            return customDecoder.decode(encodedImage, length, qualityInfo, options);
        }

        // Copies the caller's options so the passed object itself is not modified.
        ImageDecodeOptionsBuilder imageDecodeOptionsBuilder = ImageDecodeOptions.newBuilder().setFrom(options);
        //ignore decoder to avoid cycle
        imageDecodeOptionsBuilder.setCustomImageDecoder(null);

        // Returns null when the reflected default decoder could not be obtained.
        return getDefaultImageDecoder() != null ? getDefaultImageDecoder().decode(encodedImage, length, qualityInfo, imageDecodeOptionsBuilder.build()) : null;
    }
}
