/*
 * Declares the callback that receives a list property's whole list after each change.
 */
package com.duowan.live.property;

import java.util.List;

public interface IListProperty<T> {
    public interface IListValueChangeHandler<T> {
        void onChanged(List<T> value);
    }
}
