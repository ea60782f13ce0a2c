/*
 * Mutable holder that carries a single int in its public value field.
 */
package app.mgg.data;

public class IntValue {
    public int value;

    public IntValue(int value) {
        this.value = value;
    }
}
