/*
 * Finds the web fragment for a cross-platform host and shows it in the host's container. onCreate
 * reads a long key from the host intent, looks up a fragment with HYWebMapManager, and prefers any
 * fragment already in the container. If any piece is missing, it reports a load error through the
 * frame host. Otherwise it forces the "showActionbar" argument, wires the activity in as listener
 * when it implements IWebCompatActivity, and shows the fragment.
 */
package com.dallevex.hybrid.webview.activity.impl;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dallevex.hybrid.framework.ui.CrossPlatformFragmentController;
import com.dallevex.hybrid.framework.ui.CrossPlatformFragmentHostCallback;
import com.dallevex.hybrid.framework.ui.CrossPlatformFrameHost;
import com.dallevex.hybrid.webview.activity.IWebCompatActivity;
import com.dallevex.hybrid.webview.fragment.HYWebFragment;
import com.dallevex.hybrid.webview.router.HYWebMapManager;

/**
 * Description: 跨端Fragment宿主控制器
 */
public class OAKWebFragmentController extends CrossPlatformFragmentController {

    /**
     * Set only after onCreate gets past every error check, so getFragment returns null whenever
     * onCreate bailed out.
     */
    private HYWebFragment mWebFragment;

    public OAKWebFragmentController(CrossPlatformFragmentHostCallback host) {
        super(host);
    }

    private void showError() {
        CrossPlatformFrameHost crossPlatformFrameHost = getFrameHost();
        if (crossPlatformFrameHost != null) {
            crossPlatformFrameHost.onLoadError();
        }
    }

    @Override
    public Fragment getFragment() {
        return mWebFragment;
    }

    @Override
    public void onCreate() {
        Intent intent = getHostIntent();
        // A missing extra and a key of 0 get the same treatment, because 0 is also the default
        // that getLongExtra returns.
        if (intent == null || intent.getLongExtra("hyWebFragment", 0L) == 0) {
            showError();
            return;
        }
        long createKey = intent.getLongExtra("hyWebFragment", 0L);
        Fragment fragment = HYWebMapManager.get().getFragment(createKey);
        FragmentManager finalFm = getHostFragmentManager();
        if (finalFm == null) {
            showError();
            return;
        }
        // A fragment already in the container replaces the one from the map lookup, so the map
        // result may never be used.
        Fragment tempFragment = finalFm.findFragmentById(requireHost().getFragmentContainer());
        if (tempFragment != null) {
            fragment = tempFragment;
        }
        if (fragment == null) {
            showError();
            return;
        }

        // Any fragment type other than HYWebFragment makes this cast throw ClassCastException.
        mWebFragment = ((HYWebFragment) fragment);
        Bundle bundle = mWebFragment.getArguments();
        // Existing arguments are changed in place; a new Bundle is attached only when the fragment
        // had none.
        if (bundle != null) {
            bundle.putBoolean("showActionbar", true);
        } else {
            bundle = new Bundle();
            bundle.putBoolean("showActionbar", true);
            mWebFragment.setArguments(bundle);
        }

        FragmentActivity topActivity = requireHost().getActivity();
        // The listeners are set only when the activity implements IWebCompatActivity; otherwise
        // the fragment shows without them.
        if (topActivity instanceof IWebCompatActivity) {
            mWebFragment.setTitleListener((IWebCompatActivity) topActivity);
            mWebFragment.setLoadListener((IWebCompatActivity) topActivity);
            mWebFragment.setUpdateHistoryListener((IWebCompatActivity) topActivity);
        }
        if (mWebFragment != null) {
            mWebFragment.show(finalFm, requireHost().getFragmentContainer());
        }
    }
}
