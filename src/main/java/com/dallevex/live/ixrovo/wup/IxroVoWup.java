/*
 * Wraps a TransferLiveMeetingRoomReq in a request that the base WUP request class sends as
 * function transferLiveMeetingRoom on servant mfui, and gives it a fresh
 * TransferLiveMeetingRoomRsp to decode the reply into.
 */
package com.dallevex.live.ixrovo.wup;

import com.duowan.HUYA.TransferLiveMeetingRoomReq;
import com.duowan.HUYA.TransferLiveMeetingRoomRsp;

public interface IxroVoWup {

    /**
     * 转播间
     */
    public abstract class TransferLiveMeetingRequest extends com.duowan.networkmars.wup.BaseWupRequest<TransferLiveMeetingRoomReq,
            TransferLiveMeetingRoomRsp> {
        /**
         * Public and not final, so getFuncName returns whatever value this field holds at call
         * time.
         */
        public String funcName = "transferLiveMeetingRoom";

        public TransferLiveMeetingRequest(TransferLiveMeetingRoomReq req) {
            super(req);
        }

        /**
         * Builds a new empty response object on each call, so no reply state is shared between
         * requests.
         */
        @Override
        public TransferLiveMeetingRoomRsp getRspProxy() {
            return new TransferLiveMeetingRoomRsp();
        }

        @Override
        public String getFuncName() {
            return funcName;
        }

        @Override
        public String getServantName() {
            return "mfui";
        }
    }
}
