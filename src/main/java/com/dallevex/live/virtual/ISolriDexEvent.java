package com.dallevex.live.virtual;

/**
 * Events of the virtual-image game, sent with ArkUtils.send.
 */
public interface ISolriDexEvent {

    /**
     * The game's running state changed (SolriDexStatusUtil.notifyGameStatusChanged).
     */
    class GameStatusChanged {
    }

    /**
     * A theme asks the running virtual-image game to stop (SolriDexService aborts it).
     */
    class AbortGameVirtualForTheme {
    }
}
