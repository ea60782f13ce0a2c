package com.duowan.live.live.living.advertisement;

import com.duowan.HUYA.GameAdvertisement;

/**
 * Answers of AdvertisementLoader.
 */
public class AdvertisementCallback {

    /**
     * The game advertisement of the live room, or null when there is none or it could not be read.
     */
    public static class Result {
        public final GameAdvertisement advertisement;

        public Result(GameAdvertisement advertisement) {
            this.advertisement = advertisement;
        }
    }
}
