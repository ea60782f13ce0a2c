/*
 * Carries a bitmap to display plus the placement rectangle handed to the base data.
 */
package app.cover;

import android.graphics.Bitmap;
import android.graphics.RectF;

import kj.PropData;

public class BitmapCoverData extends PropData {
    public Bitmap bitmap;

    public BitmapCoverData(RectF rect, Bitmap bitmap) {
        super(rect);
        this.bitmap = bitmap;
    }
}
