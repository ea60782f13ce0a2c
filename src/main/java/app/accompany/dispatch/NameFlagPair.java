/*
 * Immutable pair of a name and an enabled flag, fixed at construction.
 */
package app.accompany.dispatch;

public class NameFlagPair {
    public final String name;
    public final boolean enabled;

    public NameFlagPair(String n, boolean e) {
        this.name = n;
        this.enabled = e;
    }
}
