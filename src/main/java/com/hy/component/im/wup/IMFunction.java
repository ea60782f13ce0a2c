/*
 * Adapts WupFunction for IM requests. The base class returns null for the servant, the function
 * name and the response prototype, and ignores both responses and errors. The nested sendIMMsg
 * subclass fills in the servant, the function name and a fresh MsgSendRsp, but keeps the empty
 * callbacks.
 */
package com.hy.component.im.wup;

import com.android.volley.VolleyError;
import com.duowan.HUYA.MsgSendReq;
import com.duowan.HUYA.MsgSendRsp;
import com.duowan.networkmars.wup.WupFunction;
import com.duowan.taf.jce.JceStruct;

public class IMFunction<Req extends JceStruct, Rsp extends JceStruct> extends WupFunction<Req,Rsp> implements IMWupConstants {


    public IMFunction(Req request) {
        super(request);
    }

    /**
     * A subclass must override this and getFuncName. With the null defaults, a bare IMFunction
     * names no servant or function.
     */
    @Override
    public String getServantName() {
        return null;
    }

    @Override
    public String getFuncName() {
        return null;
    }

    @Override
    public Rsp getRspProxy() {
        return null;
    }

    /**
     * Both callbacks are empty and sendIMMsg does not override them, so its responses and errors
     * reach nothing unless a further subclass handles them.
     */
    @Override
    public void onResponse(Rsp response, boolean fromCache) {

    }

    @Override
    public void onError(VolleyError error) {

    }

    ///////////////////////////////////////////////////////////////////////////
    // 消息发送
    ///////////////////////////////////////////////////////////////////////////
    public static class sendIMMsg extends IMFunction<MsgSendReq, MsgSendRsp> {

        public sendIMMsg(MsgSendReq request) {
            super(request);
        }

        @Override
        public String getFuncName() {
            return "sendIMMsg";
        }

        @Override
        public String getServantName() {
            return "huyauserui";
        }

        @Override
        public MsgSendRsp getRspProxy() {
            // Returns a new MsgSendRsp on each call, so no response object is shared between
            // requests.
            return new MsgSendRsp();
        }
    }

}
