/*
 * Fades each newly bound item in by animating its alpha from alphaFrom up to fully opaque 1.
 */
package app.recycler.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FadeInAdapter extends BaseAnimationAdapter {

    public final float alphaFrom;

    /**
     * Starts from fully transparent 0.
     */
    public FadeInAdapter(RecyclerView.Adapter adapter) {
        this(adapter, 0.f);
    }

    /**
     * alphaFrom is typically between 0 and 1; a value of 1 gives no visible fade.
     */
    public FadeInAdapter(RecyclerView.Adapter adapter, float alphaFrom) {
        super(adapter);
        this.alphaFrom = alphaFrom;
    }

    @Override
    public Animator[] getAnimators(View view) {
        return new Animator[]{ObjectAnimator.ofFloat(view, "alpha", alphaFrom, 1.f)};
    }
}
