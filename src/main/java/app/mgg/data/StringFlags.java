/*
 * Holds a text string with enabled and muted booleans; the constructor takes enabled, text, muted
 * in that order.
 */
package app.mgg.data;

public class StringFlags {
    public boolean enabled;
    public boolean muted;
    public String text;

    public StringFlags(boolean enabled, String text, boolean muted) {
        this.text = text;
        this.enabled = enabled;
        this.muted = muted;
    }
}
