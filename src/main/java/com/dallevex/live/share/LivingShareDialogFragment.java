/*
 * Shows the live window's share panel as a dialog 286 dp wide with wrap-content height, which the
 * close icon, an outside touch or the back key can close. Item clicks and share outcomes are only
 * reported: shareReport, shareResultReport and shareResultReportCancel map the share type to a
 * click, success or failure event for five share types. ShareResult also records each success and
 * failure, and a success shows a toast one second later. Any dismissal broadcasts
 * ShareFragmentDismissedEvent.
 */
package com.dallevex.live.share;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.widget.sharecore.XBaseShareItem;
import com.duowan.live.common.widget.sharecore.XBaseShareView;
import com.dallevex.live.share.channel.ChannelShareAdapter;
import com.dallevex.live.share.event.ShareEvent;
import com.dallevex.live.share.widget.LivingShareView;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;
import com.dallevex.mtp.utils.DensityUtil;

import app.report4.ReportUtils2;
import share.ShareResult;

/**
 * LivingWindow分享界面
 */
public class LivingShareDialogFragment extends BaseSupportDialogFragment implements View.OnClickListener {
    public static final String TAG = "LivingShareDialogFragment";

    private LivingShareView mShareView;
    private ImageView mIvClose;

    /**
     * Reuses the fragment already attached under TAG, or returns a new one; the caller still has
     * to show it.
     */
    public static LivingShareDialogFragment getInstance(FragmentManager manager) {
        Fragment fragment = manager.findFragmentByTag(LivingShareDialogFragment.TAG);
        return fragment == null ? new LivingShareDialogFragment() : (LivingShareDialogFragment) fragment;
    }

    //上报好友，QQ，微信分享点击事件
    private void shareReport(XBaseShareItem shareItem) {
        if (null == shareItem) {
            return;
        }

        // Each case sends an event path and a description; share types other than these five fall
        // to default and send nothing.
        switch (shareItem.getShareType()) {
            case PENYOUQUAN:
                ReportUtils2.reportEventWithValue("Click/Live2/More/ShareWeChatCircle","点击/直播间/更多/分享微信朋友圈");
                break;
            case QQ:
                ReportUtils2.reportEventWithValue("Click/Live2/More/ShareQQ","Click/Live2/More/ShareQQ");
                break;
            case QZONE:
                ReportUtils2.reportEventWithValue("Click/Live2/More/ShareQzone","点击/直播间/更多/分享QQ空间");
                break;
            case WEIXIN:
                ReportUtils2.reportEventWithValue("Click/Live2/More/ShareWeChat","点击/直播间/更多/分享微信");
                break;
            case SINA:
                ReportUtils2.reportEventWithValue("Click/Live2/More/ShareWeibo","点击/直播间/更多/分享微博");
                break;
            default:
                break;
        }
    }

    //上报好友，QQ，微信分享成功点击事件
    private void shareResultReport(XBaseShareItem shareItem) {
        if (null == shareItem) {
            return;
        }

        // Same mapping as shareReport but with the Success event paths; onShareSuccess calls it.
        switch (shareItem.getShareType()) {
            case PENYOUQUAN:
                ReportUtils2.reportEventWithValue("Click/Live2/More/ShareWeChatCircleSuccess","点击/直播间/更多/分享微信朋友圈成功");
                break;
            case QQ:
                ReportUtils2.reportEventWithValue("Click/Live2/More/ShareQQSuccess","点击/直播间/更多/分享QQ成功");
                break;
            case QZONE:
                ReportUtils2.reportEventWithValue("Click/Live2/More/ShareQzoneSuccess","点击/直播间/更多/分享QQ空间成功");
                break;
            case WEIXIN:
                ReportUtils2.reportEventWithValue("Click/Live2/More/ShareWeChatSuccess","点击/直播间/更多/分享微信成功");
                break;
            case SINA:
                ReportUtils2.reportEventWithValue("Click/Live2/More/ShareWeiboSuccess","点击/直播间/更多/分享微博成功");
                break;
            default:
                break;
        }
    }

