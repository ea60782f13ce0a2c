/*
 * Wraps one mutable int index so it can be passed as an object.
 */
package app.props;

public class IndexHolder {
    public IndexHolder(int index) {
        this.index = index;
    }

    public int index;
}
