/*
 * One-method contract for monitor handlers; the payload's type depends on the caller.
 */
package com.duowan.live.monitor.handler;

public interface BaseHandler {

    void process(Object object);
}
