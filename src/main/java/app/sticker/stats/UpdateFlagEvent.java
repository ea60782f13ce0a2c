/*
 * Carries one mutable boolean, assigned in the constructor.
 */
package app.sticker.stats;

public class UpdateFlagEvent {
    public boolean enabled;

    public UpdateFlagEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
