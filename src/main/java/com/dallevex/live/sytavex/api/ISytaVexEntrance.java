package com.dallevex.live.sytavex.api;

/**
 * The room entrance of a team-audio session: shows and hides its running state.
 */
public interface ISytaVexEntrance {

    void showRunning();

    void hideRunning();
}
