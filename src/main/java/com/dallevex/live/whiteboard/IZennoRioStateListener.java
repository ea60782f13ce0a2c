package com.dallevex.live.whiteboard;

/**
 * Listens to the cloud game's session: its state changes (the socket opens, closes or fails) and
 * the game's own messages.
 */
public interface IZennoRioStateListener {
    void onGameStateChanged();

    void onGameMessage(String message);
}
