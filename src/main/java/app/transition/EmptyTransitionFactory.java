/*
 * Gives no transition for memory-cache hits or for resources after the first. Otherwise it returns
 * one EmptyTransition, created lazily with null options and reused afterwards.
 */
package app.transition;

import com.bumptech.glide.load.DataSource;

public class EmptyTransitionFactory<R> implements TransitionFactory<R> {
    public EmptyTransition<R> transition;
    public EmptyTransitionFactory(EmptyTransition.TransitionOptions options) {
    }

    @Override
    public Transition<R> buildTransition(DataSource dataSource, boolean isFirstResource) {
        if ((dataSource == DataSource.MEMORY_CACHE) || !isFirstResource) {
            return NoTransitions.get();
        }

        if (transition == null) {
            transition = new EmptyTransition<R>(null);
        }

        return transition;
    }

}
