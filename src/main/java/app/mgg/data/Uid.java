/*
 * Mutable holder that carries a single long uid in its value field.
 */
package app.mgg.data;

public class Uid {
    public long value;

    public Uid(long value) {
        this.value = value;
    }
}
