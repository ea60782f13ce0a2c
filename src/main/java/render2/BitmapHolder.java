/*
 * Wraps one bitmap; acceptsBitmap returns true for any bitmap, null included.
 */
package render2;

import android.graphics.Bitmap;

public class BitmapHolder {

    public Bitmap bitmap;

    public BitmapHolder(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean acceptsBitmap(Bitmap b) {
        return true;
    }
}
