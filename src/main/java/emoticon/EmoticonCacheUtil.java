/*
 * Holds the cache writes and asynchronous image loads shared by the emoticon span code. Puts into
 * the bitmap cache and the frame cache are each serialized on their own AtomicInteger, used only
 * as a monitor. An exception from a put is logged instead of thrown. The two loaders hand an image
 * path to ImageLoader2. On success they either show the drawable in a view or apply it as a span,
 * then store its bitmap so later synchronous lookups hit the cache.
 */
package emoticon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.webp.bean.DrawableFrame;
import com.duowan.auk.util.DensityUtil;
import com.dallevex.live.utils.image.ImageLoaderListener;

import app.text.SpanApplier;
import app.span.AlignedImageSpan;
import imageloader.ImageLoader2;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class EmoticonCacheUtil {
    /**
     * A monitor object only; its value is never changed.
     */
    public static final AtomicInteger bitmapLock = new AtomicInteger(0);
    public static final AtomicInteger frameLock = new AtomicInteger(0);

    public static void putBitmapToCache(LruCache<String, Bitmap> mCache, String key, Bitmap value) {
        synchronized (bitmapLock) {
            try {
                mCache.put(key, value);
            } catch (Exception e) {
                L.error("EmoticonDynamicLoadUtil", Log.getStackTraceString(e));
            }
        }
    }

    public static void putFramesToCache(LruCache<String, List<DrawableFrame>> mCache, String key, List<DrawableFrame> value) {
        synchronized (frameLock) {
            try {
                mCache.put(key, value);
            } catch (Exception e) {
                L.error("EmoticonDynamicLoadUtil", Log.getStackTraceString(e));
            }
        }
    }

    /**
     * 尝试异步加载动态表情包下来的表情
     */
    public static void loadDynamicIntoView(LruCache<String, Bitmap> mCache, final String key, final ImageView view, Context context, String smileName, boolean isFlexi) {
        // On failure nothing is set or cached, so the view keeps its old image.
        ImageLoader2.getInstance().loadImage(context, smileName, isFlexi ? DensityUtil.dip2px(ArkValue.gContext, 4.0F) : 0, new ImageLoaderListener<Drawable>() {
            @Override
            public void onFail() {

            }

            @Override
            public void onLoadSuccess(Drawable object) {
                // The cast requires the loader to deliver a BitmapDrawable.
                BitmapDrawable drawable = (BitmapDrawable) object;
                view.setImageDrawable(object);
                putBitmapToCache(mCache, key, drawable.getBitmap());
            }
        });
    }

    public static void loadFlexiFrameToCache(LruCache<String, Bitmap> mCache, String smileName, final String smileKey, Context context, final int start, final int end, final SpanApplier spanApplier, final boolean isFlexi) {
        ImageLoader2.getInstance().loadImage(context, smileName, isFlexi ? DensityUtil.dip2px(ArkValue.gContext, 4.0F) : 0, new ImageLoaderListener<Drawable>() {
            @Override
            public void onFail() {

            }

            @Override
            public void onLoadSuccess(Drawable object) {
                // A start or end of -1 means there is no target range, so the image is neither
                // applied nor cached.
                if (start != -1 && end != -1) {
                    // The size comes from the shared constants, not from the size the caller
                    // passed for the span.
                    int result = isFlexi ? DefaultSmileUtil.chineseSmileSize : DefaultSmileUtil.smileSize;
                    object.setBounds(0, 0, result, result);
                    spanApplier.applySpanOffset(new AlignedImageSpan(object, 3), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    BitmapDrawable drawable = (BitmapDrawable) object;
                    putBitmapToCache(mCache, smileKey, drawable.getBitmap());
                }
            }
        });
    }
}
