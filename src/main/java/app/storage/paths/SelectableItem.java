/*
 * Pairs an IconItem with a checked flag in two public fields.
 */
package app.storage.paths;

public class SelectableItem {
    public IconItem item;
    public boolean checked;
}
