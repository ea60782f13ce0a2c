package com.sydarel.inter;

/**
 * Stand-in for the sign-in SDK's internal answer callback (com.sydarel, not served by any
 * registry): the answer type it is made for and the call that delivers one.
 */
public abstract class HuyaAuthCallBack<T> {
    private final Class<T> responseClass;

    public HuyaAuthCallBack(Class<T> responseClass) {
        this.responseClass = responseClass;
    }

    public Class<T> getResponseClass() {
        return responseClass;
    }

    public abstract void hyCallBack(T response);
}
