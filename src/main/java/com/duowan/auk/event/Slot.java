/*
 * Calls a named method of a listener object by reflection with the arguments given to receive.
 * receive either calls invoke on the spot or, when the slot is set to run in main and the caller
 * is on another thread, posts the call through one Handler on the main looper that all slots share
 * and create lazily. invoke looks the method up once through findMethod and caches it. It turns a
 * missing method or any exception from the call into a log line, so the caller never sees the
 * failure.
 */
package com.duowan.auk.event;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * A listener's method, found by name and parameter count in its class chain, that a Signal calls
 * with the sent parameters; with invokeInMain the call is posted to the main thread unless it is
 * already there. Two slots are equal when they name the same method of the same listener.
 */
public class Slot {
    private static final String TAG = "Slot";
    /**
     * Created on first need under the class lock, so concurrent receives build at most one.
     */
    private static Handler sMainHandler;

    private final Object mTarget;
    private final boolean mInvokeInMain;
    private final String mMethodName;
    private final Class<?>[] mParameterTypes;
    private Method mMethod;

    public Slot(Object target, boolean invokeInMain, String methodName, Class<?>... parameterTypes) {
        mTarget = target;
        mInvokeInMain = invokeInMain;
        mMethodName = methodName;
        mParameterTypes = parameterTypes;
    }

    public void receive(final Object... params) {
        // Looper.myLooper() is null on a thread without a looper; that also counts as off the main
        // thread and takes the post path.
        if (mInvokeInMain && Looper.myLooper() != Looper.getMainLooper()) {
            synchronized (Slot.class) {
                if (sMainHandler == null) {
                    sMainHandler = new Handler(Looper.getMainLooper());
                }
            }
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    invoke(params);
                }
            });
        } else {
            invoke(params);
        }
    }

    private void invoke(Object[] params) {
        try {
            Method method = findMethod();
            if (method == null) {
                Log.e(TAG, "no method " + mMethodName + " in " + mTarget.getClass().getName());
                return;
            }
            method.invoke(mTarget, params);
        } catch (Exception e) {
            Log.e(TAG, "invoke " + mMethodName + " failed", e);
        }
    }

    /**
     * Walks from the target's own class up through its superclasses and takes the first declared
     * method whose name and parameter count match; the parameter types themselves are not
     * compared. A miss leaves mMethod null, so the search runs again on the next call.
     */
    private synchronized Method findMethod() {
        if (mMethod == null) {
            int count = mParameterTypes == null ? 0 : mParameterTypes.length;
            for (Class<?> c = mTarget.getClass(); c != null && mMethod == null; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    if (m.getName().equals(mMethodName) && m.getParameterTypes().length == count) {
                        m.setAccessible(true);
                        mMethod = m;
                        break;
                    }
                }
            }
        }
        return mMethod;
    }

    @Override
    public boolean equals(Object obj) {
        // The target is compared by identity, which matches the identity hash used in hashCode.
        return obj instanceof Slot && ((Slot) obj).mTarget == mTarget && ((Slot) obj).mMethodName.equals(mMethodName);
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(mTarget) * 31 + mMethodName.hashCode();
    }
}
