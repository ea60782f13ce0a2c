/*
 * Singleton that decodes drawable resources through the application context and caches up to 20
 * bitmaps by resource id in an LRU cache.
 */
package com.duowan.live.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.BitmapUtils;

public class LocalIconLoader {

    private LruCache<Integer, Bitmap> mIconCache = null;

    private LocalIconLoader() {
        mIconCache = new LruCache<Integer, Bitmap>(20);
    }

    public static LocalIconLoader instance() {
        return LocalIconHolder.instance;
    }

    /**
     * The holder class delays creating the instance until instance() first reads it.
     */
    private static class LocalIconHolder {
        public static LocalIconLoader instance = new LocalIconLoader();
    }

    public Bitmap getIconBitmap(int resId) {
        Bitmap ret = mIconCache.get(resId);
        if (ret == null) {
            ret = BitmapFactory.decodeResource(BaseApp.gContext.getResources(), resId);
            mIconCache.put(resId, ret);
        }
        return ret;
    }

    /**
     * This overload shares cache entries with the other overload by resource id alone, so
     * whichever call decodes first fixes the size that later calls get.
     */
    public Bitmap getIconBitmap(int resId, int w, int h) {
        Bitmap ret = mIconCache.get(resId);
        if (ret == null) {
            ret = BitmapFactory.decodeResource(BaseApp.gContext.getResources(), resId);
            Bitmap tmp = BitmapUtils.scale(ret, w, h);
            // The unscaled decode is freed only when scaling produced a different bitmap.
            if (!ret.equals(tmp)) {
                ret.recycle();
                ret = tmp;
            }
            mIconCache.put(resId, tmp);
        }
        return ret;
    }
}
