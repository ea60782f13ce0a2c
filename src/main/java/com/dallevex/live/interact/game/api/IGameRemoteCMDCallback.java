package com.dallevex.live.interact.game.api;

/**
 * Commands of an interactive game that arrive from the other side: a game action (state) and a game
 * data message.
 */
public interface IGameRemoteCMDCallback {

    void onGameAction(int action);

    void onGameCommandMsg(String data);
}
