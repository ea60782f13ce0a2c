package cache;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A queue of values bounded by their total weight: add puts a value at the end and drops the
 * oldest ones while the total weight is above the limit; poll and drain take from the front.
 * Safe to use from several threads.
 */
public abstract class WeightedCache<T> {

    private final ArrayDeque<T> mValues = new ArrayDeque<>();
    private final int mMaxWeight;
    private int mWeight;

    public WeightedCache(int maxWeight) {
        mMaxWeight = maxWeight;
    }

    /** The weight of one value; the sum over all kept values stays at or below the limit. */
    public abstract int weigh(T value);

    public synchronized void add(T value) {
        if (value == null) {
            return;
        }
        mValues.addLast(value);
        mWeight += weigh(value);
        while (mWeight > mMaxWeight && !mValues.isEmpty()) {
            mWeight -= weigh(mValues.pollFirst());
        }
    }

    /** The oldest value, removed; null when empty. */
    public synchronized T poll() {
        T value = mValues.pollFirst();
        if (value != null) {
            mWeight -= weigh(value);
        }
        return value;
    }

    /** Up to count of the oldest values, removed, oldest first. */
    public synchronized List<T> drain(int count) {
        List<T> drained = new ArrayList<>(Math.max(0, Math.min(count, mValues.size())));
        Iterator<T> it = mValues.iterator();
        while (drained.size() < count && it.hasNext()) {
            T value = it.next();
            it.remove();
            mWeight -= weigh(value);
            drained.add(value);
        }
        return drained;
    }

    public synchronized int size() {
        return mValues.size();
    }

    public synchronized boolean isEmpty() {
        return mValues.isEmpty();
    }

    public synchronized void clear() {
        mValues.clear();
        mWeight = 0;
    }
}
