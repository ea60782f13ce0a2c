package com.dallevex.live.talnoto.event;

/**
 * The layout that mini apps observe changed (the channel setting screen turned), so they may
 * measure again.
 */
public class TalnoToObserveLayoutChange {
}
