/*
 * Static helpers that turn a seat action on a user into a MicOperateInfo event posted through
 * ArkUtils.send. Each method reports its click event first, so the click is counted even when
 * nothing is sent, and then calls checkNetwork. Offline, it returns false without sending;
 * otherwise it logs, posts the event with its own operation code and returns true. True only means
 * that the event was posted.
 */
package meeting;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.dallevex.component.login.api.LoginApi;

import java.util.Map;

import app.report4.ReportUtils2;
import meeting.event.MicOperateInfo;

/**
 * 管理位置操作的帮助类
 */
public class SeatActions {


	/**
	 * Passes -1 as the position, as rejectSeatApply does, since neither method takes a seat
	 * position.
	 */
	public static boolean acceptSeatApply(long uid, long sid, Map<String, String> bizExtent) {
		ReportUtils2.reportEventWithValue("Click/Makefriends/Upperwheatlist/Agree", "点击/上麦申请列表/上麦");
		if (!checkNetwork()) {
			return false;
		}

		L.info("voiceChatLive", "acceptSeatApply uid = " + uid);
		ArkUtils.send(new MicOperateInfo(5, uid, sid, -1, bizExtent));
		return true;
	}

	/**
	 * Returns the network state. When offline it also logs and shows a short no-network toast, so
	 * callers only need to stop on false.
	 */
	public static boolean checkNetwork() {
		boolean success = com.duowan.live.one.util.NetworkUtil2.isNetworkAvailable(ArkValue.gContext);
		if (!success) {
			L.info("voiceChatLive", "checkNetwork = false");
			com.duowan.live.one.util.ToastHelper.showResToastShort(R.string.hyzs_live_no_network);
		}
		return success;
	}

	/**
	 * Unlike the apply methods, this method and the lock, unlock and mute methods forward the
	 * caller's seat position unchanged.
	 */
	public static boolean kickFromSeat(long uid, long sid, int position, Map<String, String> bizExtent) {
		ReportUtils2.reportEventWithValue("Click/Makefriends/Wheatposition/Lowerwheat", "点击/交友/麦位/下麦");
		if (!checkNetwork()) {
			return false;
		}

		L.info("voiceChatLive", "kick uid = " + uid);
		ArkUtils.send(new MicOperateInfo(7, uid, sid, position, bizExtent));
		return true;
	}

	/**
	 * lockSeat and unlockSeat report under the same event path and differ only in the value string
	 * and the operation code.
	 */
	public static boolean lockSeat(long uid, long sid, int position, Map<String, String> bizExtent) {
		ReportUtils2.reportEventWithValues("Click/Makefriends/Wheatposition/Barley", "点击/交友/麦位", "锁定位置");
		if (!checkNetwork()) {
			return false;
		}

		L.info("voiceChatLive", "lockSeat uid = " + uid);
		ArkUtils.send(new MicOperateInfo(1, uid, sid, position, bizExtent));
		return true;
	}

	public static boolean muteMic(long uid, long sid, int position, Map<String, String> bizExtent) {
		// The reported event depends on whether uid is the logged-in user, but the event sent is
		// the same either way; unmuteMic splits the same way.
		if (LoginApi.getUid() == uid) {
			ReportUtils2.reportEventWithValues("Click/Makefriends/More/Microphone", "点击/交友/更多/麦克风", "关闭麦克风");
		} else {
			ReportUtils2.reportEventWithValues("Click/Makefriends/Wheatposition/Closedwheat", "点击/交友/麦位", "闭麦");
		}

		if (!checkNetwork()) {
			return false;
		}

		L.info("voiceChatLive", "muteMic uid = " + uid);
		ArkUtils.send(new MicOperateInfo(10, uid, sid, position, bizExtent));
		return true;
	}

	public static boolean rejectSeatApply(long uid, long sid, Map<String, String> bizExtent) {
		ReportUtils2.reportEventWithValue("Click/Makefriends/Upperwheatlist/Reject", "点击/上麦申请列表/拒绝");
		if (!checkNetwork()) {
			return false;
		}

		L.info("voiceChatLive", "rejectSeatApply uid = " + uid);
		ArkUtils.send(new MicOperateInfo(6, uid, sid, -1, bizExtent));
		return true;
	}

	public static boolean unmuteMic(long uid, long sid, int position, Map<String, String> bizExtent) {
		if (LoginApi.getUid() == uid) {
			ReportUtils2.reportEventWithValues("Click/Makefriends/More/Microphone", "点击/交友/更多/麦克风", "打开麦克风");
		} else {
			ReportUtils2.reportEventWithValues("Click/Makefriends/Wheatposition/Closedwheat", "点击/交友/麦位", "开麦");
		}

		if (!checkNetwork()) {
			return false;
		}

		L.info("voiceChatLive", "unMuteMic uid = " + uid);
		ArkUtils.send(new MicOperateInfo(11, uid, sid, position, bizExtent));
		return true;
	}

	public static boolean unlockSeat(long uid, long sid, int position, Map<String, String> bizExtent) {
		ReportUtils2.reportEventWithValues("Click/Makefriends/Wheatposition/Barley", "点击/交友/麦位", "取消锁定");
		if (!checkNetwork()) {
			return false;
		}

		L.info("voiceChatLive", "unlockSeat uid = " + uid);
		ArkUtils.send(new MicOperateInfo(2, uid, sid, position, bizExtent));
		return true;
	}
}
