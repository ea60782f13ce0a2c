/*
 * Holds one value and tells registered observers when it changes. setValue always stores the new
 * value but notifies only when isDifferent reports a change, while reapplyValue notifies
 * unconditionally with the current value. Notification copies the observer set under its own lock
 * and then calls each observer outside that lock, on the caller's thread.
 */
package com.dallevex.mtp.utils.bind;

import java.util.HashSet;
import java.util.Set;

public class DependencyProperty<T> {

    public volatile T value;

    public final T defaultValue;

    public final Entity<T> entity;

    public final Set<DependencyObserver<T>> observers = new HashSet<DependencyObserver<T>>();

    public DependencyProperty(T defaultValue) {
        this.value = this.defaultValue = defaultValue;
        entity = new Entity<T>() {
        };
    }

    public T getValue() {
        return value;
    }

    /**
     * The copy lets observers join or leave the set while a dispatch is looping over the array.
     */
    public final DependencyObserver<T>[] getObservers() {
        DependencyObserver<T>[] result;
        synchronized (observers) {
            result = new DependencyObserver[observers.size()];
            observers.toArray(result);
        }
        return result;
    }

    /**
     * Same instance or equal values count as unchanged: with value "a", a different "a" string
     * gives false, and null to null gives false, while "a" to null gives true.
     */
    public boolean isDifferent(T new_value) {
        return new_value != value && (new_value == null || !new_value.equals(value));
    }

    public final void notifyObservers(T newValue) {
        DependencyObserver<T>[] lObservers = getObservers();
        dispatchToObservers(lObservers, newValue);
    }

    public final void dispatchToObservers(DependencyObserver<T>[] lObservers, T newValue) {
        for (DependencyObserver<T> observer : lObservers) {
            observer.onValueChanged(newValue);
        }
    }

    public void reapplyValue() {
        notifyObservers(value);
    }

    public void setValue(T new_value) {
        boolean different = isDifferent(new_value);
        value = new_value;
        if (different) {
            notifyObservers(new_value);
        }
    }

    @Override
    public String toString() {
        return String.format("Dp@%s[%s]", Integer.toHexString(hashCode()), String.valueOf(value));
    }

    public static abstract class DependencyObserver<T> {
        public abstract void onValueChanged(T newValue);
    }

    public interface Entity<T> {

    }
}
