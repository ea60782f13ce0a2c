/*
 * Holds either a file path or a bitmap; each constructor sets one and leaves the other field null.
 */
package app.sticker.stats;

import android.graphics.Bitmap;

public class WatermarkSource {
    public String path;
    public Bitmap bitmap;

    public WatermarkSource(String path) {
        this.path = path;
    }

    public WatermarkSource(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
