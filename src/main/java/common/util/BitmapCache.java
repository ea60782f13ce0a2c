/*
 * Keeps one process-wide LRU cache of bitmaps decoded from resources, keyed by resource id and
 * created lazily through the holder class on the first getInstance.
 */
package common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.duowan.auk.ArkValue;

public class BitmapCache {

    public LruCache<Integer, Bitmap> bitmapCache = null;

    private BitmapCache() {
        // LruCache counts entries here, so it keeps up to 20 bitmaps whatever their size.
        bitmapCache = new LruCache<Integer, Bitmap>(20);
    }

    private static class InstanceHolder {
        private static BitmapCache instance = new BitmapCache();
    }
    public static BitmapCache getInstance() {
        return InstanceHolder.instance;
    }

    public Bitmap getBitmap(int resId) {
        Bitmap bitmap = bitmapCache.get(resId);
        // A decode that returns null is not cached, so it is retried on the next call.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(ArkValue.gContext.getResources(), resId);
            if (bitmap != null) {
                bitmapCache.put(resId, bitmap);
            }
        }
        return bitmap;
    }
}
