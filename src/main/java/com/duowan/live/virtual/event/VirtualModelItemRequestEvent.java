/*
 * Holds a single game id, fixed once the constructor sets it.
 */
package com.duowan.live.virtual.event;

public class VirtualModelItemRequestEvent {
    public final int gameId;

    public VirtualModelItemRequestEvent(int gameId) {
        this.gameId = gameId;
    }
}
