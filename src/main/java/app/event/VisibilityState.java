/*
 * Wraps one final boolean as a distinct visibility-flag type.
 */
package app.event;

public class VisibilityState {
    public final boolean value;

    public VisibilityState(boolean value) {
        this.value = value;
    }
}
