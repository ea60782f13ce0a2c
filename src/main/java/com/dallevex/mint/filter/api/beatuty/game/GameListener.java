package com.dallevex.mint.filter.api.beatuty.game;

/**
 * Events raised by a loaded game script.
 */
public interface GameListener {
    void onEventCall(String uniqueId, String eventResult, int code);
}
