package com.duowan.live.music.atmosphere;

import com.duowan.live.music.atmosphere.data.Atmosphere;

/**
 * Asked before an atmosphere plays; false keeps it from playing.
 */
public interface AtmosphereCallback {
    boolean canPlay(Atmosphere data);
}
