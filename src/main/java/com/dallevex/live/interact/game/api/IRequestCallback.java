package com.dallevex.live.interact.game.api;

/**
 * Result of a request sent for an interactive game (e.g. a game message to other users).
 */
public interface IRequestCallback {

    void onSuccess();

    void onFail();
}
