/*
 * Mutable holder for a single int index.
 */
package app.index;

public class TabIndex {
    public int index;
    public TabIndex(int index) {
        this.index = index;
    }
}
