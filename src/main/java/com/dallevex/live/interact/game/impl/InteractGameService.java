package com.dallevex.live.interact.game.impl;

import com.dallevex.live.game.api.IInteractGameService;
import com.dallevex.live.game.api.InteractGameInfo;
import com.dallevex.live.service.BaseService;

import java.util.ArrayList;

/**
 * Holds the interactive game list that the link's game controller loaded, and whether one of its
 * games is running in the room.
 */
public class InteractGameService extends BaseService implements IInteractGameService {

    private volatile ArrayList<InteractGameInfo> mGameList;
    private volatile boolean mGameRunning;

    @Override
    public void setInteractGameList(ArrayList<InteractGameInfo> gameList) {
        mGameList = gameList;
    }

    /** The loaded list; null before the first load and after the controller is cleared. */
    public ArrayList<InteractGameInfo> getInteractGameList() {
        return mGameList;
    }

    public void setGameRunning(boolean running) {
        mGameRunning = running;
    }

    @Override
    public boolean getGameRunning() {
        return mGameRunning;
    }
}
