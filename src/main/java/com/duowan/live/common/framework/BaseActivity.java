package com.duowan.live.common.framework;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ui.annotation.IAActivity;
import com.duowan.auk.ui.annotation.IAHelper;

/**
 * Base of the old framework's screens. onCreate sets the layout named by @IAActivity (or
 * getLayoutId) and fills the ArkView fields from it; the screen is on the event bus from create
 * to destroy, so its @IASlot methods receive events.
 */
public class BaseActivity extends FragmentActivity {

    private static final String BASE_CLASS_NAME = "com.duowan.live.common.framework.BaseActivity";

    protected Handler mHandler = new Handler(Looper.getMainLooper());

    /** When the screen is on the event bus: 0 resume to pause, 1 create to destroy, 2 start to stop. */
    protected int mSignalRegisterLifeCycle = 1;

    /** Call before super.onCreate. */
    public void setSignalRegisterLifeCycle(int signalRegisterLifeCycle) {
        mSignalRegisterLifeCycle = signalRegisterLifeCycle;
    }

    /** Requests a window feature (e.g. Window.FEATURE_NO_TITLE); call before the content is set. */
    public void setWindowFeature(int featureId) {
        requestWindowFeature(featureId);
    }

    /** The layout when the class has no @IAActivity; 0 for none. */
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IAActivity layout = getClass().getAnnotation(IAActivity.class);
        int layoutId = layout != null ? layout.value() : getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
            IAHelper.init(this, BASE_CLASS_NAME);
        }
        if (mSignalRegisterLifeCycle == 1) {
            ArkUtils.register(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mSignalRegisterLifeCycle == 2) {
            ArkUtils.register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mSignalRegisterLifeCycle == 0) {
            ArkUtils.register(this);
        }
    }

    @Override
    protected void onPause() {
        if (mSignalRegisterLifeCycle == 0) {
            ArkUtils.unregister(this);
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (mSignalRegisterLifeCycle == 2) {
            ArkUtils.unregister(this);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mSignalRegisterLifeCycle == 1) {
            ArkUtils.unregister(this);
        }
        super.onDestroy();
    }
}
