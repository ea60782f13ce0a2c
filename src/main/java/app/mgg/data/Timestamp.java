/*
 * Mutable holder that carries a single long timestamp in its value field.
 */
package app.mgg.data;

public class Timestamp {
    public long value;

    public Timestamp(long value) {
        this.value = value;
    }
}
