package com.dallevex.mtp.dynamicconfig.api;

/**
 * Asked by the dynamic config manager, at each query, for the device id and the identity
 * (app id, uid, UA, guid, token) the query is sent with.
 */
public interface InitCallback {

    String getDeviceId();

    InitInfo getInitInfo();
}
