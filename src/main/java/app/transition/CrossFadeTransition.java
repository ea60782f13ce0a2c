/*
 * Fades a view from its current drawable to the new one by stacking both in a TransitionDrawable
 * and installing that on the adapter.
 */
package app.transition;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

public class CrossFadeTransition implements Transition<Drawable> {
    public final int duration;
    public final boolean crossFadeEnabled;

    public CrossFadeTransition(int duration, boolean crossFadeEnabled) {
        this.duration = duration;
        this.crossFadeEnabled = crossFadeEnabled;
    }

    @Override
    public boolean transition(Drawable current, TransitionAdapter adapter) {
        Drawable previous = adapter.getDrawable();
        // With no previous drawable, a transparent one stands in, so the first image fades in from
        // nothing.
        if (previous == null) {
            previous = new ColorDrawable(Color.TRANSPARENT);
        }

        TransitionDrawable transitionDrawable = new TransitionDrawable(
                new Drawable[]{
                        previous,
                        current
                }
        );
        // When the flag is false, the first layer stays drawn under the second, and only the new
        // image fades in over it.
        transitionDrawable.setCrossFadeEnabled(crossFadeEnabled);
        transitionDrawable.startTransition(duration);
        adapter.setDrawable(transitionDrawable);

        // True tells the caller that the adapter's drawable has already been set here.
        return true;
    }
}
