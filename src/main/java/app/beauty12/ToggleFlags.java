/*
 * Holds four independent public boolean flags, each false until set.
 */
package app.beauty12;

public class ToggleFlags {
    public boolean ready;
    public boolean visible;
    public boolean active;
    public boolean enabled;
}
