/*
 * Carries one immutable int value fixed when the holder is built.
 */
package app.host.info;

public class ValueHolder {
    public final int value;

    public ValueHolder(int value) {
        this.value = value;
    }
}
