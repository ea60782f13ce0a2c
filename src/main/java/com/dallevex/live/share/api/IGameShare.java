package com.dallevex.live.share.api;

/**
 * The game live room's share view API, registered as a ShareViewManager.
 */
public interface IGameShare {
}
