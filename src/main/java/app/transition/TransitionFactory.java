package app.transition;

import com.bumptech.glide.load.DataSource;

/**
 * Builds the transition a loaded resource is shown with, knowing where it came from and whether it
 * is the first resource of its request.
 */
public interface TransitionFactory<R> {
    Transition<R> buildTransition(DataSource dataSource, boolean isFirstResource);
}
