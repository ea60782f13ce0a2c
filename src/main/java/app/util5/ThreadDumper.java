package app.util5;

import com.duowan.auk.util.L;

import java.util.Map;

/**
 * Writes the stacks of all live threads to the log, to see where a stuck job waits.
 */
public class ThreadDumper {
    private static final String TAG = "ThreadDumper";

    public static void dump() {
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            Thread thread = entry.getKey();
            StringBuilder builder = new StringBuilder();
            builder.append("thread ").append(thread.getName()).append(" (").append(thread.getState()).append(")");
            for (StackTraceElement element : entry.getValue()) {
                builder.append("\n    at ").append(element);
            }
            L.info(TAG, builder.toString());
        }
    }

    public static void printAllThread() {
        dump();
    }
}
