package com.duowan.live.live.living.h5activity;

import com.duowan.HUYA.H5ActivityInfoRsp;

/**
 * Results of the live-room H5 activity requests.
 */
public class H5ActivityCallback {

    /**
     * The H5 activity entries of the room; resp is null when the request failed.
     */
    public static class GetH5ActivityInfo {
        public H5ActivityInfoRsp resp;

        public GetH5ActivityInfo(H5ActivityInfoRsp resp) {
            this.resp = resp;
        }
    }
}
