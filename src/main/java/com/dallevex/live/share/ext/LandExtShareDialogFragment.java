/*
 * Shows a landscape share dialog and passes share outcomes to an optional ExtShareListener,
 * ShareStatReporter and ShareResult. Callers set the content and the listener, then call show.
 * onViewCreated hands mShareContent to the PortraitShareView, so the content must be set before
 * the view is created. Clicking an item hides the dialog and records the click, and a success also
 * posts a share-success toast one second later. show does nothing while the fragment is added or
 * already marked shown.
 */
package com.dallevex.live.share.ext;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.widget.sharecore.ShareContent;
import com.duowan.live.common.widget.sharecore.XBaseShareItem;
import com.duowan.live.common.widget.sharecore.XBaseShareView;
import com.duowan.live.one.util.DisplayUtil;
import com.duowan.live.one.util.ToastUtil;
import com.dallevex.live.share.widget.PortraitShareView;
import com.dallevex.live.share.widget.ShareItemAdapter;
import com.dallevex.live.ui.base.LandDialogFragment;

import live.share.ShareStatReporter;
import share.ShareResult;

public class LandExtShareDialogFragment extends LandDialogFragment {

    private static final String TAG = "LandExtShareDialogFragment";
    private ExtShareListener mShareListener;

    private TextView mTvBack;
    private PortraitShareView mShareView;

    private ShareContent mShareContent;

    /**
     * Unlike the channel dialog, a fragment already registered under TAG is returned as it is,
     * keeping whatever content and listener it already holds.
     */
    public static LandExtShareDialogFragment getInstance(FragmentManager manager) {
        LandExtShareDialogFragment dialogFragment = (LandExtShareDialogFragment) manager.findFragmentByTag(TAG);
        if (dialogFragment == null) {
            dialogFragment = new LandExtShareDialogFragment();
        }
        return dialogFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.hyzs_ext_share_default_view;
    }

    @Override
    public int getWindowWidth() {
        return DisplayUtil.dpToPx(375f);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mShareView = view.findViewById(R.id.portrait_share);
        mShareView.setActivity(getActivity());
        // Content is read only here, so a later setShareContent call does not reach a view that
        // already exists.
        mShareView.setCommonContent(mShareContent);
        mShareView.setShareAdapter(new ShareItemAdapter(true));

        mShareView.setOnXBaseShareViewItemClickListener((XBaseShareItem shareItem, AdapterView<?> parent, View view1, int position, long id) -> {
            if (shareItem == null) {
                L.error(TAG, "shareItem is null");
                return;
            }
            // An item click hides the dialog, while the cancel button dismisses it.
            hide();
            ShareStatReporter.reportShareClick(shareItem.getShareType());
        });

        mShareView.setOnShareResultListener(new XBaseShareView.OnShareResultListener() {
            @Override
            public void onShareSuccess(XBaseShareItem shareItem) {
                // The listener is optional; the success is still reported to the stats when none
                // is set.
                if (mShareListener != null) {
                    mShareListener.onShareResult(shareItem, true);
                }
                ShareStatReporter.reportShareSuccess(shareItem.getShareType());
                ShareResult.ShareReporter.reportSuccess(shareItem.getShareType().toString(), shareItem.getContentType().toString());
                // Every share type, copy included, gets the delayed toast in this dialog.
                ArkValue.gMainHandler.postDelayed(() -> showShareSuccessToast(), 1000);
            }

            @Override
            public void onShareFailed(XBaseShareItem shareItem, String message) {
                ShareStatReporter.reportShareFail(shareItem.getShareType());
                if (mShareListener != null) {
                    mShareListener.onShareResult(shareItem, false);
                }
                ShareResult.ShareReporter.reportFailure(shareItem.getShareType().toString(), shareItem.getContentType().toString(), message);
            }

            private void showShareSuccessToast() {
                ToastUtil.showToast(
                        ArkValue.gContext.getString(R.string.hyzs_share_success)
                );
            }
        });


        mTvBack = view.findViewById(R.id.cancel);
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setShareContent(ShareContent shareContent) {
        mShareContent = shareContent;
    }

    /**
     * The listener is read each time a result arrives, so it can be set or replaced after the view
     * exists.
     */
    public void setShareListener(ExtShareListener shareListener) {
        mShareListener = shareListener;
    }

    public void show(FragmentManager manager) {
        // mShown covers the gap between show and the fragment becoming added, since the
        // transaction commits asynchronously and isAdded is still false then. Two quick calls
        // therefore create only one dialog.
        if (isAdded() || mShown) {
            return;
        }
        mShown = true;
        super.show(manager, TAG);
    }
}
