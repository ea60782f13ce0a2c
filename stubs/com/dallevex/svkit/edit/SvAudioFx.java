package com.dallevex.svkit.edit;

import com.dallevex.svkit.basic.entity.Changes;

/**
 * Stand-in for the video-edit engine's audio effect of a clip (SvKit, a native/GL editing engine
 * that no registry serves): it keeps the voice change set on it; nothing is processed.
 */
public class SvAudioFx extends SvFx {
    private Changes change;

    public void setChange(Changes change) {
        this.change = change;
    }

    public Changes getChange() {
        return change;
    }
}
