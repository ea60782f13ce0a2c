/*
 * Hosts a cached React fragment inside a cross-platform host activity and relays its loading
 * progress and native calls to that host. onCreate reads a page id from the launching Intent and
 * looks the fragment up in ReactMapManager. It prefers any fragment already in the host container,
 * attaches the load listener and the controller delegate, and adds the fragment only when the
 * container is empty. The private load methods forward to the frame host, and the listener calls
 * back into them, while showMoreOptions is driven by the host activity's more button.
 */
package com.dallevex.hybrid.react.ui.impl;

import android.content.Intent;
import android.os.BaseBundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dallevex.hybrid.framework.ui.CrossPlatformFragmentController;
import com.dallevex.hybrid.framework.ui.CrossPlatformFragmentHost;
import com.dallevex.hybrid.framework.ui.CrossPlatformFragmentHostCallback;
import com.dallevex.hybrid.framework.ui.CrossPlatformFrameHost;
import com.dallevex.hybrid.framework.ui.CrossPlatformToolbarHost;
import com.dallevex.hybrid.react.ReactLog;
import com.dallevex.hybrid.react.controller.ReactPageController;
import com.dallevex.hybrid.react.ui.HYReactFragment;
import com.dallevex.hybrid.react.ui.OnReactLoadListener;
import com.dallevex.hybrid.react.utils.ReactMapManager;

public class OAKReactFragmentController extends CrossPlatformFragmentController {
    private static final String TAG = "ReactFragmentController";
    /**
     * OAK 内部跳转用的key
     */
    public final static String KEY_EXTRA_FRAGMENT_KEY = "extra_oak_react_fragment_key";
    /**
     * OAK 中React Fragment TAG
     */
    private static final String FRAGMENT_TAG = "oak_react_fragment_tag";

    public OAKReactFragmentController(CrossPlatformFragmentHostCallback host) {
        super(host);
    }

    /**
     * Each of these forwarders does nothing when getFrameHost returns null, so load events
     * reaching a controller with no frame host are dropped.
     */
    private void onLoadError() {
        CrossPlatformFrameHost frameHost = getFrameHost();
        if (frameHost != null) {
            frameHost.onLoadError();
        }
    }

    private void onLoadFinished() {
        CrossPlatformFrameHost frameHost = getFrameHost();
        if (frameHost != null) {
            frameHost.onLoadFinished();
        }
    }

    private void onLoadStart() {
        CrossPlatformFrameHost frameHost = getFrameHost();
        if (frameHost != null) {
            frameHost.onLoadStart();
        }
    }

    /**
     * 管理React 页面 加载情况
     */
    private final OnReactLoadListener mReactFragmentLoadListener = new OnReactLoadListener() {
        @Override
        public void onLoadStart() {
            OAKReactFragmentController.this.onLoadStart();
        }

        @Override
        public void onLoadError(String what) {
            // The error text is not passed on; the frame host only learns that loading failed.
            OAKReactFragmentController.this.onLoadError();
        }

        @Override
        public void onLoadFinished() {
            OAKReactFragmentController.this.onLoadFinished();
        }
    };

    /**
     * Receives the calls that the React page hands to native code through the fragment.
     */
    private final HYReactFragment.IControllerDelegate mPageControllerDelegate = new HYReactFragment.IControllerDelegate() {
        /**
         * 开放RN的方法
         * @param arg
         * @return true 说明处理了
         */
        @Override
        public boolean process(ReactPageController.Argument arg) {
            CrossPlatformFragmentHost ofkFragmentHost = requireHost().onGetHost();
            if (ofkFragmentHost != null) {
                CrossPlatformToolbarHost hostActionBar = ofkFragmentHost.onGetToolbarHost();
                // The toolbar host is tried first, so a callback it handles never reaches the
                // fragment host; the fragment host gets the argument only when the toolbar host is
                // null or declines it.
                if (hostActionBar != null && ReactPageController.invokeCallback(hostActionBar, arg)) {
                    return true;
                } else if (ReactPageController.invokeCallback(ofkFragmentHost, arg)) {
                    return true;
                }
            }
            // Reached when the host is null or neither candidate handled the argument; false tells
            // the fragment that nothing processed it.
            ReactLog.debug(TAG, "host is null??or actionBar and activity has no action to process");
            return false;
        }
    };

    /**
     * 这里整体逻辑是：
     * 1. 获取 Intent Extra
     * 2. 获取 ReactMapManager中缓存的ReactHYReactFragment并识别设置监听器和控制器句柄
     * 3. 添加到fragment容器中
     */
    @Override
    public void onCreate() {

        FragmentActivity activity = requireHost().getActivity();
        // Without an activity there is no Intent or FragmentManager to work with, so the page is
        // reported as failed.
        if (activity == null) {
            onLoadError();
            return;
        }
        // 获取Intent中的Extra
        BaseBundle bundle = activity.getIntent() == null ? null : activity.getIntent().getExtras();
        Fragment hyReactFragment = null;
        if (bundle == null) {
            onLoadError();
            return;
        }
        // 通过Extra中pageId从ReactMapManager拿到HYReactFragment
        if (bundle.get(KEY_EXTRA_FRAGMENT_KEY) != null) {
            long pageId = bundle.getLong(KEY_EXTRA_FRAGMENT_KEY);
            hyReactFragment = ReactMapManager.get().getFragment(pageId);
        }
        // 获取FragmentManager
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager == null) {
            onLoadError();
            return;
        }
        // A fragment already in the container, such as one the FragmentManager restored, replaces
        // the cached one, so the listener and delegate go to the fragment actually shown.
        if (fragmentManager.findFragmentById(requireHost().getFragmentContainer()) != null) {
            hyReactFragment = fragmentManager.findFragmentById(requireHost().getFragmentContainer());
        }
        if (hyReactFragment == null) {
            onLoadError();
            return;
        }
        // Any other Fragment type is still added below, but it gets no listener or delegate, so no
        // load events reach the frame host from it.
        if (hyReactFragment instanceof HYReactFragment) {
            // 设置监听器
            ((HYReactFragment) hyReactFragment).setOnReactLoadListener(mReactFragmentLoadListener);
            // 设置内部HYReactFragment控制器句柄
            ((HYReactFragment) hyReactFragment).setControllerDelegate(mPageControllerDelegate);
        }
        // Adding only to an empty container keeps a repeated onCreate from stacking a second
        // fragment on top of the one found above.
        if (fragmentManager.findFragmentById(requireHost().getFragmentContainer()) == null) {
            fragmentManager.beginTransaction()
                    .add(requireHost().getFragmentContainer(), hyReactFragment, FRAGMENT_TAG)
                    .commit();
        }
    }

    /**
     * Does nothing unless the controller's current fragment is a HYReactFragment.
     */
    public void showMoreOptions() {
        Fragment fragment = getFragment();
        if (fragment instanceof HYReactFragment) {
            ((HYReactFragment) fragment).showMoreOptions();
        }
    }
}
