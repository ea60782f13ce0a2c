package com.dallevex.mtp.hyns;

import com.dallevex.mtp.data.exception.DataException;

import java.lang.reflect.Method;

/**
 * The protocol named by an api's NSApi: turns one call of an api method into a request, sends it
 * and decodes the answer into the method's response type.
 */
public abstract class NSRequest {

    public abstract <T> NSResponse<T> execute(Class<?> api, Method method, Object[] args, Class<T> rspClass)
            throws DataException;
}
