package com.dallevex.live.game.api;

import java.util.ArrayList;

/**
 * The service that holds the loaded interactive game list and whether a game is running.
 */
public interface IInteractGameService {
    void setInteractGameList(ArrayList<InteractGameInfo> gameList);

    boolean getGameRunning();
}
