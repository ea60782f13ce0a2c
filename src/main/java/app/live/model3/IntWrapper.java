package app.live.model3;

/**
 * The scoring setting of a melee PK synced to this anchor: 0 or 1, as PkIntegralHelper offers them.
 */
public class IntWrapper {
    public final int value;

    public IntWrapper(int value) {
        this.value = value;
    }
}
