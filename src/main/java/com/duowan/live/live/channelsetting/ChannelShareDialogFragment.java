/*
 * Shows a full-screen share panel that slides in from the bottom and dismisses itself on the
 * cancel button, on taps outside the panel, or once a share target is picked. The LivingShareView
 * inside does the sharing. This fragment wires two listeners into it. The item-click listener
 * closes the dialog and reports which share type was chosen. The result listener reports a success
 * or failure event for that same type. Callers get the instance through getInstance and are
 * expected to show it under TAG.
 */
package com.duowan.live.live.channelsetting;

import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.common.widget.sharecore.XBaseShareItem;
import com.duowan.live.common.widget.sharecore.XBaseShareView;
import com.duowan.live.live.living.share.LivingShareView;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;

public class ChannelShareDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * TAG is also the fragment-manager tag that getInstance searches for, so reuse only works if
     * the fragment is shown under this same tag.
     */
    public static final String TAG = "ChannelShareDialogFragment";
    private LinearLayout mOutsideView;
    protected Button mBtnCancel;
    private LivingShareView mShareView;

    /**
     * Returns the fragment already registered under TAG in this manager, or else a new instance;
     * it never adds or shows the fragment itself.
     */
    public static ChannelShareDialogFragment getInstance(FragmentManager manager) {
        ChannelShareDialogFragment fragment = (ChannelShareDialogFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ChannelShareDialogFragment();
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen style plus setCancelable(true) lets the back key close the dialog.
        setStyle(STYLE_NORMAL, R.style.Widget_FullScreenDialog);
        setCancelable(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These window tweaks must happen here, before the dialog's content view is set;
        // requestWindowFeature throws if it is called after the content exists.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_bottom_slide_inout;
        // Touch-outside cancel is off because the full-screen layout covers the window. Taps
        // beside the panel land on share_outside_ll instead, and onClick dismisses for it.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background means only the inflated layout's own backgrounds are
        // drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.channel_share_fragment, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBtnCancel = (Button) view.findViewById(R.id.cancel);
        mBtnCancel.setOnClickListener(this);
        mOutsideView = (LinearLayout) view.findViewById(R.id.share_outside_ll);
        mOutsideView.setOnClickListener(this);

        mShareView = (LivingShareView) view.findViewById(R.id.portrait_share);
        // The share view needs the host activity to launch the share flows.
        mShareView.setActivity(getActivity());

        ChannelConfig.getLastLiveName(Properties.uid.get());

        mShareView.setShareAdapter(new ChannelPortraitShareAdapter(true));

        mShareView.setOnXBaseShareViewItemClickListener(new XBaseShareView.OnXBaseShareViewItemClickListener() {
            @Override
            public void onXBaseShareViewItemClickListener(XBaseShareItem shareItem, AdapterView<?> parent, View view, int position, long id) {
                // A null item only logs and keeps the dialog open; a real item closes the dialog
                // first and then reports the click. dismissAllowingStateLoss avoids the exception
                // a plain dismiss throws after state is saved.
                if (shareItem == null) {
                    L.error(TAG, "shareItem is null");
                    return;
                }
                dismissAllowingStateLoss();
                shareReport(shareItem);
            }
        });

        mShareView.setOnShareResultListener(new XBaseShareView.OnShareResultListener() {
            @Override
            public void onShareResultListener(XBaseShareItem shareItem, boolean bResult) {
                // bResult true sends the Success event for the item's type; any false result sends
                // the Fail event.
                if (bResult) {
                    shareResultReport(shareItem);
                } else {
                    shareResultReportCancel(shareItem);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Cancel and the outside area both close the dialog the same way; other ids are ignored.
        switch (v.getId()) {
            case R.id.cancel:
                dismissAllowingStateLoss();
                break;
            case R.id.share_outside_ll:
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }
    /*上报-分享平台*/
    private void shareReport(XBaseShareItem shareItem) {
        // Maps the chosen share type to its click event name. A null item, or a type not listed in
        // the switch, reports nothing.
        if (null != shareItem) {
            switch (shareItem.getShareType()) {
                case WEIXIN:
                    Report.event("Click/Setting/ShareWeChat", "点击/配置页/分享微信");
                    break;
                case PENYOUQUAN:
                    Report.event("Click/Setting/ShareWeChatCircle", "点击/配置页/分享微信朋友圈");
                    break;
                case QQ:
                    Report.event("Click/Setting/ShareQQ", "点击/配置页/分享QQ");
                    break;
                case QZONE:
                    Report.event("Click/Setting/ShareQzone", "点击/配置页/分享QQ空间");
                    break;
                case SINA:
                    Report.event("Click/Setting/ShareWeibo", "点击/配置页/分享微博");
                    break;
            }
        }
    }

    /*上报-分享平台-成功*/
    private void shareResultReport(XBaseShareItem shareItem) {
        // Same mapping as shareReport but with the Success event names; it is reached only when
        // the share view reports bResult true.
        if (null != shareItem) {
            switch (shareItem.getShareType()) {
                case WEIXIN:
                    Report.event("Click/Setting/ShareWeChatSuccess", "点击/配置页/分享微信成功");
                    break;
                case PENYOUQUAN:
                    Report.event("Click/Setting/ShareWeChatCircleSuccess", "点击/配置页/分享微信朋友圈成功");
                    break;
                case QQ:
                    Report.event("Click/Setting/ShareQQSuccess", "点击/配置页/分享QQ成功");
                    break;
                case QZONE:
                    Report.event("Click/Setting/ShareQzoneSuccess", "点击/配置页/分享QQ空间成功");
                    break;
                case SINA:
                    Report.event("Click/Setting/ShareWeiboSuccess", "点击/配置页/分享微博成功");
                    break;
            }
        }
    }
    /*上报-分享平台-失败*/
    private void shareResultReportCancel(XBaseShareItem shareItem) {
        // Failure counterpart of shareResultReport, reached for every false result; unlisted types
        // and null items send nothing.
        if (null != shareItem) {
            switch (shareItem.getShareType()) {
                case WEIXIN:
                    Report.event("Click/Setting/ShareWeChatFails", "点击/配置页/分享微信失败");
                    break;
                case PENYOUQUAN:
                    Report.event("Click/Setting/ShareWeChatCircleFail", "点击/配置页/分享微信朋友圈失败");
                    break;
                case QQ:
                    Report.event("Click/Setting/ShareQQFail", "点击/配置页/分享QQ失败");
                    break;
                case QZONE:
                    Report.event("Click/Setting/ShareQzoneFail", "点击/配置页/分享QQ空间失败");
                    break;
                case SINA:
                    Report.event("Click/Setting/ShareWeiboFail", "点击/配置页/分享微博失败");
                    break;
            }
        }
    }
}
