package app.live.model3;

/**
 * Sent when a live starts and when it stops, with the two ends of the range it concerns.
 */
public class TimeRange {
    public final long start;
    public final long end;

    public TimeRange(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
