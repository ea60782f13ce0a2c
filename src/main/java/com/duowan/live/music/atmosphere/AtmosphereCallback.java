package com.duowan.live.music.atmosphere;

import com.duowan.live.music.atmosphere.data.Atmosphere;

/**
 * Implemented by whoever is handed in through setCallback2; it receives one Atmosphere per call.
 */
public interface AtmosphereCallback {
    boolean onAtmosphereSelected(Atmosphere data);
}
