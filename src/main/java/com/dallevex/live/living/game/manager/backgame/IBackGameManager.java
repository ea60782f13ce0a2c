/*
 * Declares one call that sets background mode from orientation and a Context.
 */
package com.dallevex.live.living.game.manager.backgame;

import android.content.Context;

public interface IBackGameManager {

    void setBackgroundMode(boolean isLandscape, Context context);
}
