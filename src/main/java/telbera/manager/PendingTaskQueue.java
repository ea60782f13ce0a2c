/*
 * Buffers Runnable commands in one list held by a single instance. Callers add() tasks, and a
 * later flush() hands each one to TelbeRaNetHelper.postRunnable in insertion order and then
 * empties the list, while clear() drops them unsent. Every access to the list synchronizes on the
 * list itself.
 */
package telbera.manager;

import com.dallevex.live.virtual3d.telbera.helper.TelbeRaNetHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds commands until flush() posts them to TelbeRaNetHelper in the order they were added.
 */
public class PendingTaskQueue {

    private final List<Runnable> pending = new ArrayList<>();

    public static PendingTaskQueue getInstance() {
        return QueueHolder.getInstance();
    }

    /**
     * A null action is dropped here, so flush() never posts null.
     */
    public void add(Runnable action) {
        if (action == null) {
            return;
        }

        synchronized (pending) {
            pending.add(action);
        }
    }

    public void clear() {
        synchronized (pending) {
            pending.clear();
        }
    }

    public void flush() {
        // Posting happens while the lock is held, so a concurrent add() waits until the whole
        // batch has been handed off and cleared.
        synchronized (pending) {
            int size = pending.size();
            if (size <= 0) {
                return;
            }

            for (int i = 0; i < size; i++) {
                Runnable action = pending.get(i);
                TelbeRaNetHelper.getInstance().postRunnable(action);
            }

            pending.clear();
        }
    }

    private static class QueueHolder {
        /**
         * Created when QueueHolder is first loaded, which is the first getInstance() call; the JVM
         * makes that class initialization thread-safe.
         */
        private static PendingTaskQueue instance = new PendingTaskQueue();

        public static PendingTaskQueue getInstance() {
            return instance;
        }
    }
}
