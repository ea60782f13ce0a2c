package com.dallevex.live.rn.modules;

/**
 * Asks the live room to stop the PK or link that runs locally; the callback is told once it has
 * stopped.
 */
public class StopLocalPkOrLink {

    public interface StopLocalActionCallback {
        void stopLocalAction();
    }

    public final StopLocalActionCallback callback;

    public StopLocalPkOrLink(StopLocalActionCallback callback) {
        this.callback = callback;
    }
}
