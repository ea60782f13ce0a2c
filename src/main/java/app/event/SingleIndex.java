/*
 * Carries one mutable int index, set by the constructor.
 */
package app.event;

public class SingleIndex {
    public int index;

    public SingleIndex(int index) {
        this.index = index;
    }
}
