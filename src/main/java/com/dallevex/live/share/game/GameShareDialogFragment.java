/*
 * Game share dialog built on the base share dialog with the default share layout. It keeps one
 * instance per FragmentManager through its class-name tag, and the cancel button only hides it.
 */
package com.dallevex.live.share.game;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.duowan.live.R;
import com.dallevex.live.share.base.BaseShareDialogFragment;

public class GameShareDialogFragment extends BaseShareDialogFragment {

    private static final String TAG = GameShareDialogFragment.class.getSimpleName();

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public int portLayout() {
        return R.layout.hyzs_layout_share_default_view;
    }

    /**
     * Returns the fragment already added under TAG in this manager, or a new unattached one if
     * none is found.
     */
    public static GameShareDialogFragment getInstance(FragmentManager fragmentManager) {
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        if (fragment != null) {
            return (GameShareDialogFragment) fragment;
        } else {
            return new GameShareDialogFragment();
        }
    }

    // 点击取消按钮的逻辑
    @Override
    public void clickCancel() {
        hide();
    }

}
