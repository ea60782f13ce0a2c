/*
 * Holds a bitmap together with the position and scale used to place it; all fields are public and
 * mutable.
 */
package app.overlay2;

import android.graphics.Bitmap;
import android.graphics.PointF;

public class OverlayItem
{
    public Bitmap bitmap;
    public PointF position;
    public float scale;

    public OverlayItem(Bitmap bitmap, PointF position, float scale) {
        this.bitmap = bitmap;
        this.position = position;
        this.scale = scale;
    }
}
