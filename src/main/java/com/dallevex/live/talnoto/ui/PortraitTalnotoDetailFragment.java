/*
 * Dialog that hosts one ext's detail page in a TalnotoReactContainer, built from the router and
 * extra Bundle passed to show. show stores both and shows under TAG, ignoring repeat calls, and
 * onStart hands them to showReact, so they must be set before the fragment starts. The back button
 * hides the dialog, and on dismiss it shows again the list fragment registered through
 * setTalnotoListFragment, if one was set.
 */
package com.dallevex.live.talnoto.ui;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.DensityUtil;
import com.duowan.live.common.framework.PortraitDialogFragment;
import com.dallevex.live.talnoto.R;
import com.dallevex.live.talnoto.common.TalnotoReactContainer;
import com.dallevex.live.talnoto.modules.event.NativeEventMessage;

/**
 * Portrait version Ext detail
 */
public class PortraitTalnotoDetailFragment extends PortraitDialogFragment {

    public static final String TAG = "PortraitTalnotoDetailFragment";

    private TalnotoReactContainer mTalnotoReactContainer;
    private ImageView mIvBack;
    private String router;
    private Bundle extra;
    private PortraitTalnotoListFragment mTalnotoListFragment;

    /**
     * Reuses the instance already registered under TAG in fm and creates one only when none is
     * found, so repeated opens share one dialog.
     */
    public static PortraitTalnotoDetailFragment getInstance(FragmentManager fm) {
        PortraitTalnotoDetailFragment sDetailFragment = (PortraitTalnotoDetailFragment) fm.findFragmentByTag(TAG);
        if (sDetailFragment == null) {
            sDetailFragment = new PortraitTalnotoDetailFragment();
        }
        return sDetailFragment;
    }

    public void setTalnotoListFragment(PortraitTalnotoListFragment listFragment) {
        mTalnotoListFragment = listFragment;
    }

    @Override
    protected int getWindowHeight() {
        // Fixed height of 573 dp, converted to pixels for the current display.
        return DensityUtil.dip2px(getActivity(), 573);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.talnoto_fragment_ext_detail;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView(){
        mTalnotoReactContainer = findViewById(R.id.talnoto_react_container);
        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start with the router and extra saved by show.
        mTalnotoReactContainer.showReact(getChildFragmentManager(),router,extra);
    }

    public void show(FragmentManager manager, String router, Bundle extra) {
        // mShown covers the gap before the show transaction commits and isAdded turns true, so a
        // second call made right after the first is ignored.
        if (isAdded() || mShown) {
            return;
        }
        mShown = true;
        this.router = router;
        this.extra = extra;
        super.show(manager, TAG);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Null unless setTalnotoListFragment was called, as PortraitTalnotoListFragment does
        // before opening this dialog; the manager fragment's route handler opens it without
        // setting this.
        if (mTalnotoListFragment != null) {
            mTalnotoListFragment.show(getFragmentManager());
        }
    }

    @IASlot(executorID = 1)
    public void onRNEventCallback(NativeEventMessage message) {
    }
}
