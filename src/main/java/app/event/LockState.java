/*
 * Wraps one final boolean as a distinct lock-flag type.
 */
package app.event;

public class LockState {
    public final boolean value;

    public LockState(boolean value) {
        this.value = value;
    }
}
