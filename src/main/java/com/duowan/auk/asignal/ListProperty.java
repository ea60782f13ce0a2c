package com.duowan.auk.asignal;

import java.util.ArrayList;
import java.util.List;

/**
 * A list held as a property; a subclass usually makes it from the dynamic config.
 */
public class ListProperty<T> extends Property<List<T>> {

    public ListProperty() {
        super(new ArrayList<T>());
    }

    public ListProperty(String mark) {
        super(new ArrayList<T>(), mark);
    }

    public ListProperty(List<T> defaultValue, String mark) {
        super(defaultValue, mark);
    }
}
