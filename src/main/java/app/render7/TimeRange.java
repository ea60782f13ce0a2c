/*
 * Holds a start and end value with no ordering check.
 */
package app.render7;

public class TimeRange {
    public long start;
    public long end;

    public TimeRange(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
