package com.dallevex.hybrid.react.utils;

/**
 * A mutable holder, so a callee can hand back a replacement for the value it was given.
 */
public final class Ref<T> {

    private T value;

    public Ref(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }
}
