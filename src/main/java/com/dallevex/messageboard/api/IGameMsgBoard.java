package com.dallevex.messageboard.api;

import com.dallevex.messageboard.api.base.IBaseMsgBoard;

/**
 * The public screen (message board) of a game broadcast.
 */
public interface IGameMsgBoard extends IBaseMsgBoard {

    /**
     * Shows the public screen and applies the saved settings to it.
     */
    void initPublicScreen();

    /**
     * Whether gift messages get their own part of the screen.
     */
    void setGiftSplitScreen(boolean act);
}
