package kj;

import android.graphics.RectF;

/**
 * The data a cover draws: rect is where, as fractions of the content size (0..1 on each axis).
 */
public class PropData {
    public RectF rect;

    public PropData(RectF rect) {
        this.rect = rect;
    }
}
