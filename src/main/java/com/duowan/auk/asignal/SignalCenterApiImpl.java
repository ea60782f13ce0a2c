/*
 * Adapts the SignalCenterApi interface to SignalCenter's static register, unregister and send
 * methods, so all callers share one bus.
 */
package com.duowan.auk.asignal;

import com.dallevex.live.common.api.signal.SignalCenterApi;

/**
 * SignalCenterApi on the framework's SignalCenter.
 */
public class SignalCenterApiImpl implements SignalCenterApi {

    @Override
    public void register(Object target) {
        SignalCenter.register(target);
    }

    @Override
    public void unregister(Object target) {
        SignalCenter.unregister(target);
    }

    @Override
    public void send(Object event) {
        SignalCenter.send(event);
    }
}
