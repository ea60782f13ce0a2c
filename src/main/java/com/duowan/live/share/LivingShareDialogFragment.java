/*
 * Full-screen share dialog that hosts a LivingShareView with a ChannelShareAdapter and only
 * reports analytics. A tapped target logs a click event, and each reported outcome logs a success
 * or failure event for that target. The close icon dismisses the dialog, but touching outside does
 * not, and every dismissal posts a LivingShareDismissEvent. getInstance reuses a fragment
 * registered under TAG so repeated opens share one instance.
 */
package com.duowan.live.share;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.channelsetting.ChannelShareAdapter;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.common.widget.sharecore.XBaseShareItem;
import com.duowan.live.common.widget.sharecore.XBaseShareView;
import com.duowan.live.one.module.report.Report;
import com.dallevex.LivingShareDismissEvent;

public class LivingShareDialogFragment extends BaseDialogFragment implements View.OnClickListener {

	public static final String TAG = "LivingShareDialogFragment";
	private LivingShareView mShareView;
	private ImageView mIvClose;

	public static LivingShareDialogFragment getInstance(FragmentManager fm) {
		LivingShareDialogFragment fragment = (LivingShareDialogFragment) fm.findFragmentByTag(TAG);

		if (fragment == null)
			fragment = new LivingShareDialogFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Back press can still cancel; outside touches are turned off separately in onCreateView.
		setStyle(DialogFragment.STYLE_NORMAL, R.style.Widget_FullScreenDialog);
		setCancelable(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The dialog already exists when onCreateView runs, so its title feature and transparent
		// background are set here, before the content is inflated.
		getDialog().setCanceledOnTouchOutside(false);
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		return inflater.inflate(R.layout.living_share_fragment, container);
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mShareView = (LivingShareView) view.findViewById(R.id.portrait_share);
		mShareView.setActivity(getActivity());
		mShareView.setShareAdapter(new ChannelShareAdapter(true, 0));
		mShareView.setOnXBaseShareViewItemClickListener(new XBaseShareView.OnXBaseShareViewItemClickListener() {
			@Override
			public void onShareItemClick(XBaseShareItem shareItem, AdapterView<?> parent, View view, int position, long id) {
				if (shareItem == null) {
					L.error(TAG, "shareItem is null");
				} else {
					// Unlike the landscape dialog, a tap keeps this dialog open and only logs the
					// event.
					shareReport(shareItem);
				}
			}
		});

		mShareView.setOnShareResultListener(new XBaseShareView.OnShareResultListener() {
			@Override
			public void onShareResultListener(XBaseShareItem shareItem, boolean isSuccess) {
				// Any unsuccessful result, with no distinction between failure and cancel, logs
				// the Fail event for that target.
				if(isSuccess){
					shareResultReport(shareItem);
				}else{
					shareResultReportCancel(shareItem);
				}
			}
		});

		mIvClose = (ImageView) findViewById(R.id.iv_close);
		mIvClose.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.iv_close){
			// Allows state loss so a close tap cannot throw if the activity state was already
			// saved.
			dismissAllowingStateLoss();
		}
	}

	/**
	 * Maps the five handled share types to click events; other types, and a null item, log
	 * nothing.
	 */
	private void shareReport(XBaseShareItem shareItem) {
		if (shareItem != null) {
			switch (shareItem.getShareType()) {
				case QQ:
					Report.event("Click/Live2/More/ShareQQ", "Click/Live2/More/ShareQQ");
					break;
				case QZONE:
					Report.event("Click/Live2/More/ShareQzone", "点击/直播间/更多/分享QQ空间");
					break;
				case WEIXIN:
					Report.event("Click/Live2/More/ShareWeChat", "点击/直播间/更多/分享微信");
					break;
				case PENYOUQUAN:
					Report.event("Click/Live2/More/ShareWeChatCircle", "点击/直播间/更多/分享微信朋友圈");
					break;
				case SINA:
					Report.event("Click/Live2/More/ShareWeibo", "点击/直播间/更多/分享微博");
					break;
			}
		}
	}

	/**
	 * Same type mapping as shareReport, logging Success events instead.
	 */
	private void shareResultReport(XBaseShareItem shareItem) {
		if (shareItem != null) {
			switch (shareItem.getShareType()) {
				case QQ:
					Report.event("Click/Live2/More/ShareQQSuccess", "点击/直播间/更多/分享QQ成功");
					break;
				case QZONE:
					Report.event("Click/Live2/More/ShareQzoneSuccess", "点击/直播间/更多/分享QQ空间成功");
					break;
				case WEIXIN:
					Report.event("Click/Live2/More/ShareWeChatSuccess", "点击/直播间/更多/分享微信成功");
					break;
				case PENYOUQUAN:
					Report.event("Click/Live2/More/ShareWeChatCircleSuccess", "点击/直播间/更多/分享微信朋友圈成功");
					break;
				case SINA:
					Report.event("Click/Live2/More/ShareWeiboSuccess", "点击/直播间/更多/分享微博成功");
					break;
			}
		}
	}

	/**
	 * Same type mapping as shareReport, logging Fail events instead.
	 */
	private void shareResultReportCancel(XBaseShareItem shareItem) {
		if (shareItem != null) {
			switch (shareItem.getShareType()) {
				case QQ:
					Report.event("Click/Live2/More/ShareQQFail", "点击/直播间/更多/分享QQ失败");
					break;
				case QZONE:
					Report.event("Click/Live2/More/ShareQzoneFail", "点击/直播间/更多/分享QQ空间失败");
					break;
				case WEIXIN:
					Report.event("Click/Live2/More/ShareWeChatFails", "点击/直播间/更多/分享微信失败");
					break;
				case PENYOUQUAN:
					Report.event("Click/Live2/More/ShareWeChatCircleFail", "点击/直播间/更多/分享微信朋友圈失败");
					break;
				case SINA:
					Report.event("Click/Live2/More/ShareWeiboFail", "点击/直播间/更多/分享微博失败");
					break;
			}
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Posted on every dismissal, whether it comes from the close icon, a back press or a call
		// from outside.
		ArkUtils.send(new LivingShareDismissEvent());
	}
}
