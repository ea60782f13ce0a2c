package logging;

import android.os.SystemClock;

import com.duowan.auk.util.L;

import java.util.ArrayList;
import java.util.List;

/**
 * Gathers frequent log lines and writes them together: when capacity lines are waiting, or when
 * more than intervalMillis has passed since the last write.
 */
public class CodecWrapper {
    public final int capacity;
    public final long intervalMillis;
    public final List<String> pending = new ArrayList<>();
    public long lastFlushTime = SystemClock.uptimeMillis();

    public CodecWrapper(int capacity, long intervalMillis) {
        this.capacity = capacity;
        this.intervalMillis = intervalMillis;
    }

    public void log(String tag, String msg) {
        String joined = null;
        synchronized (pending) {
            pending.add(msg);
            long now = SystemClock.uptimeMillis();
            if (pending.size() >= capacity || now - lastFlushTime > intervalMillis) {
                StringBuilder sb = new StringBuilder();
                for (String line : pending) {
                    sb.append(line).append('\n');
                }
                pending.clear();
                lastFlushTime = now;
                joined = sb.toString();
            }
        }
        if (joined != null) {
            L.info(tag, joined);
        }
    }
}
