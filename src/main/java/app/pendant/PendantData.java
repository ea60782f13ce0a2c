/*
 * Holds a pendant's size, position, scale limits and its full and preview bitmaps.
 */
package app.pendant;

import android.graphics.Bitmap;

public class PendantData {
    /**
     * 真实大小
     */
    public float width;
    public float height;

    public float positionX;
    public float positionY;

    /**
     * Scale starts at 1, inside the 1 to 2 range below, though nothing here clamps it.
     */
    public float scale = 1;

    public float maxScale = 2;

    public float minScale = 1;

    public Bitmap bitmap;
    public Bitmap previewBitmap;

    @Override
    public String toString() {
        // The bitmaps are left out of the text.
        return "PendantData{" +
                "w=" + width +
                ", h=" + height +
                ", x=" + positionX +
                ", y=" + positionY +
                ", scale=" + scale +
                ", maxScale=" + maxScale +
                ", minScale=" + minScale +
                '}';
    }
}
