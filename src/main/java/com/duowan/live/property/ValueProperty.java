/*
 * Holds one value and calls its OnChangedHandler list when setValue stores a different value,
 * directly on the main looper and through JUI.post otherwise. A posted notification carries the
 * value passed in, not whatever the field holds when it runs.
 */
package com.duowan.live.property;

import android.os.Looper;

import com.duowan.live.utils.JUI;

import java.util.ArrayList;

public class ValueProperty<T> implements IValueProperty<T> {
    private T value;
    private final ArrayList<IValueProperty.OnChangedHandler<T>> handlers
            = new ArrayList<IValueProperty.OnChangedHandler<T>>();
    private T defaultValue = null;

    public ValueProperty(){
        reset();
    }

    public synchronized void setValue(final T newValue){
        // A null current value is always replaced; an equal value returns without notifying.
        if(value != null && value.equals(newValue))
            return;
        value = newValue;
        if(Looper.getMainLooper() != Looper.myLooper()) {
            JUI.post(new Runnable() {
                @Override
                public void run() {
                    notifyHandlers(newValue);
                }
            });
        } else {
            notifyHandlers(newValue);
        }
    }

    private void notifyHandlers(T newValue){
        for(OnChangedHandler<T> handler:handlers){
            handler.onChanged(newValue);
        }
    }

    public void reset(){
        setValue(defaultValue);
    }
}
