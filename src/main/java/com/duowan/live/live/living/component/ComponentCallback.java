package com.duowan.live.live.living.component;

import com.duowan.HUYA.ComponentDistributeRsp;

/**
 * Results of the component list requests of the live room.
 */
public interface ComponentCallback {

    /** The component distribution of the room; rsp is null when the request failed. */
    class DistributeEvent {
        public ComponentDistributeRsp rsp;

        public DistributeEvent(ComponentDistributeRsp rsp) {
            this.rsp = rsp;
        }
    }
}
