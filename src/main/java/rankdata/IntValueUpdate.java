package rankdata;

/**
 * Carries one final int, with the same shape as IntValueHolder.
 */
public class IntValueUpdate {
    public final int value;

    public IntValueUpdate(int value) {
        this.value = value;
    }
}
