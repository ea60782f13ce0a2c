/*
 * Turns SytaTo server callbacks into switch and seat updates and forwards action results to the
 * ILinkNotify proxy passed in. Stat notifications and stat query replies both go through
 * setSytaToStat. It applies the switch and, while open, each seat parsed by the SytaTo manager.
 * Action success reuses or builds the SeatState for the reply's position and forwards it. Action
 * failure forwards the seat found for the request's position, marked false.
 */
package com.duowan.live.one.module.live.link;

import com.duowan.HUYA.MSytaToActionReq;
import com.duowan.HUYA.MSytaToActionRsp;
import com.duowan.HUYA.MSytaToStat;
import com.duowan.HUYA.MSytaToStatRsp;
import com.duowan.HUYA.MicSeatStat;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.link.core.ILinkNotify;
import com.duowan.live.one.module.live.link.core.LinkManager;
import com.duowan.live.one.module.live.link.core.LinkNotify;
import com.duowan.live.one.module.live.model.SeatState;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;

import java.util.ArrayList;

/**tv消息的回调，监听相关状态的变化*/
public class SytaToNotify extends LinkNotify implements ILinkNotify {
	
	private static final String TAG = "SytaTo";


	public SytaToNotify(ILinkNotify proxy) {
		super(proxy);
	}

	@IASlot
	public void onSytaToStatNotify(YYServiceCallback.SytaToStatNotify notify) {
		setSytaToStat(notify.tStat, notify.vSeats);
	}

	@IASlot
	public void onGetSytaToStatSuccess(LiveCallback.GetSytaToStatSuccess r) {
		MSytaToStatRsp res = r.mRes;
		// A null reply is only logged; switch and seat state stay as they were.
		if (null != res) {
			L.info(TAG, String.format("GetSytaToStatSuccess:%s", res.toString()));
			setSytaToStat(res.getTStat(), res.getVSeats());
		} else {
			L.error(TAG, "GetSytaToStatSuccess return null");
		}
    }
	
	@IASlot
	public void onSytaToActionSuccess(LiveCallback.SendSytaToReqSuccess notify) {
		if (Properties.isLandscape.get()) {
			Report.event("Status/Live2/VoiceConnect/Success",
					"\u72b6\u6001/\u76f4\u64ad\u95f4\u65b0\u7248/\u8fde\u9ea6\uff08\u8bed\u97f3\uff09/\u6210\u529f");
		}

		MSytaToActionRsp rsp = notify.mRes;
		// The reply's position is one-based, so subtracting one gives the seat index: position 1
		// looks up seat 0. When no seat is known, a new SeatState is made at that index.
		SeatState s = LinkManager.getInstance().getSytaToManger().getSeatStateByIndex(rsp.getIPos() - 1);
		if (s == null) {
			s = new SeatState();
			s.setIPos(rsp.getIPos() - 1);
		}
		// A uid of 0 leaves the seat's uid and noble level unchanged, so a reused seat keeps its
		// occupant.
		if (rsp.getLUid() != 0) {
			s.setLUid(rsp.getLUid());
			int nobleLevel = Properties.nobleLevelByUid(rsp.getLUid());
			s.setNobleLevel(nobleLevel);
		}

		onSytaToActionResponse(true, rsp.getIAction(), s);
	}

	@Override
	public void onSytaToActionResponse(boolean isSuc, int action, SeatState state) {
		// The base LinkNotify handling runs first, then the proxy gets the result with true. The
		// only caller here is the success slot. The failure slot calls the proxy directly and
		// skips this method and the base handling.
		super.onSytaToActionResponse(isSuc, action, state);
		// When mProxy.get() returns null, the result is not forwarded.
		if (mProxy.get() != null) {
			mProxy.get().onSytaToActionResponse(true, action, state);
		}
	}

	@IASlot
	public void onSytaToActionFail(LiveCallback.SendSytaToReqFail notify) {
		if (Properties.isLandscape.get()) {
			Report.event("Status/Live2/VoiceConnect/Fail",
					"\u72b6\u6001/\u76f4\u64ad\u95f4\u65b0\u7248/\u8fde\u9ea6\uff08\u8bed\u97f3\uff09/\u5931\u8d25");
		}

		MSytaToActionReq req = notify.mReq;
		// s is null when no seat is known for that position, and it is forwarded as is.
		SeatState s = LinkManager.getInstance().getSytaToManger().getSeatStateByIndex(req.getIPos() - 1);
		if (mProxy.get() != null) {
			mProxy.get().onSytaToActionResponse(false, req.getIAction(), s);
		}
	}

	private void setSytaToStat(MSytaToStat tStat, ArrayList<MicSeatStat> seats) {
		// iSwitch 1 means open, and any other value is treated as closed. Seat states are applied
		// only while open and when the list is present.
		boolean isOpen = (tStat.getISwitch() == 1);
		onSytaToSwitch(isOpen);
		if (isOpen && seats != null) {
			for (int i = 0, size = seats.size(); i < size; ++i) {
				onSeatStatNotify(LinkManager.getInstance().getSytaToManger().parseSeatStat(seats.get(i)));
			}
		}
	}

}
