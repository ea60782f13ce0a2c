/*
 * Fronts two trace recorders: a nested one kept per thread and a shared flat one keyed by section
 * name. Start and end calls are ignored while disabled, and report logs both recorders through
 * LogDelegate and then clears them.
 */
package app.trace;

public class PerformanceLogger {

    public static PerformanceLogger INSTANCE = new PerformanceLogger();
    public boolean enabled = true;

    public TraceRecorder recorder = new TraceRecorder();
    public MultiThreadTraceRecorder threadRecorder = new MultiThreadTraceRecorder();

    public void startThreadSection(String name) {
        if (enabled) {
            threadRecorder.startSection(name);
        }
    }

    public void startSection(String name) {
        if (enabled) {
            recorder.startSection(name);
        }
    }

    /**
     * Synchronized so two reports do not interleave. Each recorder is printed and then reset, so a
     * section logged once does not appear again in the next report.
     */
    public synchronized void report(String name) {
        if (enabled) {
            logReport(name, threadRecorder.toString());
            threadRecorder.resetAll();
            logReport(name, recorder.toString());
            recorder.reset();
        }
    }

    public void endThreadSection() {
        if (enabled) {
            threadRecorder.endSection();
        }
    }

    public void endSection(String name) {
        if (enabled) {
            recorder.endSection(name);
        }
    }

    public final void logReport(String name, String value) {
        LogDelegate.debug("PLogger", formatReport(name, value));
    }

    public final String formatReport(String name, String value) {
        // Example: name "load" and value "X" give "performance for load:X".
        return String.format("performance for %s:%s", name, value);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Unlike report, this only formats the current state and clears nothing.
     */
    @Override
    public String toString() {
        return formatReport("", threadRecorder.toString()) + "\n" + formatReport("",
                recorder.toString()) + "\n";
    }
}
