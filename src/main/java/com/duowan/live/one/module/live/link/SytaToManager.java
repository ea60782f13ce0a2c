package com.duowan.live.one.module.live.link;

import com.duowan.auk.util.L;
import com.duowan.live.one.module.live.link.core.ILinkNotify;
import com.duowan.live.one.module.live.link.core.LinkBaseManager;
import com.duowan.live.one.module.live.model.SeatState;
import com.duowan.live.one.module.report.Report;

public class SytaToManager extends LinkBaseManager implements ILinkNotify {

	/**
	 * The notify object gets this manager as its proxy, so responses parsed there come back here.
	 */
	public SytaToManager() {
		mSytaToNotify = new SytaToNotify(this);
	}

	@Override
	public void onSytaToActionResponse(boolean isSuc, int action, SeatState state) {
		// Action 1 is the code openSytaTo sends and 2 the one closeSytaTo sends. Only a
		// successful response changes the switch, and every action is still passed to the base
		// class.
		switch (action) {
		case 1:
			if (isSuc) {
				onSytaToSwitch(true);
				Report.event("Status/Live/VoiceConnect/Success",
						"\u72b6\u6001/\u76f4\u64ad\u95f4/\u8fde\u9ea6\u6210\u529f\uff08\u8bed\u97f3\uff09");
			} else {
				Report.event("Status/Live/VoiceConnect/Fail",
						"\u72b6\u6001/\u76f4\u64ad\u95f4/\u8fde\u9ea6\u5931\u8d25\uff08\u8bed\u97f3\uff09");
			}
			break;
		case 2:
			if (isSuc) {
				onSytaToSwitch(false);
			}
			break;
		default:
			break;
		}

		super.onSytaToActionResponse(isSuc, action, state);
	}

	@Override
	public void onSeatStatNotify(SeatState state) {
		L.info(TAG, "onSeatStatNotify=>uid:%d,index:%d,lock:%b,speaking:%b,mute:%b", state.getLUid(), state.getIPos(),
				state.getILocked(), state.getISpeaking(), state.getIMute());
		super.onSeatStatNotify(state);
	}


}
