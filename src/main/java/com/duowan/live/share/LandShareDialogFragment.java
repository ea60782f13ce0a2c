/*
 * Landscape share dialog pinned to the right edge, 375 dp wide and full height, that hosts a
 * LivingShareView and forwards item clicks and share results to an optional ShareListener. The
 * mShown flag stops repeated show calls from adding the fragment twice; show sets it, and hide,
 * dismiss and onDismiss clear it. Every dismissal posts a ShareDismissEvent, and the cancel button
 * also posts a SettingChangedEvent when LiveConfig reports the dialog was opened from the setting
 * board.
 */
package com.duowan.live.share;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.common.widget.sharecore.XBaseShareItem;
import com.duowan.live.common.widget.sharecore.XBaseShareView;
import com.duowan.live.live.living.share.LivingShareAdapter;
import com.duowan.live.one.module.liveconfig.LiveConfig;
import com.duowan.live.one.util.DensityUtil2;
import com.duowan.live.settingboard.event.SettingChangedEvent;
import com.duowan.live.share.event.ShareDismissEvent;

public class LandShareDialogFragment extends BaseDialogFragment {

	private static final String TAG = "LandShareDialogFragment";
	private static final float DIALOG_WIDTH = 375 ;

	/**
	 * onShareItemClick fires after the dialog has been dismissed for a tapped item; onShareResult
	 * fires whenever the share view reports an outcome.
	 */
	public interface ShareListener {
		void onShareItemClick(XBaseShareItem shareType);//点击分享图标
		void onShareResult(XBaseShareItem shareType,boolean success);//分享结果
	}

	private TextView mTvBack;
	private LivingShareView mShareView;
	private boolean mShown = false;
	private String mLiveName;
	private String mLiveIcon;
	private ShareListener mShareListener;

	public void setLiveName(String s) {
		mLiveName = s;
	}

	public void setShareListener(ShareListener listener) {
		mShareListener = listener;
	}

	public void setLiveIcon(String iconUrl) {
		mLiveIcon = iconUrl;
	}

	/**
	 * Returns the fragment registered under TAG if present, otherwise a new one; no listener is
	 * set here, so callers use setShareListener.
	 */
	public static LandShareDialogFragment getInstance(FragmentManager fm) {
		LandShareDialogFragment fragment = (LandShareDialogFragment) fm.findFragmentByTag(TAG);

		if (fragment == null)
			fragment = new LandShareDialogFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL, R.style.Pub_Widget_Land_Dialog);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_share_default_view, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The animation is set here because the dialog and its window exist by this point of the
		// lifecycle.
		getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_right_slide_inout;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (getDialog() != null && getDialog().getWindow() != null) {
			getDialog().getWindow().setGravity(Gravity.RIGHT);
			getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (getDialog() != null && getDialog().getWindow() != null)
			getDialog().getWindow().setLayout(DensityUtil2.dip2px(DIALOG_WIDTH), ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mShareView = (LivingShareView) view.findViewById(R.id.portrait_share);
		mShareView.setActivity(getActivity());
		mShareView.setShareAdapter(new LivingShareAdapter(true));
		mShareView.setOnXBaseShareViewItemClickListener(new XBaseShareView.OnXBaseShareViewItemClickListener() {
			@Override
			public void onShareItemClick(XBaseShareItem shareItem, AdapterView<?> parent, View view, int position, long id) {
				if (shareItem == null) {
					L.error(TAG, "shareItem is null");
				} else {
					// Dismisses before notifying the listener; a null item only logs an error and
					// leaves the dialog open.
					dismiss();
					if(mShareListener!=null){
						mShareListener.onShareItemClick(shareItem);
					}
				}
			}
		});

		mShareView.setOnShareResultListener(new XBaseShareView.OnShareResultListener() {
			@Override
			public void onShareResultListener(XBaseShareItem shareItem, boolean isSuccess) {
				if(mShareListener!=null){
					mShareListener.onShareResult(shareItem,isSuccess);
				}
			}
		});

		mTvBack = (TextView) view.findViewById(R.id.cancel);
		mTvBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (LiveConfig.getInstance().isFromSettingBoard()) {
					ArkUtils.send(new SettingChangedEvent(true,0,null));
				}
			}
		});
	}

	public void show(FragmentManager fm) {
		// Guarded by both isAdded and mShown, so a second call made before the first transaction
		// commits is ignored.
		if (!isAdded() && !mShown) {
			mShown = true;
			super.show(fm, TAG);

		}
	}

	public void hide() {
		if (isAdded() && mShown) {
			mShown = false;
			dismiss();
		}
	}

	public boolean isShow() {
		return mShown;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closes the dialog when the host pauses unless the fragment is hidden, so it does not
		// stay open across a pause.
		if (isHidden() == false) {
			dismiss();
		}
	}
	
	@Override
	public void dismiss() {
		// Allows state loss so that dismissing from onPause, after state may already be saved,
		// does not throw.
		super.dismissAllowingStateLoss();
		mShown = false;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Clears mShown here as well, because a back press closes the dialog without going through
		// dismiss or hide.
		mShown = false;
		ArkUtils.send(new ShareDismissEvent());
	}
}
