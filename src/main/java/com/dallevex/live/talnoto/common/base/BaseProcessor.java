/*
 * Helper tied to a BaseMiniAppModule. It forwards events to native through that module, reads ext
 * data from an IProcessorInfoProvider, and follows a LifecycleOwner so that it registers with
 * ArkUtils on ON_CREATE and unregisters on ON_DESTROY.
 */
package com.dallevex.live.talnoto.common.base;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.duowan.MidExtQuery.ExtMain;
import com.duowan.auk.ArkUtils;
import com.dallevex.mtp.utils.ThreadUtils;

import java.util.Map;

public class BaseProcessor implements LifecycleEventObserver {
    public static final String TAG = "RNExtProcess";

    /**
     * The module that events are forwarded to. When it is null, both dispatch methods do nothing.
     */
    protected BaseMiniAppModule mContext;
    protected IProcessorInfoProvider mIProcessorInfoProvider;

    protected boolean isEnable = false;

    /**
     * Without a provider or a lifecycle owner, the info getters return their defaults and no
     * lifecycle event ever triggers onCreate or onDestroy.
     */
    public BaseProcessor(BaseMiniAppModule context) {
        mContext = context;
    }

    public BaseProcessor(BaseMiniAppModule context, LifecycleOwner lifecycleOwner, IProcessorInfoProvider processorInfoProvider) {
        mContext = context;
        mIProcessorInfoProvider = processorInfoProvider;
        if (lifecycleOwner != null) {
            // Adding the observer is posted to the main thread. If the owner is already created by
            // then, LifecycleRegistry replays ON_CREATE to the new observer, so onCreate still
            // runs.
            ThreadUtils.runOnMainThread(() -> lifecycleOwner.getLifecycle().addObserver(BaseProcessor.this));

        }
    }

    /**
     * 向原生中 dispatch event
     */
    public void dispatchJSEvent(String evt, Map<String, Object> map) {
        if (mContext != null) {
            mContext.dispatchEvent(evt, map);
        }
    }

    /**
     * 向原生中 dispatch event
     */
    public void dispatchJSEventRaw(String evt, Object map) {
        if (mContext != null) {
            mContext.dispatchEventRaw(evt, map);
        }
    }


    public String getExtAppId() {
        if (mIProcessorInfoProvider != null) {
            return mIProcessorInfoProvider.getExtAppId();
        }
        return "";
    }

    public ExtMain getProcessExtInfo() {
        if (mIProcessorInfoProvider != null) {
            return mIProcessorInfoProvider.getProcessExtInfo();
        }
        return null;
    }

    public String getProcessSubExtUUID() {
        if (mIProcessorInfoProvider != null) {
            return mIProcessorInfoProvider.getProcessSubExtUUID();
        }
        return "";
    }

    public void onCreate() {
        ArkUtils.register(BaseProcessor.this);
    }

    public void onDestroy() {
        ArkUtils.unregister(BaseProcessor.this);
    }


    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (event) {
            case ON_CREATE:
                onCreate();
                break;
            case ON_DESTROY:
                // Removing the observer is posted to the main thread, but onDestroy runs at once,
                // so ArkUtils unregistration does not wait for the removal. Every other lifecycle
                // event is ignored.
                ThreadUtils.runOnMainThread(() -> source.getLifecycle().removeObserver(BaseProcessor.this));
                onDestroy();
                break;
        }
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    /**
     * Empty hook that subclasses can override.
     */
    public void postEventFilter(Map hashMap) {

    }
}
