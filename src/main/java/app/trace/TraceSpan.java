/*
 * Stores a named section's start and end times in milliseconds; an end time of 0 marks the span as
 * still open.
 */
package app.trace;

import com.dallevex.mtp.utils.TimeUtil;

public class TraceSpan {
    public String name;
    public long startTime;
    public long endTime;

    public void start(String name) {
        this.name = name;
        this.startTime = System.currentTimeMillis();
    }

    public String getName() {
        return name;
    }

    /**
     * Before end is called, this is 0 minus the start time, which is a large negative value.
     */
    public long getCost() {
        return endTime - startTime;
    }

    public boolean isEnded() {
        return endTime != 0;
    }

    public void end() {
        this.endTime = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        // Both times go through the same TimeUtil format, and cost is the raw difference in
        // milliseconds.
        return name + ", start:" + TimeUtil.formatTime(startTime,
                TimeUtil.dateFormat) + ", leave:" + TimeUtil.formatTime(endTime,
                TimeUtil.dateFormat) + ", cost:" + getCost();
    }
}
