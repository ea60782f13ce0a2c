/*
 * Wraps one final boolean as a distinct mute-flag type.
 */
package app.event;

public class MuteState {
    public final boolean value;

    public MuteState(boolean value) {
        this.value = value;
    }
}
