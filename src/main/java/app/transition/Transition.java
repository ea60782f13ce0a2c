package app.transition;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface Transition<R> {
    /**
     * Gives a transition read and write access to the target's current drawable and its view.
     */
    interface TransitionAdapter {
        Drawable getDrawable();

        View getView();

        void setDrawable(Drawable drawable);
    }

    /**
     * Applies a transition to the new resource through the given {@link TransitionAdapter}.
     *
     * @param current The new resource.
     * @param adapter An adapter to interact with the Drawable and View being transitioned.
     * @return true if the transition was applied, false otherwise.
     */
    boolean transition(R current, TransitionAdapter adapter);
}
