/*
 * Defines the request that sends a message-board message: a WupRequest carrying a SendMessageReq
 * and answered by a SendMessageRsp, routed to the liveui servant's sendMessage function.
 */
package com.dallevex.messageboard.wup;

import com.android.volley.VolleyError;
import com.duowan.HUYA.SendMessageReq;
import com.duowan.HUYA.SendMessageRsp;
import com.duowan.networkmars.wup.WupRequest;

/**
 * The message board's calls: servant and function name pick the remote method.
 */
public interface MsgboardWupInterface {

    class SendMessageWup extends WupRequest<SendMessageReq, SendMessageRsp> {
        public SendMessageWup(SendMessageReq req) {
            super(req);
        }

        @Override
        public String getServantName() {
            return "liveui";
        }

        @Override
        public String getFuncName() {
            return "sendMessage";
        }

        /**
         * Each call returns a new, empty SendMessageRsp.
         */
        @Override
        public SendMessageRsp getRspProxy() {
            return new SendMessageRsp();
        }

        /**
         * Both callbacks are empty, so neither a reply nor a failure leads to any action in this
         * class.
         */
        @Override
        public void onResponse(SendMessageRsp response, boolean fromCache) {
        }

        @Override
        public void onError(VolleyError volleyError) {
        }
    }
}
