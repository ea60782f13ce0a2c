/*
 * Implements SignalCenterApi with bodies that do nothing, so registering, unregistering and
 * sending through any overload has no effect and delivers no signal.
 */
package com.duowan.live.virtualsession.out.api.defimpl;

import com.dallevex.live.common.api.signal.SignalCenterApi;

public class EmptySignalCenterApi implements SignalCenterApi {
    @Override
    public <T> void register(T tObject) {

    }

    @Override
    public <T> void unregister(T tObject) {

    }

    @Override
    public <T> void send(T tObject) {

    }

    @Override
    public <T> void send(T tObject, int what) {

    }

    @Override
    public <T> void send(T tObject, int what, String tag) {

    }

    @Override
    public <T> void send(T tObject, Object tag) {

    }
}
