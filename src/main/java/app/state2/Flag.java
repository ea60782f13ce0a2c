/*
 * Holds a single immutable boolean that is fixed when the object is constructed.
 */
package app.state2;

public class Flag {
    public final boolean enabled;

    public Flag(boolean enabled) {
        this.enabled = enabled;
    }
}
