/*
 * Plain mutable holder of display and state flags, defaulting to null, false and mode -1.
 */
package config.ark;

public class ArkConfigHolder {
    public String label = null;
    public boolean enabled = false;
    public boolean visible = false;
    public boolean selected = false;
    public boolean locked = false;
    public String hint = null;
    public int mode = -1;
}
