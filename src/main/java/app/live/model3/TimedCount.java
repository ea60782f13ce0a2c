package app.live.model3;

/**
 * Sets the link volume of one anchor: timestamp holds the anchor's uid, count the volume.
 */
public class TimedCount {
    public final long timestamp;
    public final int count;

    public TimedCount(long timestamp, int count) {
        this.timestamp = timestamp;
        this.count = count;
    }
}
