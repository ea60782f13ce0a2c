package com.dallevex.game.virtual;

/**
 * SolriDexHandler registers for events in onCreate and unregisters in onDestroy.
 */
public interface ISolriDexHandler {
    void onCreate();

    void onDestroy();
}
