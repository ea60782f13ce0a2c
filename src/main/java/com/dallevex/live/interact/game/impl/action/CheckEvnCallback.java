package com.dallevex.live.interact.game.impl.action;

import java.util.Map;

/**
 * Tells whether this side can play the game that tContext names (its "miniGameUuid").
 */
public interface CheckEvnCallback {

    /**
     * 0 when the game can be played here; a negative code (-1 no game package, -2 unknown game,
     * -3 another game blocks it) otherwise.
     */
    int isGameLinkOk(Map<String, String> tContext, boolean checkRenbeRiaPlugIn);
}
