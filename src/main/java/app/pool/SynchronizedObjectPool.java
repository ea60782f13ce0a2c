/*
 * Runs acquire, release and clear under one shared lock, so the duplicate check and add in release
 * happen together.
 */
package app.pool;

public class SynchronizedObjectPool<T> extends ObjectPool<T> {

    public final Object lock = new Object();

    @Override
    public T acquire() {
        synchronized (lock) {
            return super.acquire();
        }
    }

    @Override
    public boolean release(T instance) {
        synchronized (lock) {
            return super.release(instance);
        }
    }

    @Override
    public void clear() {
        synchronized (lock) {
            super.clear();
        }
    }
}
