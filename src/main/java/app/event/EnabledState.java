/*
 * Wraps one final boolean as a distinct enabled-flag type.
 */
package app.event;

public class EnabledState {
    public final boolean value;

    public EnabledState(boolean value) {
        this.value = value;
    }
}
