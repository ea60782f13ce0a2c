/*
 * One grid cell holding its x and y indexes, its bounds rectangle and only a weak reference to its
 * bitmap holder, so the region does not keep the bitmap alive.
 */
package render2;

import android.graphics.RectF;

import java.lang.ref.WeakReference;

/**
 * 位图区域。
 */
public class BitmapRegion {

    public int indexX, indexY;
    public RectF bounds;
    public WeakReference<BitmapHolder> bitmapRef;

    public BitmapRegion(int indexX, int indexY, RectF bounds, BitmapHolder bitmapHolder) {
        this.indexX = indexX;
        this.indexY = indexY;
        this.bounds = bounds;
        this.bitmapRef = new WeakReference<>(bitmapHolder);
    }
}
