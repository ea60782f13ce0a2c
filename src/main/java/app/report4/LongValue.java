/*
 * Mutable wrapper around one long, exposed through the public value field.
 */
package app.report4;

public class LongValue {
    public LongValue(long value) {
        this.value = value;
    }

    public long value;
}
