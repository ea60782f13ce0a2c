/*
 * Shows a share sheet that slides up from the bottom as a dialog, with a ShareAlertView as its
 * whole content. Callers set the share content with setLiveName or setShareData, whichever was
 * called last, and set the result listener before the view is created, because onCreateView hands
 * both to the view only once. getInstance stores the white-theme flag in the arguments, and
 * onCreateView reads it from there. The view asks for a close through mOnShareAlertClickListener,
 * which routes to this fragment's dismiss, and that dismiss also clears mShown.
 */
package com.duowan.live.live.living.share;

import android.app.Dialog;
import android.app.FragmentManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.common.widget.sharecore.ShareContent;
import com.duowan.live.common.widget.sharecore.XBaseShareView;

public class ShareAlertFragment extends BaseDialogFragment {
    private static final String TAG = "ShareFragmentDialog";

    private ShareAlertView mShareAlertView;

    private ShareContent mShareContent;

    /**
     * True from a show call until the next dismiss, so repeated show calls add the dialog at most
     * once.
     */
    private boolean mShown = false;

    protected XBaseShareView.OnShareResultListener mOnShareResultListener;

    private boolean mIsWhite;

    private static final String KEY_IS_WHITE = "key_is_white";

    /**
     * Bridges the view's close requests (item picked, outside tap, cancel) to the overridden
     * dismiss below, so mShown is reset as well.
     */
    private ShareAlertView.OnShareAlertClickListener mOnShareAlertClickListener = new ShareAlertView.OnShareAlertClickListener() {
        @Override
        public void dismiss() {
            ShareAlertFragment.this.dismiss();
        }
    };

    public void setLiveName(String liveName) {
        // Builds content with only a title, replacing any content set earlier by setShareData.
        mShareContent = new ShareContent.ShareContentBuilder().setTitle(liveName).build();
    }

    public void setOnShareResultListener(XBaseShareView.OnShareResultListener listener) {
        this.mOnShareResultListener = listener;
    }

    public void setShareData(String url, String logoView, String title, String subTitle) {
        mShareContent = new ShareContent.ShareContentBuilder().setContent(subTitle).setTitle(title).setUrl(url)
                .setImage_url(logoView).build();
    }

    /**
     * Reuses the fragment already registered under TAG, and writes isWhite into its arguments.
     */
    public static ShareAlertFragment getInstance(FragmentManager fragmentManager, boolean isWhite) {
        // Looks up the same tag that show uses, so a sheet already added is returned instead of a
        // second instance.
        ShareAlertFragment shareFragment = (ShareAlertFragment) fragmentManager.findFragmentByTag(TAG);
        if (shareFragment == null) {
            shareFragment = new ShareAlertFragment();
        }
        Bundle bundle = shareFragment.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
            shareFragment.setArguments(bundle);
        }
        bundle.putBoolean(KEY_IS_WHITE, isWhite);
        return shareFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the flag that getInstance wrote; the view must get it before initView, because
        // initView picks the text color from it.
        mIsWhite = getArguments().getBoolean(KEY_IS_WHITE);
        mShareAlertView = new ShareAlertView(getActivity());
        mShareAlertView.setIsWhite(mIsWhite);
        mShareAlertView.setShareContent(mShareContent);
        mShareAlertView.setOnShareAlertClickListener(mOnShareAlertClickListener);
        mShareAlertView.initView(getActivity(), mOnShareResultListener);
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
        final Dialog dialog = getDialog();
        if (dialog != null) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full screen width, height only as tall
            // as the sheet.
            dialog.getWindow().setLayout(-1, -2);
            int color = getResources().getColor(R.color.transparent);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(color));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    public void show(FragmentManager fragmentManager) {
        // isAdded stays false until the fragment transaction runs, so mShown is what blocks a
        // second show made in the meantime.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fragmentManager, TAG);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen closes the sheet rather than keeping it for when the user returns.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Allows the dismiss even after the activity has saved its state, where a plain dismiss
        // would throw.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is STYLE_NORMAL; the theme must be set here, before the dialog is created.
        setStyle(0, R.style.Widget_FullScreenDialog);
    }
}
