/*
 * Carries one mutable boolean, set by the constructor.
 */
package app.sticker.stats;

public class ToggleEvent {
    public boolean enabled;

    public ToggleEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