    //上报好友，QQ，微信分享失败点击事件
    private void shareResultReportCancel(XBaseShareItem shareItem) {
        if (null == shareItem) {
            return;
        }

        // Same mapping with the Fail event paths; onShareFailed calls it whatever the reason.
        switch (shareItem.getShareType()) {
            case PENYOUQUAN:
                ReportUtils2.reportEventWithValue("Click/Live2/More/ShareWeChatCircleFail","点击/直播间/更多/分享微信朋友圈失败");
                break;
            case QQ:
                ReportUtils2.reportEventWithValue("Click/Live2/More/ShareQQFail","点击/直播间/更多/分享QQ失败");
                break;
            case QZONE:
                ReportUtils2.reportEventWithValue("Click/Live2/More/ShareQzoneFail","点击/直播间/更多/分享QQ空间失败");
                break;
            case WEIXIN:
                ReportUtils2.reportEventWithValue("Click/Live2/More/ShareWeChatFails","点击/直播间/更多/分享微信失败");
                break;
            case SINA:
                ReportUtils2.reportEventWithValue("Click/Live2/More/ShareWeiboFail","点击/直播间/更多/分享微博失败");
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            // The state-loss variant, so a tap that arrives after the host saved its state does
            // not throw.
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.HyzsWidget_FullScreenDialog);
        // Together with setCanceledOnTouchOutside in onCreateView, this lets back and outside
        // touches close the dialog and reach onDismiss.
        setCancelable(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() is already available here because the androidx DialogFragment builds the
        // dialog while creating the layout inflater. requestWindowFeature must run before the
        // dialog's content is set, which happens after this view is returned.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Inflated with the passed container; for a fragment shown as a dialog that container is
        // null, so the view is returned unattached.
        return inflater.inflate(R.layout.hyzs_living_share_fragment, container);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Sent for every dismissal, whether by the close icon, the back key or an outside touch.
        ArkUtils.send(new ShareEvent.ShareFragmentDismissedEvent());
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Without a dialog or window there is nothing to size, so the method returns.
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }

        // 286 dp converted to pixels becomes the width and the height follows the content; this is
        // applied again on each start.
        int screenWidth = DensityUtil.dip2px(getActivity(), 286f);
        int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setLayout(screenWidth, mHeight);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mShareView = view.findViewById(R.id.portrait_share);
        mShareView.setActivity(getActivity());
        mShareView.setShareAdapter(new ChannelShareAdapter(true, 0));
        mShareView.setOnXBaseShareViewItemClickListener(new XBaseShareView.OnXBaseShareViewItemClickListener() {
            @Override
            public void onXBaseShareViewItemClickListener(final XBaseShareItem shareItem, AdapterView<?> parent, View view, int position, long id) {
                if (null == shareItem) {
                    L.error(TAG, "shareItem is null");
                    return;
                }
                // Only reports the click; unlike the landscape panel, the dialog stays open and no
                // listener is called.
                shareReport(shareItem);
            }
        });
        mShareView.setOnShareResultListener(new XBaseShareView.OnShareResultListener() {
            @Override
            public void onShareSuccess(@NonNull XBaseShareItem baseShareItem) {
                shareResultReport(baseShareItem);
                ShareResult.ShareReporter.reportSuccess(baseShareItem.getShareType().toString(), baseShareItem.getContentType().toString());
                // Unlike the landscape panel, copy items also get this toast; it is posted to the
                // global main handler 1000 ms later and is not cancelled when the dialog closes.
                ArkValue.gMainHandler.postDelayed(() -> com.duowan.live.one.util.ToastHelper.getToastApi().showToast(ArkValue.gContext.getString(R.string.hyzs_share_success)), 1000);
            }

            @Override
            public void onShareFailed(@NonNull XBaseShareItem baseShareItem, String reason) {
                shareResultReportCancel(baseShareItem);
                // A failure is reported with its reason and shows no toast.
                ShareResult.ShareReporter.reportFailure(baseShareItem.getShareType().toString(), baseShareItem.getContentType().toString(), reason);
            }
        });
        // Looked up through the base fragment's findViewById instead of the view passed in; taps
        // go to onClick above.
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mIvClose.setOnClickListener(this);
    }
}
