/*
 * Concrete host for pages opened with the open type "react-native". It reads that type from the
 * launch intent, builds a web fragment controller, adds RN loading and error views to the base
 * frame, and takes its toolbar style from the intent. Activity results go to the file chooser when
 * the request code is its own, and otherwise to the share API if one exists.
 */
package com.dallevex.live.rn;

import android.content.Intent;

import androidx.annotation.Nullable;

import app.webview2.FileChooserManager;

import com.dallevex.hybrid.framework.ui.CrossPlatformFragmentController;
import com.dallevex.hybrid.framework.ui.CrossPlatformFragmentHostCallback;
import com.dallevex.hybrid.framework.ui.CrossPlatformToolbarStyle;
import com.dallevex.hybrid.framework.ui.handler.StateViewCreator;
import com.dallevex.hybrid.react.ui.impl.OAKReactToolbarStyle;
import com.dallevex.hybrid.webview.activity.impl.OAKWebFragmentController;
import com.dallevex.live.common.api.BaseApi;

public class HyWebExtActivity extends HyReactBaseActivity {

    /**
     * Returns null when there is no intent or no such extra; the literal is compared against the
     * result, so null just fails the checks below.
     */
    private String getOpenType() {
        Intent intent = getIntent();
        if (null == intent) {
            return null;
        }

        return intent.getStringExtra("com.dallevex.hybrid.framework.ui.CrossPlatformFragmentHost.KEY_OPEN_TYPE");
    }

    @Override
    public CrossPlatformFragmentController createController(CrossPlatformFragmentHostCallback hostCallback) {
        // Any other open type, including none, throws here, so onCreate fails after setupFrame has
        // already run.
        if (!"react-native".equals(getOpenType())) {
            throw new IllegalArgumentException("createController failed with openType => " + getOpenType());
        }

        // react-native pages are hosted by the web fragment controller
        return new OAKWebFragmentController(hostCallback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only one handler gets each result: a file-chooser request is never also passed to the
        // share API.
        if (FileChooserManager.getInstance().isRequestCode(requestCode)) {
            FileChooserManager.getInstance().onActivityResult(this, requestCode, resultCode, data);

        } else if (BaseApi.getShareApi() != null) {
            BaseApi.getShareApi().onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Nullable
    @Override
    public CrossPlatformToolbarStyle onGetToolbarStyle() {
        if (!"react-native".equals(getOpenType())) {
            throw new IllegalArgumentException("onGetToolbarStyle failed with openType => " + getOpenType());
        }

        return OAKReactToolbarStyle.create(getIntent());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setupFrame() {
        // Must run first so the containers are looked up before the state views are built inside
        // them; for other open types the containers stay as the layout defines them.
        super.setupFrame();

        if ("react-native".equals(getOpenType())) {

            StateViewCreator.getStateViewCallback().createLoadingView(mCrossPlatformLoadingView, "RN");
            StateViewCreator.getStateViewCallback().createErrorView(mCrossPlatformErrorView, "RN");
        }
    }
}
