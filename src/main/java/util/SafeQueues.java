/*
 * Exception-tolerant wrappers over java.util.Queue. Each passes a thrown exception to
 * BaseApi.crashIfDebug under "QueueEx" and returns false or null instead.
 */
package util;

import com.dallevex.live.common.api.BaseApi;

public class SafeQueues {
    public static <E, Q extends java.util.Queue<E>> boolean add(Q q, E e) {
        try {
            // On a capacity-bounded queue, add throws IllegalStateException when the queue is
            // full. Catching it makes this return false, the same result offer gives.
            return q.add(e);
        } catch (Exception ex) {
            BaseApi.crashIfDebug("QueueEx", ex);
            return false;
        }
    }

    public static <E, Q extends java.util.Queue<E>> void clear(Q q) {
        try {
            q.clear();
        } catch (Exception ex) {
            BaseApi.crashIfDebug("QueueEx", ex);
        }
    }

    public static <E, Q extends java.util.Queue<E>> boolean contains(Q q, E e) {
        try {
            return q.contains(e);
        } catch (Exception ex) {
            BaseApi.crashIfDebug("QueueEx", ex);
            return false;
        }
    }

    public static <E, Q extends java.util.Queue<E>> boolean offer(Q q, E e) {
        try {
            return q.offer(e);
        } catch (Exception ex) {
            BaseApi.crashIfDebug("QueueEx", ex);
            return false;
        }
    }

    public static <E, Q extends java.util.Queue<E>> E peek(Q q) {
        try {
            // null covers both an empty queue and a failure, and the two cannot be told apart.
            return q.peek();
        } catch (Exception ex) {
            BaseApi.crashIfDebug("QueueEx", ex);
            return null;
        }
    }

    /**
     * Like peek, but removes the head when there is one; null again means empty or failed.
     */
    public static <E, Q extends java.util.Queue<E>> E poll(Q q) {
        try {
            return q.poll();
        } catch (Exception ex) {
            BaseApi.crashIfDebug("QueueEx", ex);
            return null;
        }
    }

    public static <E, Q extends java.util.Queue<E>> boolean remove(Q q, Object o) {
        try {
            return q.remove(o);
        } catch (Exception ex) {
            BaseApi.crashIfDebug("QueueEx", ex);
            return false;
        }
    }
}
