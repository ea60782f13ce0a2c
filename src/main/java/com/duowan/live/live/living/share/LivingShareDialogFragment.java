/*
 * Shows a full-screen, transparent share dialog whose items come from LivingShareView with a
 * ChannelPortraitShareAdapter, and sends a Report event for each item tap and each share outcome,
 * chosen by share type. Unlike the landscape panel it has no listener and stays open after an item
 * is tapped; the close image and the back key close it, while touches outside do not. getInstance
 * reuses the fragment registered under the public TAG, and every dismissal posts
 * LiveEvent.LivingShareFragmentDismissed through ArkUtils.
 */
package com.duowan.live.live.living.share;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.common.widget.sharecore.XBaseShareItem;
import com.duowan.live.common.widget.sharecore.XBaseShareView;
import com.duowan.live.live.channelsetting.ChannelPortraitShareAdapter;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.one.module.report.Report;

public class LivingShareDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Public so callers can find the attached fragment in a FragmentManager by the same tag that
     * getInstance looks up.
     */
    public static final String TAG = "LivingShareDialogFragment";

    private LivingShareView mShareView;
    private ImageView mIvClose;

    /**
     * Returns the attached instance when one is registered under TAG, so a second request does not
     * stack a second dialog; otherwise a new one.
     */
    public static LivingShareDialogFragment getInstance(FragmentManager fm) {

        LivingShareDialogFragment fragment = (LivingShareDialogFragment) fm
                .findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new LivingShareDialogFragment();
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Widget_FullScreenDialog);
        // Cancelable means the back key closes the dialog, while the setting on the dialog in
        // onCreateView still blocks closing by an outside touch.
        setCancelable(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog already exists when onCreateView runs, and requestWindowFeature must be
        // called before the dialog's content is set, which happens after this method returns, so
        // the window is set up here.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With only two arguments, inflate attaches to container when it is non-null; a fragment
        // shown as a dialog gets a null container, so the inflated root is returned unattached.
        return inflater.inflate(R.layout.living_share_fragment, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mShareView = (LivingShareView) view.findViewById(R.id.portrait_share);
        mShareView.setActivity(getActivity());
        mShareView.setShareAdapter(new ChannelPortraitShareAdapter(true));
        mShareView.setOnXBaseShareViewItemClickListener(new XBaseShareView.OnXBaseShareViewItemClickListener() {
            @Override
            public void onXBaseShareViewItemClickListener(XBaseShareItem shareItem, AdapterView<?> parent, View view, int position, long id) {
                // A null item is logged and no click event is reported.
                if (shareItem == null) {
                    L.error(TAG, "shareItem is null");
                    return;
                }
                // A tap only reports the click; the sharing itself is done by the share view, and
                // the dialog stays open.
                shareReport(shareItem);
            }
        });

        mShareView.setOnShareResultListener(new XBaseShareView.OnShareResultListener() {//分享结果监听
            @Override
            public void onShareResultListener(XBaseShareItem shareItem, boolean bResult) {
                // True sends the success event for the item's type and false sends the failure
                // event, so every result produces exactly one report call.
                if (bResult) {
                    shareResultReport(shareItem);
                } else {
                    shareResultReportCancel(shareItem);
                }
            }
        });

        mIvClose = (ImageView) findViewById(R.id.iv_close);
        // The fragment itself is the click listener, and onClick tells sources apart by view id.
        mIvClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // State loss is allowed so closing still works if the host has already saved its
                // state.
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    /**
     * 分享点击统计
     */
    private void shareReport(XBaseShareItem shareItem) {
        if (null != shareItem) {
            switch (shareItem.getShareType()) {
                case PENYOUQUAN:
                    Report.event("Click/Setting/ShareWeChatCircle", "点击/配置页/分享微信朋友圈");
                    break;
                case QQ:
                    Report.event("Click/Setting/ShareQQ", "点击/配置页/分享QQ");
                    break;
                case QZONE:
                    Report.event("Click/Setting/ShareQzone", "点击/配置页/分享QQ空间");
                    break;
                case WEIXIN:
                    Report.event("Click/Setting/ShareWeChat", "点击/配置页/分享微信");
                    break;
                case SINA:
                    Report.event("Click/Setting/ShareWeibo", "点击/配置页/分享微博");
                    break;
            }
        }
    }

    /**
     * 分享成功统计
     */
    private void shareResultReport(XBaseShareItem shareItem) {
        if (null != shareItem) {
            switch (shareItem.getShareType()) {
                case PENYOUQUAN:
                    Report.event("Click/Setting/ShareWeChatCircleSuccess", "点击/配置页/分享微信朋友圈成功");
                    break;
                case QQ:
                    Report.event("Click/Setting/ShareQQSuccess", "点击/配置页/分享QQ成功");
                    break;
                case QZONE:
                    Report.event("Click/Setting/ShareQzoneSuccess", "点击/配置页/分享QQ空间成功");
                    break;
                case WEIXIN:
                    Report.event("Click/Setting/ShareWeChatSuccess", "点击/配置页/分享微信成功");
                    break;
                case SINA:
                    Report.event("Click/Setting/ShareWeiboSuccess", "点击/配置页/分享微博成功");
                    break;
            }
        }
    }

    /**
     * 分享失败统计
     */
    private void shareResultReportCancel(XBaseShareItem shareItem) {
        if (null != shareItem) {
            switch (shareItem.getShareType()) {
                case PENYOUQUAN:
                    Report.event("Click/Setting/ShareWeChatCircleFail", "点击/配置页/分享微信朋友圈失败");
                    break;
                case QQ:
                    Report.event("Click/Setting/ShareQQFail", "点击/配置页/分享QQ失败");
                    break;
                case QZONE:
                    Report.event("Click/Setting/ShareQzoneFail", "点击/配置页/分享QQ空间失败");
                    break;
                case WEIXIN:
                    Report.event("Click/Setting/ShareWeChatFails", "点击/配置页/分享微信失败");
                    break;
                case SINA:
                    Report.event("Click/Setting/ShareWeiboFail", "点击/配置页/分享微博失败");
                    break;
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Posted after the base class finishes its dismissal, whether the dialog closed through
        // the close image or by cancel.
        ArkUtils.send(new LiveEvent.LivingShareFragmentDismissed());
    }
}
