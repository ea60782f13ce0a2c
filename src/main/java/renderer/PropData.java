package renderer;

import android.graphics.RectF;

/**
 * What a render is started with: rect is where it draws, as fractions of the content size
 * (0..1 on each axis).
 */
public class PropData {
    public RectF rect;

    public PropData(RectF rect) {
        this.rect = rect;
    }
}
