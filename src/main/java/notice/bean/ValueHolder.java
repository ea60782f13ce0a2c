/*
 * Immutable holder of one int, fixed at construction.
 */
package notice.bean;

public class ValueHolder {
    public final int value;

    public ValueHolder(int value) {
        this.value = value;
    }
}
