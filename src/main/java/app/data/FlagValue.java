/*
 * Immutable pair of an on/off switch and an integer level, both fixed at construction.
 */
package app.data;

public class FlagValue {
    public final boolean enabled;
    public final int level;

    public FlagValue(boolean enabled, int level) {
        this.enabled = enabled;
        this.level = level;
    }
}
