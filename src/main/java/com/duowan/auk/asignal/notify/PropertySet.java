package com.duowan.auk.asignal.notify;

/**
 * What a marked slot receives when a property changes: the value before and after.
 */
public class PropertySet<T> {

    public T oldValue;
    public T newValue;

    public PropertySet(T oldValue, T newValue) {
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    @Override
    public String toString() {
        return "PropertySet[" + oldValue + " -> " + newValue + "]";
    }
}
