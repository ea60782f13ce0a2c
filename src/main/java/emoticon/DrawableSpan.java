package emoticon;

import android.graphics.drawable.Drawable;

import app.span.AlignedImageSpan;

/**
 * An image span over a drawable, sitting on the line bottom like a plain ImageSpan.
 */
public class DrawableSpan extends AlignedImageSpan {

    public DrawableSpan(Drawable drawable) {
        super(drawable, ALIGN_BOTTOM);
    }

    public DrawableSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }
}
