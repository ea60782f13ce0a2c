package com.dallevex.live.common.api.hsm;

import android.os.IBinder;

/**
 * Binders shared between the app's processes: publish one under a name, look one up by its
 * interface.
 */
public interface HsmApi {
    <T> T getRemoteAIDLBinder(Class<T> binderClazz);

    void registerAIDLProxy(String name, IBinder binder);
}
