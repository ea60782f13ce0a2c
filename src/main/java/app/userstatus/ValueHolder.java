/*
 * Mutable box for one int, whose public field callers can read and overwrite.
 */
package app.userstatus;

public class ValueHolder {
    public int value;
    public ValueHolder(int value) {
        this.value = value;
    }
}
