package com.dallevex.live.talnoto.api;

/**
 * What an extension registered for a native event (IHYExtNativeInterceptor.addEvent): asked to
 * take the event when it happens; false means it did not (and its registration is dropped).
 */
public interface INMCallback {

    boolean invoke(String extUuid, String eventName);
}
