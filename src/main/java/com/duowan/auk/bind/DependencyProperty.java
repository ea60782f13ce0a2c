/*
 * Holds an observable value: bindings get the current value when added, and again whenever set
 * stores a different one or setAndNotify is called. Notifications run on the thread that changes
 * the value.
 */
package com.duowan.auk.bind;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A value with a default; bindings are told the value when added and after each change.
 */
public class DependencyProperty<T> implements IDependencyProperty<T> {

    private volatile T mValue;
    private final T mDefaultValue;
    /**
     * Copy-on-write, so a binding may add or remove bindings while being notified; the loop
     * iterates a snapshot.
     */
    private final CopyOnWriteArrayList<Binding<T>> mBindings = new CopyOnWriteArrayList<>();

    public DependencyProperty(T defaultValue) {
        mValue = mDefaultValue = defaultValue;
    }

    @Override
    public T get() {
        return mValue;
    }

    @Override
    public void set(T value) {
        T old = mValue;
        mValue = value;
        // Notifies only when the value differs both by identity and by equals. Null replacing a
        // value counts as a change, while null replacing null does not.
        if (old != value && (value == null || !value.equals(old))) {
            notifyBindings(value);
        }
    }

    /**
     * Stores the value and tells the bindings even when it did not change.
     */
    public void setAndNotify(T value) {
        // No comparison here, so bindings hear the value even when it is unchanged.
        mValue = value;
        notifyBindings(value);
    }

    public void reset() {
        set(mDefaultValue);
    }

    public T getDefaultValue() {
        return mDefaultValue;
    }

    @Override
    public void addBinding(Binding<T> binding) {
        // addIfAbsent means a binding that is already present is neither duplicated nor told the
        // value again.
        if (binding != null && mBindings.addIfAbsent(binding)) {
            // The new binding gets the current value immediately, on the caller's thread.
            binding.onChanged(mValue);
        }
    }

    @Override
    public void removeBinding(Binding<T> binding) {
        mBindings.remove(binding);
    }

    private void notifyBindings(T value) {
        for (Binding<T> binding : mBindings) {
            binding.onChanged(value);
        }
    }

    @Override
    public String toString() {
        return String.valueOf(mValue);
    }
}
