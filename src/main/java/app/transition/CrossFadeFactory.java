/*
 * Builds cross-fade transitions for drawables. A memory-cache hit gets no transition. Any other
 * load reuses one CrossFadeTransition, created on first need with this factory's duration and
 * flag, whether or not the resource is the first.
 */
package app.transition;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;

public class CrossFadeFactory implements TransitionFactory<Drawable> {
    public final int duration;
    public final boolean crossFadeEnabled;
    public CrossFadeTransition transition;

    public static class Builder {
        public final int duration;
        /**
         * Nothing in the builder sets this flag, so it stays false, the Java default, unless the
         * field is assigned directly before build.
         */
        public boolean crossFadeEnabled;

        /**
         * Constructor for the {@link app.transition.CrossFadeFactory.Builder} using a duration of 300 milliseconds.
         */
        public Builder() {
            // With the default, the fade lasts 300 milliseconds.
            this(300);
        }

        /**
         * Constructor for the {@link app.transition.CrossFadeFactory.Builder}.
         *
         * @param durationMillis Length of transition in milliseconds.
         */
        public Builder(int durationMillis) {
            this.duration = durationMillis;
        }

        /**
         * Builds a {@link CrossFadeFactory} with this builder's duration and cross-fade flag.
         */
        public CrossFadeFactory build() {
            return new CrossFadeFactory(duration, crossFadeEnabled);
        }
    }

    public CrossFadeFactory(int durationMillis, boolean crossFadeEnabled) {
        this.duration = durationMillis;
        this.crossFadeEnabled = crossFadeEnabled;
    }

    @Override
    public Transition<Drawable> buildTransition(DataSource dataSource,
                                                     boolean isFirstResource) {
        return (dataSource == DataSource.MEMORY_CACHE)
                ? NoTransitions.<Drawable>get()
                : getCrossFadeTransition();
    }

    /**
     * The instance is created lazily and then shared by every later call, because its only state
     * is the fixed duration and flag.
     */
    public final Transition<Drawable> getCrossFadeTransition() {
        if (this.transition == null) {
            this.transition = new CrossFadeTransition(this.duration, this.crossFadeEnabled);
        }
        return this.transition;
    }
}
