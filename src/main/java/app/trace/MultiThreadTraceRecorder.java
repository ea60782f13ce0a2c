/*
 * Keeps one ThreadTrace per calling thread through a ThreadLocal and also registers each one in a
 * shared list, so resetAll and toString can reach every thread's trace. The recorder's lock guards
 * the list and each trace's own lock guards its tree, and the two are taken in that order when
 * both are held.
 */
package app.trace;

import java.util.ArrayList;
import java.util.List;

public class MultiThreadTraceRecorder {

    public ThreadLocal<ThreadTrace> localTrace = new ThreadLocal<>();
    public List<ThreadTrace> allTraces = new ArrayList<>();

    public synchronized void resetAll() {
        for (int i = 0; i < allTraces.size(); i++) {
            ThreadTrace trace = allTraces.get(i);
            synchronized (trace) {
                trace.clear();
            }
        }
    }

    /**
     * Creates the trace lazily on a thread's first section call. Only the list insert needs the
     * lock, since the ThreadLocal is already per thread.
     */
    public final ThreadTrace currentTrace() {
        ThreadTrace trace = localTrace.get();
        if (trace == null) {
            trace = new ThreadTrace();
            localTrace.set(trace);
            synchronized (this) {
                allTraces.add(trace);
            }
        }
        return trace;
    }

    public void startSection(String name) {
        ThreadTrace trace = currentTrace();
        // Locks only this thread's trace, so sections on different threads do not contend, yet a
        // concurrent resetAll or toString cannot see a half-updated tree.
        synchronized (trace) {
            trace.begin(name);
        }
    }

    public void endSection() {
        ThreadTrace trace = currentTrace();
        synchronized (trace) {
            trace.end();
        }
    }

    @Override
    public synchronized String toString() {
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < allTraces.size(); i++) {
            ThreadTrace trace = allTraces.get(i);
            synchronized (trace) {
                builder.append(" TraceMultiThreadRecorder:").append(trace).append("\n");
            }
        }
        return builder.toString();
    }
}
