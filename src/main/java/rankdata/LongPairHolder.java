package rankdata;

/**
 * A mutable pair of two long values, both set by the constructor.
 */
public class LongPairHolder {
    public long first;
    public long second;

    public LongPairHolder(long first, long second) {
        this.first = first;
        this.second = second;
    }
}
