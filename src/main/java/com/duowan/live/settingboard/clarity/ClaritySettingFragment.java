/*
 * Handles taps on the resolution list. onItemClick runs a chain of guards, and only when all of
 * them pass does it switch resolution, announce the change and notify the optional service. Each
 * blocked case shows a toast and returns. isLoading is set once a switch starts and cleared when
 * onChangeRateStatus receives the rate status event, which also closes the panel. Together with a
 * two-second spacing check, this stops switches from being repeated in quick succession.
 */
package com.duowan.live.settingboard.clarity;

import android.os.SystemClock;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.settingboard.api.R;
import com.duowan.live.one.library.media.manager.ResolutionOptions;
import com.duowan.live.one.library.media.manager.ResolutionParam;
import com.duowan.live.settingboard.SettingBoardListener;
import com.duowan.live.virtual.api.IVirtualService;
import com.dallevex.live.ralmenex.IRalmeNexService;
import com.dallevex.live.leaf.api.LeafTaskHelper;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.streamsetting.event.StreamSettingCallback;
import com.dallevex.live.streamsetting.view.BaseResolutionSetFragment;

import java.util.Locale;

import app.core.LiveConfigManager;
import app.link.LinkConfig;
import app.link.LinkSwitch;
import app.report4.ReportUtils2;
import event.ClarityChangeEvent;

public class ClaritySettingFragment extends BaseResolutionSetFragment {

	private static final String TAG = ClaritySettingFragment.class.getSimpleName();

	protected SettingBoardListener mListener;
	/**
	 * True from a started switch until onChangeRateStatus runs. While it is true, every tap is
	 * refused with the frequency toast.
	 */
	boolean isLoading = false;
	/**
	 * The elapsedRealtime of the last tap that passed all the guards. It is recorded even when the
	 * tapped resolution is already in use.
	 */
	protected long mSetClarityTime;

	public static ClaritySettingFragment getInstance(final FragmentManager fm, SettingBoardListener listener) {
		// Logs the caller's stack trace each time an instance is requested.
		L.info(TAG, "ClaritySettingFragment FROM:" + Log.getStackTraceString(new Throwable()));
		// Reuses the instance registered under TAG if one exists. The listener is replaced in
		// either case.
		ClaritySettingFragment f = (ClaritySettingFragment) fm.findFragmentByTag(TAG);
		if (f == null)
			f = new ClaritySettingFragment();
		f.mListener = listener;
		return f;
	}

	@Override
	public String getFragmentTag() {
		return TAG;
	}

	@Override
	public int getDefinition() {
		return LiveConfigManager.getInstance().getDefinition2();
	}

	/**
	 * Subscribed through IASlot with executor 1. Any FlagEvent dismisses the panel and ends the
	 * loading state.
	 */
	@IASlot(executorID = 1)
	public void onChangeRateStatus(StreamSettingCallback.FlagEvent rateEvent) {
		dismiss();
		isLoading = false;
	}

	/**
	 * 切换码率
	 */
	@Override
	public void onItemClick(ResolutionParam definition, int position) {
		if (isLoading) {
			ArkToast.show(R.string.hyzs_change_resolution_frequency_limit);
			return;
		}
		// Blocks switching while a new PK or a layer link is active, unless allowChangeRateInLink
		// permits changing rate during links.
		if (!LinkSwitch.getInstance().allowChangeRateInLink.get() && (LinkSwitch.getInstance().newPk.get() || LinkSwitch.getInstance().layerLink.get())) {
			ArkToast.show(R.string.hyzs_star_show_pk_disable_change_rate);
			return;
		}
		// A react link blocks switching without any allowChangeRateInLink check.
		if (LinkSwitch.getInstance().reactLink.get()){
			ArkToast.show(R.string.hyzs_reactlink_disable_change_rate);
			return;
		}
		if (!LinkSwitch.getInstance().allowChangeRateInLink.get() && LinkSwitch.getInstance().anchorLink.get()
		) {
			// The toast text depends on LinkConfig.linkGalveBex.
			ArkToast.show(LinkConfig.linkGalveBex.get() ?
					R.string.hyzs_pk_melee_disable_change_rate : R.string.hyzs_multi_link_disable_change_rate);
			return;
		}
		if (LeafTaskHelper.isOpenLeafTask()){
			ArkToast.show(String.format(Locale.CHINA, ArkValue.gContext.getString(R.string.hyzs_effect_disable_change_rate), LeafTaskHelper.getLeafTagName()));
			return;
		}
		IVirtualService iVirtualService = ServiceManager.getInstance().getService(IVirtualService.class);
		// Blocks switching only when the virtual service exists and reports a 3D virtual model
		// live.
		if ((iVirtualService != null) && (iVirtualService.is3DVirtualModelLiving(false))) {
			ArkToast.show(R.string.hyzs_virtual_3d_disable_change_rate);
			return;
		}
		long now = SystemClock.elapsedRealtime();
		// Taps within 2000 ms of the last accepted tap are refused. For example, if the last
		// accepted tap was at 10000 ms, a tap at 11500 ms is refused and one at 12000 ms passes.
		if (now < mSetClarityTime + 2000) {
			ArkToast.show(R.string.hyzs_change_resolution_frequency_limit);
			return;
		}
		mSetClarityTime = now;

		// A tap on the resolution already in use stops here, after the time was recorded, so no
		// switch happens, no event is sent and isLoading stays false.
		if (definition.getResolution() == LiveConfigManager.getInstance().getResolution()) { //分辨率
			return;
		}
		// The order is: tell the listener, post the ClarityChangeEvent, mark loading, and then
		// notify IRalmeNexService if it is present.
		switchResolutionMode(definition);
		sendChangeClarityEvent();
		isLoading = true;
		IRalmeNexService service = ServiceManager.getInstance().getService(IRalmeNexService.class);
		if (service != null) {
			service.onClarityChange(definition);
		}
	}

	private void sendChangeClarityEvent(){
		// The event is sent from the main thread through a posted Runnable, so it is delivered
		// after this click handler returns.
		ArkValue.gMainHandler.post(new Runnable() {
			@Override
			public void run() {
				ArkUtils.send(new ClarityChangeEvent());
			}
		});
	}


	private void switchResolutionMode(ResolutionParam data) {
		// Default resolution use is turned off before the listener hears of the new resolution.
		ResolutionOptions.getInstance().setUseDefaultResolution(false);
		if (mListener != null) {
			mListener.onChangeDefinition(data.getResolution());
		}
		ReportUtils2.reportEventWithValues("Status/Live2/More/Quality/Item", "点击/直播间/更多/开播画质入口/选项", String.valueOf(data.getResolution()));
	}
}
