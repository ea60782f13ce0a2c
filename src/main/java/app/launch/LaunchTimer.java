/*
 * Measures one span of uptime in milliseconds that can be paused, then hands the result to the
 * MetricReporter singleton. A subclass names the metric and the key for the duration. Callers run
 * start, then any number of pause and resume pairs, then finish. finish sends the collected
 * extras, followed by the duration pair, under the metric name.
 */
package app.launch;

import android.os.SystemClock;
import android.util.Pair;

import com.dallevex.ciku.apm.launch.LaunchTimeException;

import java.util.ArrayList;
import java.util.List;

public abstract class LaunchTimer {
    public long startUptime = 0; //Unit: ms
    public long endUptime = 0; //Unit: ms
    public long pauseUptime = 0; //Unit: ms
    public long pausedTotal = 0; //Unit: ms
    public List<Pair<String, Object>> extras;

    public abstract String getMetricName();

    public abstract String getDurationKey();

    public void addExtra(String key, Object o) {
        if (extras == null) {
            extras = new ArrayList<>();
        }
        extras.add(newPair(key, o));
    }

    /**
     * Stays 0 until both start and finish have run. For example, start at 1000 and finish at 1500
     * with 120 ms paused gives 380. A pause still open at finish is not subtracted.
     */
    public double getDuration() {
        double duration = 0;
        if (startUptime > 0 && endUptime > 0) {
            duration = (endUptime - startUptime - pausedTotal);
        }
        return duration;
    }

    /**
     * To get duration pair.
     * to override this method if you want make your own duration pair
     *
     * @return duration pair, or null if not pair can be produced.
     */
    public Pair<String, Object> buildDurationPair() {
        double duration = getDuration();
        if (duration > 0) {
            return newPair(getDurationKey(), duration);
        } else {
            return null;
        }
    }

    public void finish() {
        // Setting endUptime makes later calls no-ops, so the metric is reported once. Calling
        // finish without start still reports the extras, with no duration pair, because the
        // duration is 0.
        if (endUptime == 0) {
            endUptime = SystemClock.uptimeMillis();
            List<Pair<String, Object>> data = new ArrayList<>();
            if (extras != null && !extras.isEmpty()) {
                data.addAll(extras);
            }
            Pair<String, Object> durationPair = buildDurationPair();
            if (durationPair != null) {
                data.add(durationPair);
            }
            MetricReporter.getInstance().addFuncData(getMetricName(), data);
        }
    }

    public void pause() throws LaunchTimeException {
        // A non-zero pauseUptime marks an open pause, so a second pause before resume is rejected.
        if (pauseUptime != 0) {
            throw new LaunchTimeException("last pause have not been resumed");
        }
        pauseUptime = SystemClock.uptimeMillis();
    }

    public void resume() throws LaunchTimeException {
        if (pauseUptime == 0) {
            throw new LaunchTimeException("must call pause before resume");
        }
        pausedTotal += SystemClock.uptimeMillis() - pauseUptime;
        pauseUptime = 0;
    }

    public void start() {
        if (startUptime == 0) {
            startUptime = SystemClock.uptimeMillis();
        }
    }

    public Pair<String, Object> newPair(String key, Object data) {
        return new Pair<>(key, data);
    }
}
