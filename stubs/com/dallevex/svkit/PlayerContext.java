package com.dallevex.svkit;

import com.dallevex.svkit.gl.FilterManager;

/**
 * Stand-in for the video-edit engine's player context (SvKit, a native/GL editing engine that no
 * registry serves): what every item of a timeline is created with, here the filter effects it
 * shares. The playing part is com.dallevex.svkit.edit.PlayerContext; this base renders nothing.
 */
public class PlayerContext {
    private final FilterManager filterManager = new FilterManager();

    public FilterManager getFilterManager() {
        return filterManager;
    }

    /**
     * The render thread's handler; none runs on the host.
     */
    public Object getRenderHandler() {
        return null;
    }
}
