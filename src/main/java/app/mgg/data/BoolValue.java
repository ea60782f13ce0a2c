/*
 * Mutable holder that carries a single boolean in its public value field.
 */
package app.mgg.data;

public class BoolValue {
    public boolean value;

    public BoolValue(boolean value) {
        this.value = value;
    }
}
