package com.sydarel.inter;

/**
 * Stand-in for the sign-in SDK's answer callback (com.sydarel, not served by any registry): the
 * answer type it is made for and the call that delivers one.
 */
public abstract class IResponseCallBack<T> {
    private final Class<T> responseClass;

    public IResponseCallBack(Class<T> responseClass) {
        this.responseClass = responseClass;
    }

    public Class<T> getResponseClass() {
        return responseClass;
    }

    public abstract void onResponse(T response);
}
