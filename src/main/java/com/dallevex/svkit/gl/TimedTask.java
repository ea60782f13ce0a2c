/*
 * Mutable record of a start time, end time and duration with paused and finished flags, plus a
 * separate timestamp that starts at 0 and changes only through setTimestamp. The two constructors
 * differ only in whether paused is given or left false.
 */
package com.dallevex.svkit.gl;

public class TimedTask {
    public long startTime;
    public long endTime;
    public long duration;
    public boolean paused;
    public boolean finished;
    public long timestamp;

    public TimedTask(long startTime, long endTime, long duration) {
        this.paused = false;
        this.finished = false;
        this.timestamp = 0L;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
    }

    public TimedTask(long startTime, long endTime, long duration, boolean paused) {
        this.finished = false;
        this.timestamp = 0L;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
        this.paused = paused;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
