package com.dallevex.oak.componentkit.service;

/**
 * The environment's hooks into each service (an AbsXService): its start and stop, and the events
 * it dispatches.
 */
public interface IAbsXServiceCallback {
    void onServiceStart(Object service);

    void onServiceStop(Object service);

    void onServiceEvent(Object service, Object event);
}
