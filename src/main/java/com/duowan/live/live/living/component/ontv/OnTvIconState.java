package com.duowan.live.live.living.component.ontv;

import com.duowan.auk.asignal.Property;

/**
 * Holds one shared observable flag, "onTvIconState", which starts false.
 */
public class OnTvIconState {
    public static Property<Boolean> state = new Property<>(false, "onTvIconState");
}
