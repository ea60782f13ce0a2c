/*
 * Holds two mutable long values, set together by the constructor.
 */
package util.pair;

public class LongPair {
    public long first;
    public long second;

    public LongPair(long first, long second) {
        this.first = first;
        this.second = second;
    }
}
