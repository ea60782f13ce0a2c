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
        ArkUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        ArkUtils.unregister(this);
        super.onDestroy();
    }
}
