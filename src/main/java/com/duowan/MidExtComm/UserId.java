package com.duowan.MidExtComm;

/**
 * The user of a mini-app (extension) request: the same fields and tags as the app's
 * {@link com.duowan.HUYA.UserId}.
 */
public class UserId extends com.duowan.HUYA.UserId {

    public String className() {
        return "MidExtComm.UserId";
    }

    public String fullClassName() {
        return "com.duowan.MidExtComm.UserId";
    }
}
