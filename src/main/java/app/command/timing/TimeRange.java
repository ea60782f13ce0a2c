/*
 * Pairs a start and end value, both 0 from the no-argument constructor; toString prints them
 * half-open, as [3, 7).
 */
package app.command.timing;

public class TimeRange {

    public TimeRange(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public TimeRange() {

    }

    public long start;
    public long end;

    @Override
    public String toString() {
        return String.format("[%s, %s)", start, end);
    }
}
