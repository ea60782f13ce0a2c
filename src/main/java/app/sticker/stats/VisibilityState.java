/*
 * Carries one mutable visibility boolean, set by the constructor.
 */
package app.sticker.stats;

public class VisibilityState {

    public boolean visible;

    public VisibilityState(boolean visible) {
        this.visible = visible;
    }
}
