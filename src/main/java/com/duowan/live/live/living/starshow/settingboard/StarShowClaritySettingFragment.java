/*
 * Places the clarity panel inherited from StarShowBaseClaritySettingFragment in a full-width
 * dialog at the bottom of the screen, with a bottom slide animation and a transparent window
 * background. It registers under its own TAG, so getInstance finds the copy that is showing. Its
 * back action hides the panel and reopens StarShowSettingBoardFragment with the same presenter.
 */
package com.duowan.live.live.living.starshow.settingboard;

import android.app.Dialog;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;

import com.duowan.live.R;

public class StarShowClaritySettingFragment extends StarShowBaseClaritySettingFragment {
    private static final String TAG = StarShowClaritySettingFragment.class.getSimpleName();

    public static StarShowClaritySettingFragment getInstance(FragmentManager fragmentManager) {
        StarShowClaritySettingFragment fragment = (StarShowClaritySettingFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new StarShowClaritySettingFragment();
        }
        return fragment;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.port_clarity_setting_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The animation is set here, once the dialog exists, so that it applies when the window
        // enters and leaves.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_bottom_slide_inout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void show(FragmentManager fm) {
        boolean isAdd = isAdded();
        // mShown blocks a second call made before the first add transaction has run, since isAdded
        // is still false in that gap.
        if (isAdd || mShown) {
            return;
        }
        mShown = true;
        super.show(fm, TAG);
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();

        // Navigation happens only while the presenter is still reachable. No page index is set, so
        // the board opens on whatever page it already has.
        if (mLivingPresenter != null && mLivingPresenter.get() != null) {
            hide();
            StarShowSettingBoardFragment starShowSettingBoardFragment = StarShowSettingBoardFragment.getInstance(getFragmentManager());
            starShowSettingBoardFragment.setLivingPresenter(mLivingPresenter.get());
            starShowSettingBoardFragment.show(getFragmentManager());
        }
    }
}
