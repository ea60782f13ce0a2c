/*
 * Wraps a single boolean that is fixed at construction.
 */
package app.live.flag;

public class FlagHolder {
    public final boolean enabled;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
