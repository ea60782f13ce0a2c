/*
 * Queues released objects in a LinkedList and hands them out oldest first. release rejects an
 * object that is already queued.
 */
package pool;

import com.dallevex.videoedit.selector.obj.pool.ObjectPools;

import java.util.LinkedList;

public class ObjectPool<T> implements ObjectPools.Pool<T> {

    public final LinkedList<T> items = new LinkedList<>();

    @Override
    public T acquire() {
        // poll yields null when the pool is empty.
        return items.poll();
    }

    @Override
    public void clear() {
        items.clear();
    }

    public final boolean contains(T element) {
        return items.contains(element);
    }

    @Override
    public boolean release(T rule) {
        if (contains(rule)) {
            return false;
        }
        return items.add(rule);
    }
}
