/*
 * Slides each newly bound item vertically from an offset of its own measured height back to
 * translation 0.
 */
package app.recycler.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SlideInAdapter extends BaseAnimationAdapter {

    public SlideInAdapter(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    @Override
    public Animator[] getAnimators(View view) {
        return new Animator[]{ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight(), 0.f)};// 相应高度
    }
}
