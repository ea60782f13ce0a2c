/*
 * Bitmap transition whose transform returns the same bitmap object, with no conversion or copy,
 * before the drawable factory applies.
 */
package app.transition;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class BitmapTransition extends TransitionBase<Bitmap> {
    public BitmapTransition(TransitionFactory<Drawable> drawableTransitionFactory) {
        super(drawableTransitionFactory);
    }

    @Override
    public Bitmap transform(Bitmap data) {
        return data;
    }
}
