package com.dallevex.mint.common.huyasdk.player.apm;

/**
 * Receives the player's periodic statistics line.
 */
public interface PlayerStatisticsListener {
    void onPlayerStatistics(String statistics);
}
