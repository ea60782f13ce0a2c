/*
 * Shows a share panel as a dialog with a fixed width of 375 dp. initViews wires the cancel button
 * and a LivingShareView that uses a ChannelShareAdapter, then attaches both listeners. Clicking an
 * item closes the dialog and logs a click event for that channel. The share-result callbacks log a
 * success or failure event for the channel and also report the outcome through ShareResult. On
 * success the react service, when present, is told that a local share happened, and every item
 * except copy-link gets a toast one second later.
 */
package com.dallevex.live.share.channel;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.share.shareitem.CopyBaseShareItem;
import com.duowan.live.common.widget.sharecore.XBaseShareItem;
import com.duowan.live.common.widget.sharecore.XBaseShareView;
import com.duowan.live.one.util.ToastUtil;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.share.widget.LivingShareView;
import com.dallevex.live.ui.CommonDialogFragment;

import app.report4.ReportUtils2;
import share.ShareResult;

public class ChannelShareDialogFragment extends CommonDialogFragment implements View.OnClickListener {

    public final static String TAG = "ChannelShareDialogFragment";

    protected TextView mBtnCancel;
    private LivingShareView mShareView;

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    /**
     * Converts dp to pixels with the system display density and truncates the result: at density
     * 2.75, 375 dp gives 1031.25, which becomes 1031.
     */
    public static int dp2px(int dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    @Override
    public int getWindowWidth() {
        return dp2px(375);
    }

    /**
     * Always returns a new, not yet shown fragment, and the caller must show it. A fragment
     * already registered under TAG is removed first, so two copies are never stacked. commit
     * throws if the host's state is already saved; that failure is only logged, and the new
     * instance is still returned.
     */
    public static ChannelShareDialogFragment getInstance(FragmentManager manager) {
        ChannelShareDialogFragment dialogFragment = (ChannelShareDialogFragment) manager.findFragmentByTag(TAG);
        if (dialogFragment != null) {
            try {
                manager.beginTransaction().remove(dialogFragment).commit();
            } catch (Exception e) {
                L.error(TAG, e);
            }
        }
        dialogFragment = new ChannelShareDialogFragment();
        return dialogFragment;
    }

    @Override
    public int portLayout() {
        return R.layout.hyzs_layout_share_default_view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Called with the portrait layout. The cancel button is handled in onClick, which only
     * dismisses.
     */
    @Override
    public void initViews() {
        mBtnCancel = (TextView) findViewById(R.id.cancel);
        mBtnCancel.setOnClickListener(this);

        mShareView = (LivingShareView) findViewById(R.id.portrait_share);
        mShareView.setActivity(getActivity());
        mShareView.setShareAdapter(new ChannelShareAdapter(true, 1));

        // A null item is logged and ignored, so no click event is recorded for it.
        mShareView.setOnXBaseShareViewItemClickListener((XBaseShareItem shareItem, AdapterView<?> parent, View view, int position, long id) -> {
            if (shareItem == null) {
                L.error(TAG, "shareItem is null");
                return;
            }
            // The state-loss variant keeps the dismiss from throwing if the click arrives after
            // the host has saved its state.
            dismissAllowingStateLoss();
            shareReport(shareItem);
        });
        mShareView.setOnShareResultListener(new XBaseShareView.OnShareResultListener() {
            @Override
            public void onShareSuccess(XBaseShareItem shareItem) {
                L.info(TAG, "onShareSuccess:" + shareItem);
                // The service lookup can return null, so the local-share flag is set only when a
                // service is registered.
                IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
                if (reactService != null) {
                    reactService.setLocalShare(true);
                }
                shareResultReport(shareItem);
                ShareResult.ShareReporter.reportSuccess(shareItem.getShareType().toString(), shareItem.getContentType().toString());
                // Copy-link items get no delayed success toast from this dialog.
                if (!(shareItem instanceof CopyBaseShareItem)) {
                    // 显示toast
                    ArkValue.gMainHandler.postDelayed(() -> showShareSuccessToast(), 1000);
                }
            }

            @Override
            public void onShareFailed(XBaseShareItem shareItem, String message) {
                L.info(TAG, "onShareFailed:" + message);
                // A failure logs a per-channel fail event and shows no toast.
                shareResultReportCancel(shareItem);
                ShareResult.ShareReporter.reportFailure(shareItem.getShareType().toString(), shareItem.getContentType().toString(), message);
            }

            private void showShareSuccessToast() {
                ToastUtil.showToast(
                        ArkValue.gContext.getString(R.string.hyzs_share_success)
                );
            }
        });
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.cancel) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The dialog is closed rather than laid out again when the configuration changes, for
        // example on rotation.
        dismissAllowingStateLoss();
    }

    /**
     * 分享统计
     */
    private void shareReport(XBaseShareItem info) {
        // The null check is needed because a switch on a null enum throws NullPointerException.
        // COPY has a click event here but no success or failure event below. Types with no case
        // log nothing.
        if (null == info) {
            return;
        }
        switch (info.getShareType()) {
            case WEIXIN:
                ReportUtils2.reportEventWithValue("Click/Setting/ShareWeChat", "点击/配置页/分享微信");
                break;
            case PENYOUQUAN:
                ReportUtils2.reportEventWithValue("Click/Setting/ShareWeChatCircle", "点击/配置页/分享微信朋友圈");
                break;
            case QZONE:
                ReportUtils2.reportEventWithValue("Click/Setting/ShareQzone", "点击/配置页/分享QQ空间");
                break;
            case QQ:
                ReportUtils2.reportEventWithValue("Click/Setting/ShareQQ", "点击/配置页/分享QQ");
                break;
            case SINA:
                ReportUtils2.reportEventWithValue("Click/Setting/ShareWeibo", "点击/配置页/分享微博");
                break;
            case COPY:
                ReportUtils2.reportEventWithValue("Click/Setting/ShareCopyLink", "点击/配置页/分享复制链接");
                break;
            default:
                break;
        }
    }

    /**
     * Success events cover WEIXIN, PENYOUQUAN, QZONE, QQ and SINA only. COPY and any other type
     * fall through to default and log nothing.
     */
    private void shareResultReport(XBaseShareItem info) {
        if (null == info) {
            return;
        }
        switch (info.getShareType()) {
            case WEIXIN:
                ReportUtils2.reportEventWithValue("Click/Setting/ShareWeChatSuccess", "点击/配置页/分享微信成功");
                break;
            case PENYOUQUAN:
                ReportUtils2.reportEventWithValue("Click/Setting/ShareWeChatCircleSuccess", "点击/配置页/分享微信朋友圈成功");
                break;
            case QZONE:
                ReportUtils2.reportEventWithValue("Click/Setting/ShareQzoneSuccess", "点击/配置页/分享QQ空间成功");
                break;
            case QQ:
                ReportUtils2.reportEventWithValue("Click/Setting/ShareQQSuccess", "点击/配置页/分享QQ成功");
                break;
            case SINA:
                ReportUtils2.reportEventWithValue("Click/Setting/ShareWeiboSuccess", "点击/配置页/分享微博成功");
                break;
            default:
                break;
        }
    }

    /**
     * Per-channel failure events, called from onShareFailed. Event keys are sent exactly as
     * spelled, including the WeChat key ending in "Fails".
     */
    private void shareResultReportCancel(XBaseShareItem info) {
        if (null == info) {
            return;
        }
        switch (info.getShareType()) {
            case WEIXIN:
                ReportUtils2.reportEventWithValue("Click/Setting/ShareWeChatFails", "点击/配置页/分享微信失败");
                break;
            case PENYOUQUAN:
                ReportUtils2.reportEventWithValue("Click/Setting/ShareWeChatCircleFail", "点击/配置页/分享微信朋友圈失败");
                break;
            case QZONE:
                ReportUtils2.reportEventWithValue("Click/Setting/ShareQzoneFail", "点击/配置页/分享QQ空间失败");
                break;
            case QQ:
                ReportUtils2.reportEventWithValue("Click/Setting/ShareQQFail", "点击/配置页/分享QQ失败");
                break;
            case SINA:
                ReportUtils2.reportEventWithValue("Click/Setting/ShareWeiboFail", "点击/配置页/分享微博失败");
                break;
            default:
                break;
        }
    }
}
