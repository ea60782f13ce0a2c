package com.dallevex.live.ixrovo.event;

import com.duowan.HUYA.UserId;

/**
 * Requests of the voice-chat room (ixrovo) module.
 */
public interface IxroVoInterface {

    /**
     * Transfers the room to another user (action 1) or cancels the transfer (action 2); extra is the target's nick,
     * handed back in the result.
     */
    class TransferRoomParams {
        public final UserId tId;
        public final long sessionId;
        public final long toUid;
        public final String extra;
        public final int action;

        public TransferRoomParams(UserId tId, long sessionId, long toUid, String extra, int action) {
            this.tId = tId;
            this.sessionId = sessionId;
            this.toUid = toUid;
            this.extra = extra;
            this.action = action;
        }
    }
}
