package com.dallevex.live.interact;

/**
 * Runs the action of an interaction tip when its action button is pressed.
 */
public interface IInteractActionCallback {

    void doAction();
}
