/*
 * Concrete service that forwards its start and stop hooks to the callback taken from
 * ServiceEnvironment.
 */
package com.dallevex.oak.componentkit.service;

/**
 * Package: com.dallevex.oak.componentkit.service
 * FileName: CallbackXService
 */
public class CallbackXService extends AbsXService {

    /**
     * Separate from the private field in AbsXService, but filled from the same source when the
     * service is constructed.
     */
    private IAbsXServiceCallback absXServiceCallback;

    @Override
    public void onStart() {
        absXServiceCallback.onServiceStart(this);
    }

    @Override
    public void onStop() {
        absXServiceCallback.onServiceStop(this);
    }

    {
        absXServiceCallback = ServiceEnvironment.getInstance().getCallback();
    }
}
