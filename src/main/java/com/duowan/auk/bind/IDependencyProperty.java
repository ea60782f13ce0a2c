package com.duowan.auk.bind;

/**
 * A value that views and other objects can be bound to: each binding is told every change.
 */
public interface IDependencyProperty<T> {

    T get();

    void set(T value);

    void addBinding(Binding<T> binding);

    void removeBinding(Binding<T> binding);

    /**
     * Told the value when it is bound and after each change.
     */
    interface Binding<T> {
        void onChanged(T value);
    }
}
