package livebegin;

/**
 * The outcome of the last begin-live, as the begin-live report sends it: the PridaTorConstant
 * code (first), its second code (second) and the message (third).
 */
public class PridaTorInfo {
    public final int first;
    public final int second;
    public final String third;

    public PridaTorInfo(int first, int second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
