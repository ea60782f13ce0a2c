package com.dallevex.live.interact.game.impl.action;

import java.util.Map;

/**
 * What the game actions ask of the game controller when an action or its answers arrive.
 */
public interface GameControlCallback {

    /** The game of the room reports its state (0 none, 1 ready, 2 playable, 3 stopped). */
    void onInteractGameState(int gameState, String uuid, int pId);

    /** Every member answered the prepare action: the owner may start the game. */
    void onGameReady();

    /** The start action went out and was taken: the game starts here. */
    void onGameStart();

    /** The owner switched the game (action 3); params hold its "miniGameUuid". */
    void changeGame(Map<String, String> params);

    /** The owner asks to prepare the selected game (action 4). */
    void prepareGame();

    /** The owner stopped the game (action 2). */
    void closeGame();
}
