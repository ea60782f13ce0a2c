/*
 * Holds one value and tells registered listeners about changes on the main thread. A change is
 * notified only when set stores a value unequal to the current one. A new listener gets the
 * current value at once, on the caller's thread. Later changes reach it through dispatch, which
 * posts notifyValueChanged to the main looper.
 */
package com.dallevex.dynamicres.impl.intercept.listener;

import android.os.Handler;
import android.os.Looper;

import com.dallevex.dynamicres.impl.hyex.ListEx;
import com.dallevex.mtp.api.MTPApi;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DataBindModel<T> {
    private final List<DataBinding.Listener<T>> mListenerArrayList
            = new CopyOnWriteArrayList<>();
    private T mValue;

    public DataBindModel(T t) {
        mValue = t;
    }

    private void dispatch() {
        if (ListEx.empty(mListenerArrayList)) {
            return;
        }

        // The posted task reads mValue when it runs, not when set was called, so two quick sets
        // can deliver the second value twice.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                notifyValueChanged();
            }
        });
    }

    private void notifyValueChanged() {
        for (DataBinding.Listener<T> listener : mListenerArrayList) {
            listener.on(mValue);
        }
    }

    public void addListener(DataBinding.Listener<T> listener) {
        ListEx.add(mListenerArrayList, listener);

        //同步值时，触发一次回调
        listener.on(mValue);
    }

    public T get() {
        return mValue;
    }

    public void removeListener(DataBinding.Listener<T> listener) {
        MTPApi.LOGGER.debug("DataBindModel", "remove mListenerArrayList:%s", mListenerArrayList);
        boolean result = ListEx.remove(mListenerArrayList, listener);
        MTPApi.LOGGER.info("DataBindModel", "remove listener:%s | result:%s | mListenerArrayList:%s", listener, result, mListenerArrayList);
    }

    public void set(T t) {
        // A null current value is replaced only by a non-null one, so set(null) on a null model
        // dispatches nothing. Otherwise equals decides: setting "a" over "a" is silent, while "a"
        // to null stores null and dispatches.
        if (mValue == null) {
            if (t != null) {
                mValue = t;
                dispatch();
            }
            return;
        }

        if (!mValue.equals(t)) {
            mValue = t;
            dispatch();
        }
    }
}
