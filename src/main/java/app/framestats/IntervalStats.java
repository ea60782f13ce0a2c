/*
 * Holds a count, a time and a largest gap for three uses: accumulate sums durations for average,
 * record takes timestamps and keeps the largest gap between successive ones, and start stamps
 * SystemClock.uptimeMillis once so fps can rate count over elapsed time.
 */
package app.framestats;

import android.os.SystemClock;

public class IntervalStats {

	int count;
	long time, maxInterval;

	public void accumulate(long time) {
		this.time += time;
		this.count++;
	}

	public void record(long interval) {
		if (time == 0) {
			time = interval;
			maxInterval = 0;
			count = 1;
			return;
		}

		long diff = interval - time;
		time = interval;
		maxInterval = Math.max(diff, maxInterval);
		count++;
	}

	public void start() {
		if (time == 0)
			time = SystemClock.uptimeMillis();
		count++;
	}

	public int average() {
		return count == 0 ? 0 : (int) (time / count);
	}

	public double fps() {
		if (count <= 0 || time <= 0)
			return -1;

		// Needs a full second of data; e.g. 30 starts over 1500 ms give 30 * 1000 / 1500 = 20.
		long diff = SystemClock.uptimeMillis() - time;
		if (diff < 1000)
			return -1;
		else {
			return count * 1000f / diff;
		}
	}

	public int getCount() {
		return count;
	}

	public long takeMaxInterval() {
		long ret = maxInterval;
		maxInterval = 0;
		count = 0;
		return ret;
	}

	public long getTime() {
		return time;
	}

	public void reset() {
		time = count = 0;
		maxInterval = 0;
	}

	public void setTime(long millis) {
		time = millis;
		count = 1;
	}

}
