package app.transition;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

/**
 * Plays an Android view animation on the target's view as the resource appears; the target still
 * sets the resource itself.
 */
public class AnimationTransition<R> implements Transition<R> {

    public interface AnimationFactory {
        Animation buildAnimation(Context context);
    }

    public final AnimationFactory animationFactory;

    public AnimationTransition(AnimationFactory animationFactory) {
        this.animationFactory = animationFactory;
    }

    @Override
    public boolean transition(R current, TransitionAdapter adapter) {
        View view = adapter.getView();
        if (view != null) {
            view.clearAnimation();
            view.startAnimation(animationFactory.buildAnimation(view.getContext()));
        }
        return false;
    }
}
