/*
 * Invocation handler that answers every proxied method call with null, whatever the method or its
 * arguments.
 */
package com.dallevex.oak.componentkit.service;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Package: com.dallevex.oak.componentkit.service
 */
final public class ServiceInvocationHandler implements InvocationHandler {

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        return null;
    }
}
