/*
 * Supplies the mapping that ServiceLoader reads, keyed by interface class name and giving the
 * implementation class name.
 */
package com.duowan.ark.framework.service;

import java.util.Map;

public abstract class AbsServiceRegister {
    public abstract Map<String, String> getServicesMap();
    public abstract Map<Class<?>, String> getTestServicesMap();
    public abstract void onRegisterSuccess(Class<?> cls);
    public abstract void onRegisterFail(Class<?> cls);
}
