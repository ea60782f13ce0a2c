package com.dallevex.live.link.pk.wup;

import com.duowan.HUYA.PKPresenterReq;
import com.duowan.HUYA.PKPrivilege;
import com.duowan.live.one.wup.gamelive.GameLiveWupFunction;
import com.duowan.taf.jce.JceStruct;

/**
 * PK calls on the game-live servant (the one the other PK calls of GameLiveWupFunction use).
 * Results are ignored unless the callbacks are overridden.
 */
public abstract class PkWupFunction<Req extends JceStruct, Rsp extends JceStruct> extends GameLiveWupFunction<Req, Rsp> {

    public PkWupFunction(Req req) {
        super(req);
    }

    /**
     * Asks whether the anchor of the request's channel may start PK: iPrivilege 1 grants, any other
     * value refuses with sTips.
     */
    public static class HasPKPrivilege extends PkWupFunction<PKPresenterReq, PKPrivilege> {
        public HasPKPrivilege(PKPresenterReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "hasPKPrivilege";
        }

        @Override
        public PKPrivilege getRspProxy() {
            return new PKPrivilege();
        }
    }
}
