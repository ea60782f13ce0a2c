/*
 * Wraps one mutable long value so it can be passed as an object.
 */
package app.props;

public class LongValueHolder {
    public LongValueHolder(long value) {
        this.value = value;
    }

    public long value;
}
