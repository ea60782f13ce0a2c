/*
 * Gives the old framework's dialogs a lifecycle that LiveData observers can use, driven by the
 * fragment's own callbacks. The presenter and the event-bus registration are set up in onCreate
 * and torn down in onDestroy in reverse order. Subclasses override onCreatePresenter and
 * onDestroyPresenter rather than onCreate and onDestroy.
 */
package com.duowan.live.common.framework;

import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ui.annotation.IAFragment;
import com.duowan.auk.ui.annotation.IAHelper;
import com.duowan.auk.util.L;

/**
 * Base of the old framework's dialogs: its own lifecycle for LiveData observers, the event bus
 * registration from create to destroy, and the presenter hooks around them. A subclass with
 * @IAFragment gets that layout as its view, with its ArkView fields filled from it.
 */
public class BaseDialogFragment extends DialogFragment implements LifecycleOwner {

    protected Handler mHandler = new Handler(Looper.getMainLooper());

    private static final String TAG = "BaseDialogFragment";
    private static final String BASE_CLASS_NAME = "com.duowan.live.common.framework.BaseDialogFragment";
    /**
     * Only the handleLifecycleEvent calls below move this registry. Events going up fire after
     * super and events going down fire before super.
     */
    private final LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    /** A view of the fragment's content, or null before it is created. */
    public <T extends View> T findViewById(int id) {
        View root = getView();
        return root == null ? null : (T) root.findViewById(id);
    }

    protected void onCreatePresenter() {
    }

    protected void onDestroyPresenter() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is made before the lifecycle reaches CREATED and before event-bus
        // registration, so observers and @IASlot handlers can already reach it.
        onCreatePresenter();
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        ArkUtils.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IAFragment layout = getClass().getAnnotation(IAFragment.class);
        // Without @IAFragment the platform default is used, which gives no view unless a subclass
        // overrides onCreateView.
        if (layout == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View view = inflater.inflate(layout.value(), container, false);
        // ArkView fields are filled from the freshly inflated view, since getView is still null at
        // this point.
        IAHelper.init(this, view, BASE_CLASS_NAME);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    public void onResume() {
        super.onResume();
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onPause() {
        // Firing ON_PAUSE before super lets observers see the pause while the fragment is still
        // resumed; onStop does the same for ON_STOP.
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Teardown runs in reverse of onCreate: unregistering first means no event reaches a
        // destroyed lifecycle or presenter.
        ArkUtils.unregister(this);
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        onDestroyPresenter();
        super.onDestroy();
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            L.error(TAG, e);
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            L.error(TAG, e);
        }
    }
}
