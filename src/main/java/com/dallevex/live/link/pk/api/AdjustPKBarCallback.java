/*
 * Receives the PK bar height to reposition the stream animation layout and the message board.
 */
package com.dallevex.live.link.pk.api;

public interface AdjustPKBarCallback {
    void adjustStreamAnimatorLayout(boolean isStart, int pkBarHeight, int padding);

    void adjustMsgBoard(boolean isStart, int pkBarHeight);
}
