/*
 * Mutable box holding one float, writable through its public field.
 */
package livesettings;

public class FloatHolder {
    public float value;

    public FloatHolder(float value) {
        this.value = value;
    }
}
