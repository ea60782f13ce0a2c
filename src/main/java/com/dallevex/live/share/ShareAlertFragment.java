/*
 * Shows a sharing panel as a full-height dialog fragment whose whole content is a ShareAlertView
 * built in code. A caller gets the fragment from getInstance, supplies content through
 * setShareData or setLiveName and a result listener, then calls show. onCreateView hands the view
 * the two flags from the arguments, the content, the listener and a live id read in onCreate. show
 * also reports the share URL when content has been set, and the view closes the fragment through a
 * dismiss callback.
 */
package com.dallevex.live.share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import app.core.LiveConfigManager;

import com.dallevex.live.share.R;
import com.duowan.live.common.widget.sharecore.ShareContent;
import com.duowan.live.common.widget.sharecore.XBaseShareView;
import com.dallevex.live.share.widget.ShareAlertView;
import com.dallevex.live.ui.CommonDialogFragment;

import sharereport.ShareShowReporter;

public class ShareAlertFragment extends CommonDialogFragment {
    private static final String KEY_IS_H5 = "key_is_h5";
    private static final String KEY_IS_WHITE = "key_is_white";
    private static final String TAG = "ShareFragmentDialog";
    private boolean mIsWhite;
    private long mLiveId;
    protected XBaseShareView.OnShareResultListener mOnShareResultListener;
    private ShareAlertView mShareAlertView;
    private ShareContent mShareContent;
    /**
     * Lets the view close its host; dismissAllowingStateLoss avoids an exception when the close
     * comes after the activity has saved its state.
     */
    private ShareAlertView.OnShareAlertClickListener mOnShareAlertClickListener = new ShareAlertView.OnShareAlertClickListener() {
        @Override
        public void dismiss() {
            ShareAlertFragment.this.dismissAllowingStateLoss();
        }
    };

    /**
     * Reuses the fragment already registered under TAG if one exists, otherwise creates a new one;
     * in both cases its arguments are replaced by a fresh bundle holding the two flags, so earlier
     * argument values are not kept.
     */
    public static ShareAlertFragment getInstance(FragmentManager fm, boolean isWhite, boolean isH5) {
        ShareAlertFragment shareAlertFragment1 = (ShareAlertFragment) fm.findFragmentByTag(TAG);
        ShareAlertFragment shareFragmentDialog = shareAlertFragment1 == null ? new ShareAlertFragment() : shareAlertFragment1;
        Bundle args = new Bundle();
        args.putBoolean(KEY_IS_WHITE, isWhite);
        args.putBoolean(KEY_IS_H5, isH5);
        shareFragmentDialog.setArguments(args);
        return shareFragmentDialog;
    }

    @Override
    public String getFragmentTag() {
        return "ShareFragmentDialog";
    }

    @Override
    public int getStyleId() {
        return R.style.HyzsComnBgDialog;
    }

    @Override
    public int getWindowHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores the value returned by LiveConfigManager's getRefreshInterval as mLiveId; it is
        // read once here and later passed to the view through setLiveId.
        mLiveId = LiveConfigManager.getInstance().getRefreshInterval();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are assumed present, which holds for fragments obtained from getInstance.
        // mShareContent and mOnShareResultListener must be set before this runs, because the view
        // receives only their values at this moment.
        mIsWhite = getArguments().getBoolean(KEY_IS_WHITE);
        boolean isH5 = getArguments().getBoolean(KEY_IS_H5);
        mShareAlertView = new ShareAlertView(getActivity());
        mShareAlertView.setLandscape(isLandscape());
        mShareAlertView.setLiveId(mLiveId);
        mShareAlertView.setIsWhite(mIsWhite);
        mShareAlertView.setIsH5(isH5);
        mShareAlertView.setShareContent(mShareContent);
        mShareAlertView.setOnShareAlertClickListener(mOnShareAlertClickListener);
        mShareAlertView.show(getActivity(), mOnShareResultListener);
        return mShareAlertView;
    }

    @Override
    public int portLayout() {
        return 0;
    }

    /**
     * Replaces any content built by setShareData with content carrying only a title, so the URL,
     * image and content text set earlier are dropped.
     */
    public void setLiveName(String liveName) {
        mShareContent = new ShareContent.ShareContentBuilder().title(liveName).build();
    }

    public void setOnShareResultListener(XBaseShareView.OnShareResultListener onShareResultListener) {
        mOnShareResultListener = onShareResultListener;
    }

    public void setShareData(String shareUrl, String shareIcon, String liveName, String coverPicUrl) {
        mShareContent = new ShareContent.ShareContentBuilder().content(coverPicUrl).title(liveName).url(shareUrl).imageUrl(shareIcon).build();
    }

    @Override
    public void show(FragmentManager fm) {
        super.show(fm);
        // Reporting only when content exists avoids dereferencing null when neither setter was
        // called before show.
        if (mShareContent != null) {
            ShareShowReporter.reportShow(mShareContent.url);
        }
    }
}
