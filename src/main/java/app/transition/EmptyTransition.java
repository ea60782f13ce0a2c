package app.transition;

public class EmptyTransition<R> implements Transition<R> {
    public interface TransitionOptions {
    }
    public EmptyTransition(TransitionOptions transitionOptions) {
    }

    /**
     * Returns false, meaning no transition was applied, when the adapter has no view.
     */
    @Override public boolean transition(R current, TransitionAdapter adapter) {
        if (adapter.getView() != null) {
            // The options are not kept, so a view cannot be transitioned here
            adapter.getView();
            throw new NullPointerException();
        } else {
            return false;
        }
    }

}
