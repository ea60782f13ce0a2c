/*
 * Wraps an inner object pool so that acquire falls back to a factory when the pool gives nothing,
 * and release runs a resetter before handing the object back. Objects that implement Poolable have
 * their pool state set to false on acquire and to true on release. The helpers build Poolable
 * pools with a no-op resetter, and ArrayList pools that clear each list on release, with a default
 * size of 20.
 */
package util.pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {
    /**
     * One shared instance serves every type through the unchecked cast in getNoOpResetter. This
     * works for any T because reset ignores its argument.
     */
    public static final Resetter<Object> NO_OP_RESETTER =
        new Resetter<Object>() {
            @Override public void reset(Object object) {
                // Do nothing.
            }
        };

    /**
     * Limited to Poolable types but installs no resetter, so FactoryPool's pooled-state flag is
     * the only bookkeeping done on release.
     */
    public static <T extends Poolable> Pools.Pool<T> createPool(
        Pools.Pool<T> pool, Factory<T> factory) {
        return createPool(pool, factory, FactoryPools.<T>getNoOpResetter());
    }

    public static <T> Pools.Pool<T> createPool(
        Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
        return new FactoryPool<T>(pool, factory, resetter);
    }

    @SuppressWarnings("unchecked")
    public static <T> Resetter<T> getNoOpResetter() {
        return (Resetter<T>) NO_OP_RESETTER;
    }

    @NonNull
    public static <T extends Poolable> Pools.Pool<T> createPool(int size, Factory<T> factory) {
        return createPool(new androidx.core.util.f_2<T>(size), factory);
    }

    @NonNull
    public static <T> Pools.Pool<List<T>> createDefaultListPool() {
        return createListPool(20);
    }

    @NonNull
    public static <T> Pools.Pool<List<T>> createListPool(int size) {
        // Lists are cleared on release, so a list acquired again is always empty. New ArrayLists
        // are created only when the inner pool has none.
        return createPool(new androidx.core.util.f_2<List<T>>(size),
            new Factory<List<T>>() {
                @Override
                public List<T> create() {
                    return new ArrayList<T>();
                }
            },
            new Resetter<List<T>>() {
                @Override
                public void reset(@NonNull List<T> object) {
                    object.clear();
                }
            });
    }

    public interface Factory<T> {

        @NonNull
        T create();
    }


    public interface Resetter<T> {
        void reset(@NonNull T object);
    }

    public interface Poolable {
        /**
         * FactoryPool calls setPooled on the returned object on both acquire and release.
         */
        DecodeStatusMonitor getPoolState();
    }

    public static final class FactoryPool<T> implements Pools.Pool<T> {

        @NonNull
        public final Factory<T> factory;
        @NonNull
        public final Resetter<T> resetter;
        @NonNull
        public final Pools.Pool<T> pool;

        public FactoryPool(
            @NonNull Pools.Pool<T> pool,
            @NonNull Factory<T> factory,
            @NonNull Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // A null result from the inner pool triggers factory creation. The verbose log is
            // written only when the FactoryPools tag is loggable at VERBOSE.
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // Applies to both reused and newly created objects, so every acquired Poolable reads
            // as not pooled.
            if (result instanceof Poolable) {
                ((Poolable) result).getPoolState().setPooled(false /*isPooled*/);
            }
            return result;
        }

        @Override
        public boolean release(@NonNull T instance) {
            // The object is marked pooled and reset before the inner release. If the inner pool
            // returns false and refuses it, the object stays reset and marked pooled, and that
            // false result is passed back to the caller.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getPoolState().setPooled(true /*isPooled*/);
            }
            resetter.reset(instance);
            return pool.release(instance);
        }
    }

}
