/*
 * Wraps one mutable int count so it can be passed as an object.
 */
package app.props;

public class CountHolder {
    public CountHolder(int count) {
        this.count = count;
    }

    public int count;
}
