package com.duowan.auk.bind.v2;

/**
 * Shows a value on a view (or any target); returns whether it did.
 */
public abstract class ViewBinder<V, Data> {

    public abstract boolean bindView(V view, Data data);
}
