package com.dallevex.messageboard.api;

/**
 * Told when a viewer's first message of the live reaches the board.
 */
public interface FirstMessageCallback {

    void onFirstMessage(int uid);
}
