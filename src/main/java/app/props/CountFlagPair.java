/*
 * Pairs a mutable int count with a boolean flag in one object.
 */
package app.props;

public class CountFlagPair {
    public CountFlagPair(int count, boolean flag) {
        this.count = count;
        this.flag = flag;
    }

    public int count;
    public boolean flag;
}
