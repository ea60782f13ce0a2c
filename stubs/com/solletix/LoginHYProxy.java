package com.solletix;

import com.yy.udbauth.AuthEvent;

/*
 * Stand-in for the sign-in SDK's third-party login proxy (com.solletix, not served by any
 * registry): the third-party account data waiting for the next login answer.
 */
public class LoginHYProxy {

    public static final Object mLockPart = new Object();
    public static AuthEvent.ThirdPartyInfo mPartInfo;
}
