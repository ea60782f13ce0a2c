/*
 * Base fragment that inflates its view from a layout id and logs each lifecycle callback it
 * overrides through UILog, always after the super call. The layout id comes from an IAFragment
 * annotation on the runtime class when one is present, and otherwise from getLayoutId. Whenever a
 * view is inflated, it is handed to IAHelper.init together with the fragment and the fixed base
 * class name. If neither source gives a layout, no view is created.
 */
package com.dallevex.live.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.duowan.auk.ui.annotation.IAFragment;
import com.duowan.auk.ui.annotation.IAHelper;
import com.duowan.auk.ui.utils.UILog;
import com.duowan.auk.ui.widget.IGetLayoutId;

public class ArkSupportFragment extends Fragment implements IGetLayoutId {
    /**
     * Equals this class's fully qualified name and is passed unchanged to every IAHelper.init
     * call.
     */
    private static final String BASE_CLASS_NAME = "com.dallevex.live.ui.ArkSupportFragment";

    @Override
    public int getLayoutId() {
        // Zero means no layout, so onCreateView returns null unless the subclass carries an
        // IAFragment annotation.
        return 0;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        UILog.lifecycle("onActivityCreated", this);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        UILog.lifecycle("onAttach", this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UILog.lifecycle("onCreate", this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        UILog.lifecycle("onCreateView", this);

        View view = null;
        // getClass() returns the concrete subclass, so the annotation is read from it, and an
        // annotation takes priority over getLayoutId.
        IAFragment iaFragment = getClass().getAnnotation(IAFragment.class);
        if (null != iaFragment) {
            // attachToRoot is false because the fragment framework attaches the returned view to
            // the container itself.
            view = inflater.inflate(iaFragment.value(), container, false);
            IAHelper.init(this, view, BASE_CLASS_NAME);
        } else {
            int layoutId = getLayoutId();
            // With id 0 the view stays null and IAHelper.init is not called.
            if (layoutId != 0) {
                view = inflater.inflate(layoutId, container, false);
                IAHelper.init(this, view, BASE_CLASS_NAME);
            }
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
        UILog.lifecycle("onPause", this);
    }

    @Override
    public void onResume() {
        super.onResume();
        UILog.lifecycle("onResume", this);
    }

    @Override
    public void onStart() {
        super.onStart();
        UILog.lifecycle("onStart", this);
    }

    @Override
    public void onStop() {
        super.onStop();
        UILog.lifecycle("onStop", this);
    }

}
