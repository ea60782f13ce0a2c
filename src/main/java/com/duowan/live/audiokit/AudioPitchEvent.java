/*
 * Carries a pitch offset; AudioEffectManager adds 12 before applying it.
 */
package com.duowan.live.audiokit;

/**
 * 移调
 */
public class AudioPitchEvent {

    public int pitch;

    public AudioPitchEvent(int pitch) {
        this.pitch = pitch;
    }
}
