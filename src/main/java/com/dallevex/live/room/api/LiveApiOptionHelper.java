package com.dallevex.live.room.api;

/**
 * Checks on the live room's API registry before an API is used.
 */
public class LiveApiOptionHelper {

    /**
     * False when the registry is not built yet or the API is not registered in it.
     */
    public static boolean isApiOptionAvailable(ILiveApiOption option, Class<?> type) {
        return option != null && option.getApi(type) != null;
    }
}
