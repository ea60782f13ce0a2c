package com.dallevex.live.ixrovo.event;

import com.duowan.HUYA.TransferLiveMeetingRoomRsp;

/**
 * Results of the voice-chat room (ixrovo) module's requests.
 */
public interface IxroVoCallback {

    /**
     * The answer to a TransferRoomParams: code 0 on success, else the server's code (-901 when there is none); the
     * request's target, extra and action come back with it.
     */
    class TransferRoomResult {
        public final int code;
        public final TransferLiveMeetingRoomRsp response;
        public final long toUid;
        public final String extra;
        public final int action;

        public TransferRoomResult(int code, TransferLiveMeetingRoomRsp response, long toUid, String extra, int action) {
            this.code = code;
            this.response = response;
            this.toUid = toUid;
            this.extra = extra;
            this.action = action;
        }
    }
}
