package com.dallevex.mtp.hyns;

import com.dallevex.mtp.data.exception.DataException;

import java.lang.reflect.Method;

import function.CodecWrapper;

/**
 * The protocol of NS apis whose method carries a whole function (as KiwiServant.request does):
 * the function encodes its request and decodes the answer itself, and the decoded response is
 * the call's data.
 */
public class NSHttpProtocol extends NSRequest {

    @Override
    @SuppressWarnings("unchecked")
    public <T> NSResponse<T> execute(Class<?> api, Method method, Object[] args, Class<T> rspClass)
            throws DataException {
        if (args == null || args.length == 0 || !(args[0] instanceof CodecWrapper)) {
            throw new DataException(api.getName() + "." + method.getName() + " carries no function");
        }
        return new NSResponse<>((T) ((CodecWrapper<?>) args[0]).fetch(), 0, null);
    }
}
