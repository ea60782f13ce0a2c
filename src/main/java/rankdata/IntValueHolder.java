package rankdata;

/**
 * Wraps one int in a final field, so the value is fixed at construction.
 */
public class IntValueHolder {
    public final int value;

    public IntValueHolder(int value) {
        this.value = value;
    }
}
