/*
 * Logs, about once a second, the mean of the values recorded in the previous window and how many
 * there were. The very first call only opens a window. For example, 10, 20 and 30 within one
 * second log "time=20, mFps=3" on the next call after the second ends.
 */
package app.stats;

import android.os.SystemClock;
import android.util.Log;

import java.util.Locale;

public class AvgTimeStatistics {
    public long startTime = 0;
    public long mSum = 0;
    public long mFps = 0;
    public final String TAG;

    public AvgTimeStatistics(String prefix) {
        TAG = prefix + "_AvgTimeStatistics";
    }

    public void recordValue(int value) {
        long now = SystemClock.uptimeMillis();
        // The call that closes a window is counted in the new one.
        if (now - startTime >= 1000) {
            if (startTime > 0) {
                Log.d(TAG, String.format(Locale.US, "time=%d, mFps=%d", mSum/mFps, mFps));
            }
            startTime = now;
            mSum = 0;
            mFps = 0;
        }
        mFps++;
        mSum += value;
    }
}
