package app.transition;

/**
 * The transition of resources that are shown at once: it does nothing and reports that it did not
 * show the resource, so the target sets it itself.
 */
public final class NoTransitions {
    private static final Transition<Object> NONE = new Transition<Object>() {
        @Override
        public boolean transition(Object current, TransitionAdapter adapter) {
            return false;
        }
    };

    private NoTransitions() {
    }

    @SuppressWarnings("unchecked")
    public static <R> Transition<R> get() {
        return (Transition<R>) NONE;
    }
}
