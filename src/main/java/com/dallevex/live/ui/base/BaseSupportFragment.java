/*
 * Base fragment that subclasses finish in afterCreate, which is called from onActivityCreated. It
 * subscribes itself to the signal center over one of three lifecycle spans chosen by
 * mSignalRegisterLifeCycle, resume to pause by default. Main-thread work is posted on a
 * main-looper Handler with the fragment as token, so onDestroy can drop all of it. The root view
 * is cached, so later onCreateView calls return the same view object.
 */
package com.dallevex.live.ui.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.duowan.auk.util.L;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.ui.IScheduler;
import com.dallevex.live.ui.ArkSupportFragment;

public abstract class BaseSupportFragment extends ArkSupportFragment implements IScheduler {
    private static final String BASE_CLASS_NAME = "com.dallevex.live.ui.base.BaseSupportFragment";

    // 订阅信号：在 onResume 注册，在 onPause 取消注册
    protected static final int SIGNAL_REGISTER_ON_RESUME = 0;
    // 订阅信号：在 onActivityCreated 注册，在 onDestroy 取消注册
    protected static final int SIGNAL_REGISTER_ON_CREATE = 1;
    // 订阅信号：在 onStart 注册，在 onStop 取消注册
    protected static final int SIGNAL_REGISTER_ON_START = 2;

    protected Handler mHandler;
    protected View mRootView;
    /**
     * Must be chosen before the start callback of its span, because each span registers and
     * unregisters only when the current value matches. Any value other than 0, 1 or 2 means no
     * registration at all.
     */
    protected int mSignalRegisterLifeCycle = SIGNAL_REGISTER_ON_RESUME;

    public BaseSupportFragment() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    public abstract void afterCreate(Bundle savedInstanceState);

    public <T extends View> T findViewById(int id) {
        if (getView() != null) {
            return getView().findViewById(id);
        }

        return null;
    }

    public FragmentManager getChildSupportFragmentManager() {
        try {
            return getChildFragmentManager();
        } catch (IllegalStateException ise) {
            L.info(BASE_CLASS_NAME, "getSupportFragmentManager exception:" + ise);
        }
        return null;
    }

    public FragmentManager getSupportFragmentManager() {
        try {
            return getParentFragmentManager();
        } catch (IllegalStateException ise) {
            L.info(BASE_CLASS_NAME, "getSupportFragmentManager exception:" + ise);
            FragmentActivity activity = getActivity();
            if (activity != null) {
                return activity.getSupportFragmentManager();
            }
        }
        return null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // afterCreate runs before the ON_CREATE registration, so a subclass is not yet subscribed
        // while it sets up.
        afterCreate(savedInstanceState);
        // Every register and unregister call is skipped when no signal center API is available.
        if (mSignalRegisterLifeCycle == SIGNAL_REGISTER_ON_CREATE && BaseApi.getSignalCenterApi() != null) {
            BaseApi.getSignalCenterApi().register(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            // The super class builds the view only once; later calls, such as after returning from
            // the back stack, reuse the cached mRootView.
            mRootView = super.onCreateView(inflater, container, savedInstanceState);
        }

        return mRootView;
    }

    @Override
    public void onDestroy() {
        // Drops every runnable posted through runOnMainThreadDelay, because those posts use this
        // fragment as token.
        mHandler.removeCallbacksAndMessages(this);
        if (mSignalRegisterLifeCycle == SIGNAL_REGISTER_ON_CREATE && BaseApi.getSignalCenterApi() != null) {
            BaseApi.getSignalCenterApi().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Unregisters before super.onPause and registers after super.onResume, so in this mode the
        // fragment is subscribed only while resumed.
        if (mSignalRegisterLifeCycle == SIGNAL_REGISTER_ON_RESUME && BaseApi.getSignalCenterApi() != null) {
            BaseApi.getSignalCenterApi().unregister(this);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mSignalRegisterLifeCycle == SIGNAL_REGISTER_ON_RESUME && BaseApi.getSignalCenterApi() != null) {
            BaseApi.getSignalCenterApi().register(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mSignalRegisterLifeCycle == SIGNAL_REGISTER_ON_START && BaseApi.getSignalCenterApi() != null) {
            BaseApi.getSignalCenterApi().register(this);
        }
    }

    @Override
    public void onStop() {
        if (mSignalRegisterLifeCycle == SIGNAL_REGISTER_ON_START && BaseApi.getSignalCenterApi() != null) {
            BaseApi.getSignalCenterApi().unregister(this);
        }
        super.onStop();
    }

    @Override
    public void removeRunnable(Runnable runnable) {
        if (mHandler != null && runnable != null) {
            mHandler.removeCallbacks(runnable);
        }
    }

    @Override
    public void runOnMainThread(Runnable runnable) {
        runOnMainThreadDelay(runnable, 0);
    }

    @Override
    public void runOnMainThreadDelay(Runnable runnable, long delayMillis) {
        if (delayMillis < 0) {
            // Negative delays become 0: -100 posts at uptimeMillis() + 0.
            delayMillis = 0;
        }
        if (mHandler != null) {
            mHandler.postAtTime(runnable, this, SystemClock.uptimeMillis() + delayMillis);
        }
    }

    /**
     * Takes effect only if called before the span's start callback; a change within a span leaves
     * it registered without a matching unregister.
     */
    public void setSignalRegisterLifeCycle(int signalRegisterLifeCycle) {
        this.mSignalRegisterLifeCycle = signalRegisterLifeCycle;
    }
}
