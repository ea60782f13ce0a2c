/*
 * Every lifecycle callback passes its own stage to registerSignal, which acts only when that stage
 * equals mSignalRegisterLifeCycle. As a result, exactly one pair of callbacks registers and
 * unregisters. Registering happens after super on the way up and unregistering before super on the
 * way down.
 */
package com.dallevex.live.ui.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.ui.BaseFragmentActivity2;

/**
 * The base activity under the name its subclasses import; layout and lifecycle logging are in
 * BaseFragmentActivity2. Signal registration is paired as in BaseSupportFragment: resume/pause
 * (the default), create/destroy, or start/stop.
 */
public class BaseFragmentActivity extends BaseFragmentActivity2 {
    protected static final int SIGNAL_REGISTER_ON_RESUME = 0;
    protected static final int SIGNAL_REGISTER_ON_CREATE = 1;
    protected static final int SIGNAL_REGISTER_ON_START = 2;

    protected int mSignalRegisterLifeCycle = SIGNAL_REGISTER_ON_RESUME;

    protected boolean mIsResume;

    protected Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Read at every lifecycle callback, so set it before the register half of the chosen pair
     * runs. For ON_CREATE, that means before super.onCreate in a subclass. Keep it unchanged until
     * the unregister half, or the two halves fall in different pairs.
     */
    public void setSignalRegisterLifeCycle(int signalRegisterLifeCycle) {
        this.mSignalRegisterLifeCycle = signalRegisterLifeCycle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerSignal(SIGNAL_REGISTER_ON_CREATE, true);
    }

    @Override
    public void onStart() {
        super.onStart();
        registerSignal(SIGNAL_REGISTER_ON_START, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsResume = true;
        registerSignal(SIGNAL_REGISTER_ON_RESUME, true);
    }

    @Override
    public void onPause() {
        // Cleared and unregistered before super.onPause, mirroring onResume, which does both after
        // super.onResume.
        mIsResume = false;
        registerSignal(SIGNAL_REGISTER_ON_RESUME, false);
        super.onPause();
    }

    @Override
    public void onStop() {
        registerSignal(SIGNAL_REGISTER_ON_START, false);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        registerSignal(SIGNAL_REGISTER_ON_CREATE, false);
        super.onDestroy();
    }

    private void registerSignal(int lifeCycle, boolean register) {
        // A null signal center skips both halves, so neither register nor unregister is called.
        if (mSignalRegisterLifeCycle != lifeCycle || BaseApi.getSignalCenterApi() == null) {
            return;
        }
        if (register) {
            BaseApi.getSignalCenterApi().register(this);
        } else {
            BaseApi.getSignalCenterApi().unregister(this);
        }
    }
}
