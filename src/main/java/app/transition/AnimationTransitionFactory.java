package app.transition;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bumptech.glide.load.DataSource;

/**
 * A {@link TransitionFactory} that produces transitions that animate using an
 * {@link Animation}.
 *
 * @param <R> The type of resource to produce a transition for.
 */
public class AnimationTransitionFactory<R> implements TransitionFactory<R> {
    public final AnimationTransition.AnimationFactory animationFactory;
    public Transition<R> transition;

    /**
     * animationId is an animation resource id, loaded again on each buildAnimation call with the
     * given context.
     */
    public AnimationTransitionFactory(int animationId) {
        this(new ResourceAnimationFactory(animationId));
    }

    /**
     * @param animationFactory The factory used to build the {@link Animation}.
     */
    public AnimationTransitionFactory(AnimationTransition.AnimationFactory animationFactory) {
        this.animationFactory = animationFactory;
    }

    @Override
    public Transition<R> buildTransition(DataSource dataSource,
                                         boolean isFirstResource) {
        // Only the first resource not served from the memory cache animates; later resources and
        // cache hits show without animation.
        if ((dataSource == DataSource.MEMORY_CACHE) || !isFirstResource) {
            return NoTransitions.get();
        }

        // One AnimationTransition is built on first need and shared by every later call.
        if (this.transition == null) {
            this.transition = new AnimationTransition<>(animationFactory);
        }
        return this.transition;
    }

    public static class ResourceAnimationFactory implements AnimationTransition.AnimationFactory {
        public final int animationId;

        public ResourceAnimationFactory(int animationId) {
            this.animationId = animationId;
        }

        @Override
        public Animation buildAnimation(Context context) {
            return AnimationUtils.loadAnimation(context, animationId);
        }
    }
}
