/*
 * Callbacks a player raises on start, with progress, and on completion.
 */
package com.dallevex.anchor.fenlanex.player;

public interface PlayerListener {

    void onPlayStart();

    void onPlayProgress(int i);

    void onPlayComplete();
}
