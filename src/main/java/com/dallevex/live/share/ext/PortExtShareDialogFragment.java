/*
 * Shows a portrait share dialog built on CommonDialogFragment. initViews gives mShareContent and a
 * ShareItemAdapter with titles to a PortraitShareView. Clicking an item hides the dialog and
 * records the click. Share results go to ShareStatReporter, the optional ExtShareListener and
 * ShareResult, and a success also shows a share-success toast after one second. getInstance reuses
 * a fragment already registered under TAG, and both orientation hooks return the same layout, so
 * the panel looks the same in either orientation.
 */
package com.dallevex.live.share.ext;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.widget.sharecore.ShareContent;
import com.duowan.live.common.widget.sharecore.XBaseShareItem;
import com.duowan.live.common.widget.sharecore.XBaseShareView;
import com.duowan.live.one.util.ToastUtil;
import com.dallevex.live.share.widget.PortraitShareView;
import com.dallevex.live.share.widget.ShareItemAdapter;
import com.dallevex.live.ui.CommonDialogFragment;

import live.share.ShareStatReporter;
import share.ShareResult;

public class PortExtShareDialogFragment extends CommonDialogFragment {

    private static final String TAG = "PortExtShareDialogFragment";
    private ExtShareListener mShareListener;

    private TextView mTvBack;
    private PortraitShareView mShareView;

    private ShareContent mShareContent;

    public static PortExtShareDialogFragment getInstance(FragmentManager manager) {

        PortExtShareDialogFragment dialogFragment = (PortExtShareDialogFragment) manager.findFragmentByTag(TAG);

        if (dialogFragment == null) {
            dialogFragment = new PortExtShareDialogFragment();

        }

        return dialogFragment;
    }

    @Override
    public String getFragmentTag() {
        return null;
    }

    @Override
    public int getWindowHeight() {
        // The height wraps the panel content instead of using a fixed size.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int portLayout() {
        return R.layout.hyzs_ext_share_default_view;
    }

    @Override
    public int landLayout() {
        return R.layout.hyzs_ext_share_default_view;
    }

    @Override
    public void initViews() {
        mShareView = (PortraitShareView) findViewById(R.id.portrait_share);
        mShareView.setActivity(getActivity());
        mShareView.setCommonContent(mShareContent);
        ShareItemAdapter shareAdapter = new ShareItemAdapter(true);
        mShareView.setShareAdapter(shareAdapter);
        // A null item is logged and ignored; otherwise the dialog hides before the click is
        // recorded.
        mShareView.setOnXBaseShareViewItemClickListener((XBaseShareItem shareItem, AdapterView<?> parent, View view, int position, long id) -> {
            if (shareItem == null) {
                L.error(TAG, "shareItem is null");
                return;
            }
            hide();
            ShareStatReporter.reportShareClick(shareItem.getShareType());
        });
        mShareView.setOnShareResultListener(new XBaseShareView.OnShareResultListener() {
            @Override
            public void onShareSuccess(XBaseShareItem shareItem) {

                // Stats are recorded before the listener is called, which is the reverse of the
                // landscape dialog's order on success.
                ShareStatReporter.reportShareSuccess(shareItem.getShareType());
                if (mShareListener != null) {
                    mShareListener.onShareResult(shareItem, true);
                }
                ShareResult.ShareReporter.reportSuccess(shareItem.getShareType().toString(), shareItem.getContentType().toString());
                // Every share type, copy included, gets the toast after 1000 ms through the main
                // handler.
                ArkValue.gMainHandler.postDelayed(() -> showShareSuccessToast(), 1000);
            }

            @Override
            public void onShareFailed(XBaseShareItem shareItem, String message) {
                // A failure is reported to the stats, then to the listener if one is set, then to
                // ShareResult along with the failure message.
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


        mTvBack = (TextView) findViewById(R.id.cancel);
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button hides the dialog rather than dismissing it, in the same way as
                // an item click.
                hide();
            }
        });

    }


    /**
     * Takes effect only if called before initViews, which is the only place mShareContent is read.
     */
    public void setShareContent(ShareContent shareContent) {
        mShareContent = shareContent;
    }

    /**
     * The listener is read each time a result arrives, so it may be set or replaced after the
     * views exist.
     */
    public void setShareListener(ExtShareListener shareListener) {
        mShareListener = shareListener;
    }


}
