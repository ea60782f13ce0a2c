package trace;

import android.os.Trace;

/**
 * A systrace section opened by begin and ended by close, so try-with-resources brackets the
 * traced work.
 */
public final class TraceSection implements AutoCloseable {

    private TraceSection(String name) {
        Trace.beginSection(name);
    }

    public static TraceSection begin(String name) {
        return new TraceSection(name);
    }

    @Override
    public void close() {
        Trace.endSection();
    }
}
