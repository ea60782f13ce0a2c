/*
 * A preference-screen fragment that reports its framework callbacks into an androidx
 * LifecycleRegistry, making it usable as a LifecycleOwner. Create, start, resume, pause, stop and
 * destroy events are each handed to ThreadUtils.runOnMainThread, and most callbacks log through
 * UILog. When the subclass carries an IAFragment annotation, its value is loaded as the preference
 * XML during onCreate. The view comes unchanged from PreferenceFragment's own onCreateView.
 */
package com.duowan.auk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.duowan.auk.ui.annotation.IAFragment;
import com.duowan.auk.ui.utils.UILog;
import com.duowan.auk.util.L;
import com.dallevex.mtp.utils.ThreadUtils;

public class ArkPFragment extends PreferenceFragment implements LifecycleOwner {
    private LifecycleRegistry mLifecycleRegistry;

    public ArkPFragment() {
        super();
        // The registry is created in the constructor so it is ready before the framework delivers
        // any callback.
        mLifecycleRegistry = new LifecycleRegistry(this);
    }

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Like the dialog base class, ON_CREATE is sent after the activity is created, not from
        // onCreate.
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
        // Here the annotation value names a preference XML resource rather than a layout; without
        // the annotation no preferences are added by this class.
        IAFragment ia = getClass().getAnnotation(IAFragment.class);
        if (ia != null) {
            addPreferencesFromResource(ia.value());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the preference list view, so this override only adds logging
        // around it.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        UILog.lifecycle("onCreateView", this);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Failures from observers during ON_DESTROY are caught and logged with the stack
                // trace and concrete class name, so they do not escape onDestroy.
                try {
                    mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
                } catch (Exception e) {
                    L.error(ArkPFragment.this.getClass().getName(), "errorStack: %s, error class: %s", Log.getStackTraceString(e), ArkPFragment.this.getClass().getName());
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
        // Stop is reported to the registry before onDestroy sends ON_DESTROY, keeping the event
        // order observers expect.
        ThreadUtils.runOnMainThread(() -> {
            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        });
    }
}
