package com.dallevex.live.talnoto.common;

import com.duowan.auk.asignal.Property;

/**
 * Live-room state that the extensions (React/ext pages) may read back.
 */
public class ReactBusiProperties {

    /** Whether the anchor's background music is playing. */
    public static final Property<Boolean> musicOn = new Property<>(false);
}
