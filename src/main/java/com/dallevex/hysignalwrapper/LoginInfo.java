package com.dallevex.hysignalwrapper;

/**
 * Who the signal link speaks for: the logged-in uid, or the anonymous uid while nobody is logged
 * in (the history pullers ask for the messages of that uid).
 */
public class LoginInfo {
    private final long mUid;
    private final long mAnonymousUid;
    private final boolean mLogin;

    public LoginInfo(long uid, long anonymousUid, boolean login) {
        mUid = uid;
        mAnonymousUid = anonymousUid;
        mLogin = login;
    }

    public long getUid() {
        return mUid;
    }

    public long getAnonymousUid() {
        return mAnonymousUid;
    }

    public boolean isLogin() {
        return mLogin;
    }
}
