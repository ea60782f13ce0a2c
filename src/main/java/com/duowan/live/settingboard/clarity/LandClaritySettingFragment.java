/*
 * Landscape clarity settings panel that supplies only its tag, layout, right-slide window
 * animation and a fixed landscape flag to BaseClaritySettingFragment.
 */
package com.duowan.live.settingboard.clarity;

import android.app.FragmentManager;

import com.duowan.live.settingboard.R;
import com.duowan.live.settingboard.SettingBoardListener;

/**
 * 横屏清晰度设置View
 */
public class LandClaritySettingFragment extends BaseClaritySettingFragment {


    /**
     * The class simple name serves both as the fragment tag and as the lookup key in getInstance.
     */
    private static final String TAG = LandClaritySettingFragment.class.getSimpleName();

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.land_clarity_setting_fragment;
    }

    @Override
    protected int getWindowAnimationsId() {
        return R.style.anim_right_slide_inout;
    }

    @Override
    protected boolean isLandscape() {
        return true;
    }

    /**
     * Looks up an existing instance by TAG before creating one, so repeated calls return the same
     * fragment while the manager still holds it. mListener is replaced each time.
     */
    public static LandClaritySettingFragment getInstance(FragmentManager fm, SettingBoardListener listener) {
        LandClaritySettingFragment fragment = (LandClaritySettingFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new LandClaritySettingFragment();
        }
        fragment.mListener = listener;
        return fragment;
    }
}
