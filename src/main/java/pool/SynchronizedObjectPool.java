/*
 * Runs ObjectPool's acquire, release and clear under one lock, so the duplicate check and the add
 * in release happen as one step.
 */
package pool;

public class SynchronizedObjectPool<T> extends ObjectPool<T> {

    public final Object lock = new Object();

    @Override
    public T acquire() {
        synchronized (lock) {
            return super.acquire();
        }
    }

    @Override
    public void clear() {
        synchronized (lock) {
            super.clear();
        }
    }

    @Override
    public boolean release(T rule) {
        synchronized (lock) {
            return super.release(rule);
        }
    }
}
