package com.dallevex.dynamicres.impl.intercept.listener;

/**
 * Binds listeners to a DataBindModel: bind adds the listener (which hears the current value at
 * once, then every change), unbind removes it.
 */
public class DataBinding {

    public interface Listener<T> {
        void on(T value);
    }

    public static <T> void bind(DataBindModel<T> model, Listener<T> listener) {
        if (model != null && listener != null) {
            model.addListener(listener);
        }
    }

    public static <T> void unbind(DataBindModel<T> model, Listener<T> listener) {
        if (model != null && listener != null) {
            model.removeListener(listener);
        }
    }
}
