package yy;

/**
 * One sampled stack and how many samples have hit it since the last reset.
 */
public class TraceInfo {
    public final String trace;
    public final int count;

    public TraceInfo(String trace, int count) {
        this.trace = trace;
        this.count = count;
    }
}
