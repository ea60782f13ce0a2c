/*
 * Shared Universal Image Loader presets used by ViewBind and other callers. They vary in
 * placeholder drawable, bitmap format, memory or disk caching, and whether a circle-cropping
 * processor runs. Each preset and the shared processor and displayer are built once when their
 * class loads and reused by every caller.
 */
package com.duowan.live.common;

import android.graphics.Bitmap;

import com.duowan.auk.util.BitmapUtils;
import com.duowan.live.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

public class ViewBindConstants {

    /**
     * The default circle photo shown by the avatar presets while loading, for an empty URI and on
     * failure.
     */
    static final int DEFAULT_IMAGE_MOBILE_LIVE_HEADER = R.drawable.default_photo_circle;

    static final int DEFAULT_ACTIVE = R.drawable.icon_active_default;

    public static class DisplayOptions {
        /**
         * A post-processor runs after the memory cache, so the square bitmap is cached and cropped
         * again on each display.
         */
        public static final DisplayImageOptions OPTIONS_MOBILE_HEADER_ITEM = new DisplayImageOptions
                .Builder()
                .showImageOnLoading(DEFAULT_IMAGE_MOBILE_LIVE_HEADER)
                .showImageForEmptyUri(DEFAULT_IMAGE_MOBILE_LIVE_HEADER)
                .showImageOnFail(DEFAULT_IMAGE_MOBILE_LIVE_HEADER)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .cacheInMemory(true)
                .postProcessor(Processors.CIRCLE_BITMAP_PROCESSOR)
                .build();

        public static final DisplayImageOptions OPTIONS_MOBILE_HEADER_NO_PROCESSOR_ITEM = new DisplayImageOptions
                .Builder()
                .showImageOnLoading(DEFAULT_IMAGE_MOBILE_LIVE_HEADER)
                .showImageForEmptyUri(DEFAULT_IMAGE_MOBILE_LIVE_HEADER)
                .showImageOnFail(DEFAULT_IMAGE_MOBILE_LIVE_HEADER)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .cacheInMemory(true)
                .build();

        /**
         * A pre-processor runs before memory caching, so the cached copy is already round; this
         * differs from OPTIONS_MOBILE_HEADER_ITEM.
         */
        public static final DisplayImageOptions OPTIONS_MOBILE_LIVING_AVATAR = new DisplayImageOptions.Builder()
                .showImageOnLoading(DEFAULT_IMAGE_MOBILE_LIVE_HEADER)
                .showImageForEmptyUri(DEFAULT_IMAGE_MOBILE_LIVE_HEADER)
                .showImageOnFail(DEFAULT_IMAGE_MOBILE_LIVE_HEADER)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .cacheInMemory(true)
                .preProcessor(Processors.CIRCLE_BITMAP_PROCESSOR)
                .build();

        public static final DisplayImageOptions OPTIONS_SPLASH = new DisplayImageOptions
                .Builder()
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .cacheOnDisk(true)
                .build();

        /**
         * RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha, halving memory for these
         * images.
         */
        public static final DisplayImageOptions OPTIONS_ACTIVE = new DisplayImageOptions
                .Builder()
                .showImageOnLoading(DEFAULT_ACTIVE)
                .showImageForEmptyUri(DEFAULT_ACTIVE)
                .showImageOnFail(DEFAULT_ACTIVE)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .build();

        /**
         * No placeholders, so the view keeps its earlier content while the HD image loads from the
         * network or disk.
         */
        public static final DisplayImageOptions OPTIONS_AVATAR_HD = new DisplayImageOptions
                .Builder()
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .cacheOnDisk(true)
                .build();

        public static final DisplayImageOptions OPTIONS_AVATAR_CACHE_MEMORY = new DisplayImageOptions
                .Builder()
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .cacheInMemory(true)
                .build();

        public static final DisplayImageOptions OPTIONS_SESSION_ICON = new DisplayImageOptions
                .Builder()
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

    }

    public static class Processors {
        /**
         * Holds no state, so a single shared instance serves every preset that uses it. The result
         * is whatever BitmapUtils.getCircle returns.
         */
        private static class CircleBitmapProcessor implements BitmapProcessor {
            @Override
            public Bitmap process(Bitmap bitmap) {
                return BitmapUtils.getCircle(bitmap);
            }
        }

        public static final BitmapProcessor CIRCLE_BITMAP_PROCESSOR = new CircleBitmapProcessor();
    }

    public static class Drawables {
    }

    public static class BitmapDisplayers {
        /**
         * Fades a newly loaded bitmap in over 300 milliseconds.
         */
        public static final BitmapDisplayer FADE_IN_DISPLAYER = new FadeInBitmapDisplayer(300);
    }
}
