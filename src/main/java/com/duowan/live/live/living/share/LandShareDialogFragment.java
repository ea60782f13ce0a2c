/*
 * Shows a share panel docked to the right edge at full height, built on LivingShareView with a
 * PortraitShareAdapter, and passes the picked item and the share result on to an optional
 * ShareListener. Callers get an instance from getInstance, set the listener, then call show and
 * hide; the mShown flag keeps a second show from adding the fragment twice, and every dismiss path
 * clears it. Tapping an item or the back text closes the dialog, and each dismissal posts a
 * LiveInterface.GiftListDialogDismiss event through ArkUtils.
 */
package com.duowan.live.live.living.share;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.common.widget.sharecore.XBaseShareItem;
import com.duowan.live.common.widget.sharecore.XBaseShareView;
import com.duowan.live.one.module.live.LiveInterface;

/**
 * 点击分享按钮的横屏样式对话框
 */
public class LandShareDialogFragment extends BaseDialogFragment {
    private static final String TAG = "LandShareDialogFragment";

    /**
     * Set only in show and cleared in hide, dismiss and onDismiss; checked together with isAdded
     * so show and hide act at most once per cycle.
     */
    private boolean mShown = false;
    private String mLiveName;//用户名
    private String mLiveIcon;//用户头像
    private LivingShareView mShareView;
    private TextView mTvBack;
    private PortShareDialogFragment.ShareListener mShareListener;//回调

    public LandShareDialogFragment() {
    }

    public void setLiveName(String liveName) {
        this.mLiveName = liveName;
    }

    public void setShareListener(PortShareDialogFragment.ShareListener shareListener) {
        this.mShareListener = shareListener;
    }

    public void setLiveIcon(String icon) {
        mLiveIcon = icon;
    }

    /**
     * Returns the fragment already registered under TAG in this manager, so repeated calls while
     * it is attached give the same instance; otherwise a fresh, unattached one with no listener
     * set.
     */
    public static LandShareDialogFragment getInstance(FragmentManager fm) {
        LandShareDialogFragment fragment = (LandShareDialogFragment) fm
                .findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new LandShareDialogFragment();
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Pub_Widget_Land_Dialog);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pub_land_share_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog exists by this point, so its window attributes can be read; the slide
        // animation is written into the attributes object the window returns.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.windowAnimations = R.style.anim_right_slide_inout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            //设置弹窗的宽 高
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            //设置弹窗的位置 这里设置的是右边
            dialog.getWindow().setGravity(Gravity.RIGHT);
            //设置弹窗的背景透明
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mShareView = (LivingShareView) view.findViewById(R.id.portrait_video_share);
        mShareView.setActivity(getActivity());
        mShareView.setShareAdapter(new PortraitShareAdapter(true));
        mShareView.setOnXBaseShareViewItemClickListener(new XBaseShareView.OnXBaseShareViewItemClickListener() {
            @Override
            public void onXBaseShareViewItemClickListener(XBaseShareItem shareItem, AdapterView<?> parent, View view, int position, long id) {
                // A null item is only logged, and the panel stays open.
                if (shareItem == null) {
                    L.error(TAG, "shareItem is null");
                    return;
                }
                // The dialog is dismissed first and the listener is called after, so the listener
                // never sees the panel still flagged as shown.
                dismiss();
                if (null != mShareListener) {
                    mShareListener.onShareClick(shareItem);
                }
            }
        });
        mShareView.setOnShareResultListener(new XBaseShareView.OnShareResultListener() {//分享结果监听
            @Override
            public void onShareResultListener(XBaseShareItem shareItem, boolean bResult) {
                // Forwarded whether bResult is true or false; this callback does not close the
                // panel.
                if (null != mShareListener) {
                    mShareListener.onShareResult(shareItem, bResult);
                }
            }
        });
        mTvBack = (TextView) view.findViewById(R.id.tv_back);
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void show(FragmentManager mgr) {
        // Example: the first call finds isAdded false and mShown false, so it shows and sets
        // mShown; a second call made before the fragment is attached still sees mShown true and
        // does nothing.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(mgr, TAG);
        }
    }

    /**
     * 隐藏
     */
    public void hide() {
        // Acts only when the fragment is attached and flagged as shown, so calling it on a closed
        // panel does nothing.
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    public boolean isShow() {
        return mShown;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the panel when the host pauses unless the fragment is hidden, so it is not left
        // open across leaving the screen.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // dismissAllowingStateLoss lets this run from onPause or a callback after state has been
        // saved without throwing IllegalStateException.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Also reset here because a back-key cancel ends the dialog without going through
        // dismiss().
        mShown = false;
        ArkUtils.send(new LiveInterface.GiftListDialogDismiss());
    }
}
