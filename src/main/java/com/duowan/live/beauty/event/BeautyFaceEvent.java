package com.duowan.live.beauty.event;

import com.dallevex.live.beauty.base.bean.LiveBeautyKey;

/**
 * Events of the beauty (face) page.
 */
public class BeautyFaceEvent {

    /**
     * The user picked another beauty item; the settings container moves its seek bar to it.
     */
    public static class BeautyTypeEvent {
        public final LiveBeautyKey beautyKey;

        public BeautyTypeEvent(LiveBeautyKey beautyKey) {
            this.beautyKey = beautyKey;
        }
    }
}
