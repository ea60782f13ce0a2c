/*
 * Exposes one shared Boolean DependencyProperty, networkAvailable, constructed with true.
 */
package com.duowan.auk.def;

import com.duowan.auk.bind.DependencyProperty;

public class Properties {
    public static final DependencyProperty<Boolean> networkAvailable = new DependencyProperty<>(true);
}
