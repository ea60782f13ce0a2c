package com.dallevex.mint.common.draw.link;

/**
 * What a draw element draws, as recorded by the media process statistics.
 */
public enum DrawType {
    NONE,
    LINK,
    AI_BEAUTY,
    CLOUD_GAME
}
