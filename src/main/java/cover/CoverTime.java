/*
 * Wraps a single long timestamp, set at construction.
 */
package cover;

public class CoverTime {
    public long timestamp;

    public CoverTime(long timestamp) {
        this.timestamp = timestamp;
    }
}
