/*
 * Plain event payloads: a user-info query holding one uid and a verify flag that defaults to
 * false, a wrapper that carries a proto request to be sent, and an empty marker that asks for a
 * foreground check.
 */
package com.duowan.live.one.module.yysdk.user.module.other;

import com.yyproto.base.ProtoReq;

public class OtherInterface {
    public static class QueryUserInfo {
        public long uids;
        public boolean isVerify = false;

        public QueryUserInfo(long uid) {
            this.uids = uid;
        }

        public QueryUserInfo(boolean isVerify, long uid) {
            this.isVerify = isVerify;
            this.uids = uid;
        }
    }

    public static class LoginRequest {
        public ProtoReq req;
        public LoginRequest(ProtoReq req) {
            this.req = req;
        }
    }

    /**
     * 通知切换前后台
     */
    public static class NoticeForeGround {

    }
}
