/*
 * Ties signal-center registration to the resume and pause callbacks, each running after the base
 * class has queued its lifecycle event.
 */
package com.duowan.live.common.framework;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.dallevex.live.common.api.BaseApi;

/**
 * Registers with the signal center on resume and unregisters on pause.
 */
public class SignalPresenter extends BasePresenter {
    /**
     * Set on onResume and cleared on onPause, so repeated onResume calls without a pause between
     * them register only once.
     */
    protected boolean mIsRegister = false;

    public SignalPresenter() {

    }

    public SignalPresenter(LifecycleOwner lifecycle) {
        super(lifecycle);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
        if (BaseApi.getSignalCenterApi() != null) {
            BaseApi.getSignalCenterApi().unregister(this);
        }
        mIsRegister = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mIsRegister) {
            mIsRegister = true;
            if (BaseApi.getSignalCenterApi() != null) {
                BaseApi.getSignalCenterApi().register(this);
            }
        }
    }
}
