/*
 * Holds one boolean that is final, so it is fixed once the object is built.
 */
package app.sticker.stats;

public class FlagEvent {

    public final boolean enabled;

    public FlagEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
