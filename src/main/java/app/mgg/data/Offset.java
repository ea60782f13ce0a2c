/*
 * Mutable holder that carries a single long offset in its value field.
 */
package app.mgg.data;

public class Offset {
    public long value;

    public Offset(long value) {
        this.value = value;
    }
}
