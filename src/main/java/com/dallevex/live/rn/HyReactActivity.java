/*
 * Hosts a cross-platform page and accepts it only when the launching intent's open type is
 * "react-native". That open type picks the fragment controller and the toolbar style, and it adds
 * the RN loading and error views when the frame is set up. Activity results and more-button clicks
 * are passed on to the HYReactFragment the controller holds. For any other or missing open type,
 * createController and onGetToolbarStyle throw.
 */
package com.dallevex.live.rn;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dallevex.hybrid.framework.ui.CrossPlatformFragmentController;
import com.dallevex.hybrid.framework.ui.CrossPlatformFragmentHostCallback;
import com.dallevex.hybrid.framework.ui.CrossPlatformToolbarStyle;
import com.dallevex.hybrid.framework.ui.handler.StateViewCreator;
import com.dallevex.hybrid.react.ui.HYReactFragment;
import com.dallevex.hybrid.react.ui.impl.OAKReactFragmentController;
import com.dallevex.hybrid.react.ui.impl.OAKReactToolbarStyle;

public class HyReactActivity extends HyReactBaseActivity {

    /**
     * Returns null when there is no intent or the extra is absent; callers use
     * "react-native".equals, so null simply fails their check.
     */
    private String getOpenType() {
        Intent intent = getIntent();
        if (intent == null) {
            return null;
        }
        return intent.getStringExtra("com.dallevex.hybrid.framework.ui.CrossPlatformFragmentHost.KEY_OPEN_TYPE");
    }

    @Override
    public CrossPlatformFragmentController createController(CrossPlatformFragmentHostCallback callback) {
        String openType = getOpenType();
        if ("react-native".equals(openType)) {
            return new OAKReactFragmentController(callback);
        }
        // Any other open type, including null, has no controller and fails at once.
        throw new IllegalArgumentException("createController failed with openType => " + openType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards only when the controller is the React one and its fragment is a
        // HYReactFragment; otherwise the result reaches only the base class.
        if (mCrossPlatformFragmentController instanceof OAKReactFragmentController) {
            Fragment fragment = mCrossPlatformFragmentController.getFragment();
            if (fragment instanceof HYReactFragment) {
                //将回调结果交给Fragment去处理
                ((HYReactFragment) fragment).onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    @Override
    public CrossPlatformToolbarStyle onGetToolbarStyle() {
        String openType = getOpenType();
        if ("react-native".equals(openType)) {
            // The toolbar style is built from the same intent that carries the open type.
            return OAKReactToolbarStyle.create(getIntent());
        }
        throw new IllegalArgumentException("onGetToolbarStyle failed with openType => " + openType);
    }

    @Override
    public void onMoreButtonClick(View view) {
        super.onMoreButtonClick(view);
        // Only a HYReactFragment shows the extra options; for any other fragment, only the base
        // handling runs.
        if (mCrossPlatformFragmentController instanceof OAKReactFragmentController) {
            Fragment fragment = mCrossPlatformFragmentController.getFragment();
            if (fragment instanceof HYReactFragment) {
                ((HYReactFragment) fragment).showMoreOptions();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setupFrame() {
        super.setupFrame();
        // React Native pages get the shared loading and error state views
        if ("react-native".equals(getOpenType())) {
            // Both views are created with the "RN" key through the shared StateViewCreator
            // callback, after the base class has set up the frame.
            StateViewCreator.getStateViewCallback().createLoadingView(mCrossPlatformLoadingView, "RN");
            StateViewCreator.getStateViewCallback().createErrorView(mCrossPlatformErrorView, "RN");
        }
    }
}
