package com.duowan.live.common.framework;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * A view that holds a part of a screen with its presenter. The constructor makes the presenter
 * (createPresenter) and then the views (init), so init may use mBasePresenter. Attaching to a
 * window creates the container, detaching destroys it; resume, pause and stop come from the
 * owner. Its own lifecycle follows those calls, and a presenter that is an IPresenter follows
 * create and destroy.
 */
public class BaseViewContainer<P> extends FrameLayout implements ILifeCycle, LifecycleOwner {

    protected P mBasePresenter;

    /** True between onPause and the next onResume; lists skip updates while paused. */
    protected boolean mPause;
    private final LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);
    /** The main-thread handler that delayed view work is posted to, so it can be removed again. */
    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    public BaseViewContainer(Context context) {
        this(context, null);
    }

    public BaseViewContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBasePresenter = createPresenter();
        init();
    }

    protected P createPresenter() {
        return null;
    }

    public void runOnMainThreadDelay(Runnable runnable, long delayMillis) {
        mHandler.postDelayed(runnable, delayMillis);
    }

    protected void init() {
    }

    /**
     * Asks for the container's data; containers that show server data override it, and lists call
     * it again to refresh or to load the next page.
     */
    public void requestData() {
    }

    /** The fragment manager of the screen that holds the container; null outside a screen. */
    public FragmentManager getFragmentManager() {
        Activity activity = getActivity();
        return activity == null ? null : activity.getFragmentManager();
    }

    /** The AndroidX fragment manager of the screen that holds the container, when it has one. */
    public androidx.fragment.app.FragmentManager getSupportFragmentManager() {
        Activity activity = getActivity();
        return activity instanceof androidx.fragment.app.FragmentActivity
                ? ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager() : null;
    }

    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onCreate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onDestroy();
    }

    protected void onCreate() {
        if (mLifecycleRegistry.getCurrentState() == Lifecycle.State.INITIALIZED) {
            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        }
        if (mBasePresenter instanceof IPresenter) {
            ((IPresenter) mBasePresenter).onCreate();
        }
    }

    @Override
    public void onResume() {
        mPause = false;
        if (mLifecycleRegistry.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        }
    }

    @Override
    public void onPause() {
        mPause = true;
        if (mLifecycleRegistry.getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        }
    }

    public void onStop() {
        if (mLifecycleRegistry.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
    }

    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        if (mLifecycleRegistry.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        }
        if (mBasePresenter instanceof IPresenter) {
            ((IPresenter) mBasePresenter).onDestroy();
        }
    }
}
