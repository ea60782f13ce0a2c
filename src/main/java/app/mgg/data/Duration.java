/*
 * Mutable holder that carries a single long duration in its value field.
 */
package app.mgg.data;

public class Duration {
    public long value;

    public Duration(long value) {
        this.value = value;
    }
}
