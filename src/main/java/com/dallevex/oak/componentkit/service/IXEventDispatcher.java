package com.dallevex.oak.componentkit.service;

/**
 * Sends the events a service dispatches.
 */
public interface IXEventDispatcher {
    void dispatch(Object event);
}
