/*
 * Portrait variant of the star-show clarity panel; it supplies its tag and layout to the base
 * class and a lookup that reuses an existing instance.
 */
package com.duowan.live.settingboard.starshow.clarity;

import androidx.fragment.app.FragmentManager;

import com.duowan.live.R;
import com.duowan.live.settingboard.SettingBoardListener;

public class StarShowClaritySettingFragment extends StarShowBaseClaritySettingFragment {

    private static final String TAG = "StarShowClaritySettingFragment";

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hyzs_port_clarity_setting_fragment;
    }

    @Override
    public boolean isLandscape() {
        return false;
    }

    /**
     * Returns the fragment already registered under TAG in fm, or a new one, and rebinds listener
     * on it in either case.
     */
    public static StarShowClaritySettingFragment getInstance(FragmentManager fm, SettingBoardListener listener) {
        StarShowClaritySettingFragment fragment = (StarShowClaritySettingFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new StarShowClaritySettingFragment();
        }
        fragment.mListener = listener;
        return fragment;
    }
}
