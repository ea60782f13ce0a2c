package com.yyproto.outlet;

import com.yyproto.base.IWatcher;

import com.yy.mobile.YYHandlerMgr;

/*
 * Stand-in for the signal SDK's login channel (com.yyproto, not served by any registry).
 */
public interface ILogin {

    /** Sends a LoginRequest; answers go to the watching handler lists. */
    void sendRequest(Object request);

    void watch(YYHandlerMgr mgr);

    void revoke(YYHandlerMgr mgr);

    /** Watchers get each answer as a LoginEvent.LoginResNGEvent (type 40). */
    void watch(IWatcher watcher);

    void revoke(IWatcher watcher);

    /** The form in which a LoginReqLogin carries the password (its SHA-1, in hex). */
    default byte[] encodePassword(String password) {
        return PasswordLogin.encode(password).getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }
}
