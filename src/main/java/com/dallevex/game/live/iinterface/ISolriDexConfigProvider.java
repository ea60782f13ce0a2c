/*
 * Queries about the current game and live session, plus setGameExtra, which is the only method
 * that takes an argument.
 */
package com.dallevex.game.live.iinterface;

import living.LivingParams2;

public interface ISolriDexConfigProvider {
    boolean isVirtualEnabled();

    long getStartTime();

    String getGameTag();

    int getGameId();

    String getGameName();

    LivingParams2 getGameConfig();

    int getLastGameId();

    boolean isLiving();

    boolean isGameChanged();

    void setGameExtra(String extra);

    boolean isZennoRio();

    boolean isGameLandscape();
}
