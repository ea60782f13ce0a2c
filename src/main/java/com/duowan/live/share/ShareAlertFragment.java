/*
 * Shows a ShareAlertView in a full-width, bottom-sliding dialog. Callers get it through
 * getInstance, which reuses a fragment already registered under the tag and stores the white-theme
 * flag in its arguments. They then set the content and the result listener, and call show.
 * onCreateView hands the live id, theme flag, content and listeners to the view before calling
 * init, so the setters must run before the view is created. The mShown flag blocks a repeated show
 * until dismiss clears it, and pausing the host dismisses the dialog.
 */
package com.duowan.live.share;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.common.widget.sharecore.ShareContent;
import com.duowan.live.common.widget.sharecore.XBaseShareView;
import com.duowan.live.live.living.share.ShareAlertView;
import com.duowan.live.one.module.liveconfig.LiveConfig;

public class ShareAlertFragment extends BaseDialogFragment {

    private static final String TAG = "ShareFragmentDialog";
    private static final String KEY_IS_WHITE = "key_is_white";

    private ShareAlertView mShareAlertView;
    private long mLiveId;
    private ShareContent mShareContent;
    protected XBaseShareView.OnShareResultListener mOnShareResultListener;
    private boolean mIsWhite;

    /**
     * Replaces any content set earlier and keeps only the title. setShareData likewise discards an
     * earlier name.
     */
    public void setLiveName(String liveName) {
        mShareContent = new ShareContent.Builder().title(liveName).build();
    }

    public void setOnShareResultListener(XBaseShareView.OnShareResultListener mOnShareResultListener) {
        this.mOnShareResultListener = mOnShareResultListener;
    }

    public void setShareData(String shareUrl, String shareIcon, String shareTitle, String shareContent) {
        mShareContent = new ShareContent.Builder().content(shareContent).title(shareTitle).url(shareUrl).imageUrl(shareIcon).build();
    }

    public static ShareAlertFragment getInstance(FragmentManager fm, boolean isWhite) {
        // While a fragment is registered under the tag, repeated calls return that same instance.
        // Its arguments bundle is updated in place, so the latest isWhite value wins.
        ShareAlertFragment frag = (ShareAlertFragment) fm.findFragmentByTag(ShareAlertFragment.TAG);
        if (frag == null) {
            frag = new ShareAlertFragment();
        }
        Bundle arg = frag.getArguments();
        if (arg == null) {
            arg = new Bundle();
            frag.setArguments(arg);
        }
        arg.putBoolean(KEY_IS_WHITE, isWhite);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NORMAL, R.style.Widget_FullScreenDialog);
        // The live id is read once, at creation, and later changes in LiveConfig do not reach this
        // dialog.
        mLiveId = LiveConfig.getInstance().getLiveId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The flag is read each time the view is created, so the value last passed to getInstance
        // applies.
        mIsWhite = getArguments().getBoolean(KEY_IS_WHITE);
        mShareAlertView = new ShareAlertView(getActivity());
        mShareAlertView.setLiveId(mLiveId);
        mShareAlertView.setIsWhite(mIsWhite);
        // If neither content setter was called, the value passed here is null.
        mShareAlertView.setShareContent(mShareContent);
        mShareAlertView.setOnShareAlertClickListener(mOnShareAlertClickListener);
        mShareAlertView.init(getActivity(), mOnShareResultListener);
        return mShareAlertView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_bottom_slide_inout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dlg = getDialog();
        if (dlg != null) {
            // Stretches the dialog to the full width and wraps its height. A transparent window
            // background leaves only the share view's own drawing visible.
            dlg.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int color = getResources().getColor(R.color.transparent);
            dlg.getWindow().setBackgroundDrawable(new ColorDrawable(color));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private ShareAlertView.OnShareAlertClickListener mOnShareAlertClickListener = new ShareAlertView.OnShareAlertClickListener() {
        @Override
        public void onClose() {
            dismissAllowingStateLoss();
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private boolean mShown = false;

    public void show(FragmentManager fm) {
        // isAdded is still false in the short time after show() and before the fragment is
        // attached. mShown covers that time, so a quick second call does not add the fragment
        // twice.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fm, TAG);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog does not stay open while the host is in the background.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Uses the state-loss variant, so a dismiss that follows onPause, after state may already
        // be saved, does not throw.
        super.dismissAllowingStateLoss();
        mShown = false;
    }
}
