/*
 * Groups an index, a long stamp and a MicOperationType; the two-argument constructor sets the type
 * to CLOSE_MICRO.
 */
package app.mgg.data;

import com.duowan.HUYA.MicOperationType;

public class IndexedStamp {
    public int index;
    public long stamp;
    public MicOperationType type;

    public IndexedStamp(int index, long stamp) {
        this(index, stamp, MicOperationType.CLOSE_MICRO);
    }

    public IndexedStamp(int index, long stamp, MicOperationType type) {
        this.index = index;
        this.stamp = stamp;
        this.type = type;
    }
}
