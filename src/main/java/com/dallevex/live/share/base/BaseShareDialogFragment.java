/*
 * Base class for the share dialog. onViewCreated wires a LivingShareView to a ShareItemAdapter,
 * item clicks, share results and a cancel button, and subclasses supply clickCancel. setTextColor
 * must be called before the view is created to reach the adapter, while the ShareListener is read
 * only when events happen. Clicking an item dismisses the dialog without the dismiss event and
 * forwards the item. Share results go to the listener and to ShareResult.ShareReporter.
 */
package com.dallevex.live.share.base;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.share.shareitem.CopyBaseShareItem;
import com.duowan.live.common.widget.sharecore.XBaseShareItem;
import com.duowan.live.common.widget.sharecore.XBaseShareView;
import com.duowan.live.one.util.ToastHelper;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.share.event.ShareEvent;
import com.dallevex.live.share.widget.LivingShareView;
import com.dallevex.live.share.widget.ShareItemAdapter;
import com.dallevex.live.ui.CommonDialogFragment;

import share.ShareResult;

public abstract class BaseShareDialogFragment extends CommonDialogFragment {

    private static final String TAG = "BaseShareDialogFragment";
    private LivingShareView mShareView;
    private TextView mTvBack;
    private ShareListener mShareListener;
    private String mLiveIcon;
    private String mLiveName;
    private int mColor = 0;
    /**
     * Once false, it stays false for this instance. Item clicks and show(manager, true) clear it.
     */
    private boolean sendDismissEvent = true;


    @Override
    public void initViews() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change, such as a rotation, closes the dialog instead of laying it out
        // again.
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // mShown comes from CommonDialogFragment and is reset on every dismissal.
        mShown = false;
        if (sendDismissEvent) {
            ArkUtils.send(new ShareEvent.ShareDialogDismiss());
        }
    }

    public abstract void clickCancel();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mShareView = view.findViewById(R.id.portrait_share);
        mShareView.setActivity(this.getActivity());

        ShareItemAdapter adapter = new ShareItemAdapter(true);
        // 0 means no colour was set, so the adapter keeps its default. A real colour of 0 (fully
        // transparent) therefore cannot be applied.
        if (mColor != 0) {
            adapter.setTitleColor(mColor);
        }
        mShareView.setShareAdapter(adapter);
        mShareView.setOnXBaseShareViewItemClickListener(new XBaseShareView.OnXBaseShareViewItemClickListener() {
            @Override
            public void onXBaseShareViewItemClickListener(XBaseShareItem shareItem, AdapterView<?> parent, View view, int position, long id) {
                if (shareItem == null) {
                    L.error(TAG, "shareItem is null");
                    return;
                }
                // Cleared before dismiss so onDismiss skips the dismiss event, because the click
                // starts a share rather than closing without one.
                sendDismissEvent = false;
                dismiss();
                if (mShareListener != null) {
                    mShareListener.onShareItemClick(shareItem);
                }
            }
        });
        mShareView.setOnShareResultListener(new XBaseShareView.OnShareResultListener() {
            @Override
            public void onShareSuccess(XBaseShareItem shareItem) {
                if (mShareListener != null) {
                    mShareListener.onShareResult(shareItem, true);
                }
                IReactService iReactService = ServiceManager.getInstance().getService(IReactService.class);
                if (iReactService != null) {
                    iReactService.setLocalShare(true);
                }
                // Expects shareItem and both its share type and content type to be non-null here.
                ShareResult.ShareReporter.reportSuccess(shareItem.getShareType().toString(), shareItem.getContentType().toString());

                if (!(shareItem instanceof CopyBaseShareItem)) {
                    // Copy items get no success toast; for other items it appears one second later
                    // on the main handler.
                    ArkValue.gMainHandler.postDelayed(() -> showSuccessToast(), 1_000);
                }
            }

            @Override
            public void onShareFailed(XBaseShareItem shareItem, String errMsg) {
                if (mShareListener != null) {
                    mShareListener.onShareResult(shareItem, false);
                }
                ShareResult.ShareReporter.reportFailure(shareItem.getShareType().toString(), shareItem.getContentType().toString(), errMsg);

            }
        });

        mTvBack = view.findViewById(R.id.cancel);
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCancel();
            }
        });

    }

    private static void showSuccessToast() {
        ToastHelper.getToastApi().showToast(ArkValue.gContext.getString(R.string.hyzs_share_success));
    }

    public void setTextColor(int color) {
        mColor = color;
    }

    public void setShareListener(ShareListener shareListener) {
        mShareListener = shareListener;
    }

    public void setLiveIcon(String liveIcon) {
        mLiveIcon = liveIcon;
    }

    public void setLiveName(String liveName) {
        mLiveName = liveName;
    }

    /**
     * Callbacks for the owner: first the clicked item before the share starts, then its success or
     * failure.
     */
    public interface ShareListener {

        void onShareItemClick(XBaseShareItem shareItem);

        void onShareResult(XBaseShareItem shareItem, boolean success);
    }

    /**
     * When noSendDismissEvent is true, the dismiss event is suppressed for this dialog. False
     * leaves the current setting unchanged rather than re-enabling the event.
     */
    public void show(FragmentManager fragmentManager, boolean noSendDismissEvent) {
        if (noSendDismissEvent) {
            sendDismissEvent = false;
        }
        show(fragmentManager);
    }

}
