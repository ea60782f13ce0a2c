package com.duowan.live.common.framework;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ui.annotation.IAFragment;
import com.duowan.auk.ui.annotation.IAHelper;

/**
 * Base of the old framework's fragments. The view is the layout named by @IAFragment (or
 * getLayoutId), with the ArkView fields filled from it; afterCreate runs once the activity is
 * created. The fragment is on the event bus from create to destroy.
 */
public class BaseFragment extends Fragment {

    private static final String BASE_CLASS_NAME = "com.duowan.live.common.framework.BaseFragment";

    /** The layout when the class has no @IAFragment; 0 for none. */
    public int getLayoutId() {
        return 0;
    }

    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArkUtils.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IAFragment layout = getClass().getAnnotation(IAFragment.class);
        int layoutId = layout != null ? layout.value() : getLayoutId();
        if (layoutId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View view = inflater.inflate(layoutId, container, false);
        IAHelper.init(this, view, BASE_CLASS_NAME);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        afterCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        ArkUtils.unregister(this);
        super.onDestroy();
    }
}
