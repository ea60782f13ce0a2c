/*
 * Unbounded FIFO pool backed by a LinkedList with no locking. acquire takes from the head and
 * returns null when the pool is empty. release appends to the tail.
 */
package app.pool;

import com.dallevex.picture.lib.obj.pool.ObjectPools;

import java.util.LinkedList;

public class ObjectPool<T> implements ObjectPools.Pool<T> {
    public final LinkedList<T> items = new LinkedList<>();

    @Override
    public T acquire() {
        return items.poll();
    }

    @Override
    public boolean release(T instance) {
        // An instance already pooled, found by an equals scan, is rejected with false.
        if (contains(instance)) {
            return false;
        }
        return items.add(instance);
    }

    @Override
    public void clear() {
        items.clear();
    }

    public final boolean contains(T t) {
        return items.contains(t);
    }
}
