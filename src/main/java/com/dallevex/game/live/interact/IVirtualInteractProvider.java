/*
 * Starts and stops an interaction and reports its running, enabled and ready states.
 */
package com.dallevex.game.live.interact;

public interface IVirtualInteractProvider {
    void startInteract();

    void stopInteract();

    boolean isInteracting();

    boolean isInteractEnabled();

    boolean isInteractReady();
}
