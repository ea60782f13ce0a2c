/*
 * Receives the interactive game list that requestGameListData asked for.
 */
package com.dallevex.live.game.api;

import java.util.ArrayList;

public interface IGameListCallback {
    void onGameListCallback(ArrayList<InteractGameInfo> gameList);
}
