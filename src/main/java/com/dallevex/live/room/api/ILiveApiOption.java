package com.dallevex.live.room.api;

/**
 * Hands out the live room's API handlers by their type.
 */
public interface ILiveApiOption {

    <T> T getApi(Class<T> type);
}
