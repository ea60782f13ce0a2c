package com.dallevex.videoedit.selector.obj.pool;

/**
 * The gallery's object pools: {@code pool.ObjectPool} and {@code pool.SynchronizedObjectPool}
 * implement {@link Pool}.
 */
public final class ObjectPools {

    private ObjectPools() {
    }

    public interface Pool<T> {

        /** An item from the pool, or null when it is empty. */
        T acquire();

        /** False when the item is already pooled. */
        boolean release(T item);

        void clear();
    }
}
