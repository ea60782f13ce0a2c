/*
 * A dialog fragment that mirrors its own framework callbacks into an androidx LifecycleRegistry,
 * so lifecycle-aware observers can watch it as a LifecycleOwner. Create, start, resume, pause,
 * stop and destroy events are each handed to ThreadUtils.runOnMainThread for dispatch, and most
 * callbacks also log through UILog. The content view is inflated from an IAFragment annotation or,
 * failing that, from getLayoutId, and is then passed to IAHelper.init.
 */
package com.duowan.auk.ui;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.duowan.auk.ui.annotation.IAFragment;
import com.duowan.auk.ui.annotation.IAHelper;
import com.duowan.auk.ui.utils.UILog;
import com.duowan.auk.ui.widget.IGetLayoutId;
import com.duowan.auk.util.L;
import com.dallevex.mtp.utils.ThreadUtils;

public class ArkDialog extends DialogFragment implements IGetLayoutId, LifecycleOwner {
    /**
     * The registry is built in the field initializer with this instance as owner, so it exists
     * before any callback reports events to it.
     */
    private LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);
    /**
     * Passed to IAHelper.init alongside the inflated view.
     */
    private static final String BASE_CLASS_NAME = "com.duowan.auk.ui.ArkDialog";

    @Override
    public androidx.lifecycle.Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ON_CREATE is reported here rather than in onCreate, so observers see the created state
        // only after the host activity has finished creating.
        ThreadUtils.runOnMainThread(() -> {
            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        });
        UILog.lifecycle("onActivityCreated", this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        UILog.lifecycle("onAttach", this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UILog.lifecycle("onCreate", this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        UILog.lifecycle("onCreateView", this);
        View view = null;
        // The annotation wins over getLayoutId: with @IAFragment present, getLayoutId is never
        // consulted.
        IAFragment ia = getClass().getAnnotation(IAFragment.class);
        if (ia != null) {
            // attachToRoot is false because the fragment framework adds the returned view to its
            // container itself.
            view = inflater.inflate(ia.value(), container, false);
            IAHelper.init(this, view, BASE_CLASS_NAME);
        } else {
            int viewId = getLayoutId();
            // A layout id of 0 means no layout, which is what the base getLayoutId returns.
            if (viewId != 0) {
                view = inflater.inflate(viewId, container, false);
                IAHelper.init(this, view, BASE_CLASS_NAME);
            }
        }
        // With no annotation and getLayoutId returning 0, this is null and the dialog gets no
        // content view from this method.
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // An exception thrown while dispatching ON_DESTROY is logged with its stack trace
                // and the concrete class name instead of propagating.
                try {
                    mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
                } catch (Exception e) {
                    L.error(ArkDialog.this.getClass().getName(), "errorStack: %s, error class: %s", Log.getStackTraceString(e), ArkDialog.this.getClass().getName());
                }
            }
        });

        UILog.lifecycle("onDestroy", this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UILog.lifecycle("onDestroyView", this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        UILog.lifecycle("onDetach", this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ThreadUtils.runOnMainThread(() -> {
            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        });
        UILog.lifecycle("onPause", this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ThreadUtils.runOnMainThread(() -> {
            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        });
        UILog.lifecycle("onResume", this);
    }

    @Override
    public void onStart() {
        super.onStart();
        ThreadUtils.runOnMainThread(() -> {
            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        });
        UILog.lifecycle("onStart", this);
    }

    @Override
    public void onStop() {
        super.onStop();
        ThreadUtils.runOnMainThread(() -> {
            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        });
    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
