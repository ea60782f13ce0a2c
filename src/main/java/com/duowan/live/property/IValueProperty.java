/*
 * Declares the callback a single-value property uses to pass on its new value.
 */
package com.duowan.live.property;

public interface IValueProperty<T> {
    interface OnChangedHandler<T> {
        void onChanged(T value);
    }


}
