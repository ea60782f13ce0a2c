/*
 * Shows the same message settings screen as a full-screen dialog fragment. getInstance reuses an
 * instance registered under TAG, and show and dismiss keep the mShown flag so that repeated show
 * calls add the fragment only once. Once the layout is inflated, onViewCreated wires the title bar
 * and both containers, as the activity does.
 */
package com.hy.component.im.ui.setting;

import android.app.Dialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.duowan.live.R;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;
import com.duowan.live.common.widget.CustomTitleBar;

public class ImMessageSettingFragment extends BaseSupportDialogFragment implements MessageSettingContainer.IMsgSettingListener {
    public static final String TAG = "ImMessageSettingFragment";
    ImInteractSettingContainer mImInteractSettingContainer;
    MessageSettingContainer mMessageSettingContainer;
    CustomTitleBar mCustomTitleBar;
    private int mCommentNotify = 0;//0为开，1为关
    private int mLikeNotify = 0;//0为开，1为关

    private boolean mShown;

    /**
     * Finds an existing instance only if it was shown under TAG; otherwise it returns a new
     * instance that has not been added yet.
     */
    public static ImMessageSettingFragment getInstance(FragmentManager fm) {
        ImMessageSettingFragment fragment = (ImMessageSettingFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ImMessageSettingFragment();
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hyzs_im_msg_setting_fragment, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A no-title black theme removes the dialog's title bar; onStart then stretches the
        // window.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        // getDialog is null when the fragment is not shown as a dialog, so the window is sized
        // only when one exists.
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            // A ColorDrawable of 0 is fully transparent, so the theme's window background doesn't
            // show behind the layout.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    public void dismiss() {
        // Dismissing with state loss avoids an exception when this runs after the state has been
        // saved.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    public void show(FragmentManager fm) {
        // isAdded stays false until the show transaction commits; mShown covers that gap so two
        // quick calls can't add the fragment twice.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fm, TAG);
        }
    }

    /**
     * Reports the flag set by show and cleared by dismiss, not isAdded().
     */
    public boolean isShow() {
        return mShown;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are looked up here because the layout is inflated in onCreateView, which runs
        // first.
        mCustomTitleBar = (CustomTitleBar) findViewById(R.id.custom_title_bar);
        mImInteractSettingContainer = (ImInteractSettingContainer) findViewById(R.id.im_interact_setting_container);
        mMessageSettingContainer = (MessageSettingContainer) findViewById(R.id.msg_setting_container);
        mMessageSettingContainer.setListener(this);
        mCustomTitleBar.setCustomTitleBarClickAction(new CustomTitleBar.CustomTitleBarClickAction() {
            @Override
            public void onClickBack() {
                // Goes through the overridden dismiss so mShown is reset.
                dismiss();
            }

            @Override
            public void onclickRightMenu() {
            }

            @Override
            public void onclickRight2() {
            }

            @Override
            public void onclickLeft2() {
            }
        });
        mImInteractSettingContainer.setData(mCommentNotify, mLikeNotify);
    }

    @Override
    public FragmentManager getStartFragmentManager() {
        // Returns the androidx FragmentManager, unlike the activity version.
        return getFragmentManager();
    }

}
