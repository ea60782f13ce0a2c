/*
 * Pairs a mutable int value with a boolean flag in one object.
 */
package app.props;

public class ValueFlagPair {
    public ValueFlagPair(int value, boolean flag) {
        this.value = value;
        this.flag = flag;
    }

    public int value;
    public boolean flag;
}
