package com.duowan.live.music.atmosphere.shortcut;

/**
 * Shows (show true) or hides the atmosphere shortcut.
 */
public class AtmosphereShortcutEvent {
    public final boolean show;

    public AtmosphereShortcutEvent(boolean show) {
        this.show = show;
    }
}
