/*
 * Binder handed to other processes as an entry point: given a type number, it returns one of the
 * service binders, creating it on first request. Binders are cached per type in a lazily created
 * SparseArray, so every caller asking for the same type shares one instance whatever pid it
 * passes. Creation is guarded by the object's monitor.
 */
package com.duowan.live.stubs;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.util.SparseArray;

import com.duowan.live.IServiceBinder;
import com.duowan.live.common.Developer;
import com.duowan.live.common.JLog;

import java.lang.ref.WeakReference;

public class ServiceBinderStub extends IServiceBinder.Stub {
    private WeakReference<Context> contextRef;
    private SparseArray<IBinder> binders;

    public ServiceBinderStub(Context context) {
        contextRef = new WeakReference<>(context);
    }

    /**
     * The pid is passed along but neither the cache lookup nor creation uses it.
     */
    @Override public IBinder getService(int pid, int type) {
        return getOrCreateBinder(pid, type);
    }

    /**
     * Synchronized so two concurrent first requests for a type cannot create two stubs. A null
     * result from createBinder is not cached, so a later call retries, for example once the
     * context is available again.
     */
    private synchronized IBinder getOrCreateBinder(int pid, int type) {
        if (null == binders) {
            binders = new SparseArray<>();
        }
        IBinder binder = binders.get(type);
        if (binder == null) {
            binder = createBinder(type, contextRef.get());
            if (binder != null) {
                binders.put(type, binder);
            }
        }
        return binder;
    }

    // 1: GL game, 2: floating window, 3: recorder control
    private static IBinder createBinder(int type, Context context) {
        Binder binder = null;
        switch (type) {
            case 1:
                binder = new GLGameBinderStub();
                break;
            case 2:
                if (context != null) {
                    binder = new FloatingWindowBinderStub(context);
                } else {
                    JLog.error(Developer.Jagle, "context is null");
                }
                break;
            case 3:
                binder = new RecorderControlBinderStub();
                break;
            default:
                JLog.error(Developer.Jagle, "unsupport type: %d", type);
                break;
        }

        return binder;
    }
}
