/*
 * Collects the seat and mic operations for a voice chat room (lock, unlock, accept or reject a
 * seat request, kick, mute, unmute) into static helpers that all follow one pattern. Each helper
 * records a Report event and then calls checkNetwork. Only when a network is available does it log
 * and pass a VoiceChatInterface.VoiceChatActionRequest, tagged with an ActionConstants code, to
 * ArkUtils.send. The boolean each helper returns means the request was handed off, not that the
 * server accepted it.
 */
package com.duowan.live.one.module.live.voicechat;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.L;
import com.duowan.auk.util.NetworkUtil;
import com.duowan.live.one.R;
import com.duowan.live.one.module.live.voicechat.VoiceChatLiveConstants.ActionConstants;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.util.ToastUtil;

import java.util.Map;

public class VoiceChatAction {

    /**
     * Reuses the module-wide tag so log lines from these helpers group with the rest of the voice
     * chat code.
     */
    public static final String TAG = VoiceChatLiveConstants.TAG;

    /**
     * Returns false without sending when there is no network, and by then checkNetwork has already
     * shown the no-network toast. On success the caller's seat position is passed through
     * unchanged to identify the seat to lock.
     */
    public static boolean lockSeat(long uid, long sessionId, int position, Map<String, String> mpContext) {
        boolean result = false;
        // The event is recorded before the network check, so the click is counted even when no
        // request is sent.
        Report.event("Click/Makefriends/Wheatposition/Barley", "点击/交友/麦位", "锁定位置");
        if (checkNetwork()) {
            result = true;
            L.info(TAG, "lockSeat uid = " + uid);
            ArkUtils.send(new VoiceChatInterface.VoiceChatActionRequest(ActionConstants.LIVEMEETING_LOCK_SEAT, uid, sessionId, position, mpContext));
        }
        return result;
    }

    public static boolean unlockSeat(long uid, long sessionId, int position, Map<String, String> mpContext) {
        boolean result = false;
        Report.event("Click/Makefriends/Wheatposition/Barley", "点击/交友/麦位", "取消锁定");
        if (checkNetwork()) {
            result = true;
            L.info(TAG, "unlockSeat uid = " + uid);
            ArkUtils.send(new VoiceChatInterface.VoiceChatActionRequest(ActionConstants.LIVEMEETING_UNLOCK_SEAT, uid, sessionId, position, mpContext));
        }
        return result;
    }

    /**
     * No seat is named here, so -1 fills the position slot. The lock, unlock, kick and mute
     * helpers take a caller-supplied seat instead.
     */
    public static boolean acceptSeatApply(long uid, long sessionId, Map<String, String> mpContext) {
        boolean result = false;
        Report.event("Click/Makefriends/Upperwheatlist/Agree", "点击/上麦申请列表/上麦");
        if (checkNetwork()) {
            result = true;
            L.info(TAG, "acceptSeatApply uid = " + uid);
            ArkUtils.send(new VoiceChatInterface.VoiceChatActionRequest(ActionConstants.LIVEMEETING_OFFER_SEAT, uid, sessionId, -1, mpContext));
        }
        return result;
    }

    /**
     * As in acceptSeatApply, position is sent as -1, so the target is identified only by uid and
     * session id.
     */
    public static boolean rejectSeatApply(long uid, long sessionId, Map<String, String> mpContext) {
        boolean result = false;
        Report.event("Click/Makefriends/Upperwheatlist/Reject", "点击/上麦申请列表/拒绝");
        if (checkNetwork()) {
            result = true;
            L.info(TAG, "rejectSeatApply uid = " + uid);
            ArkUtils.send(new VoiceChatInterface.VoiceChatActionRequest(ActionConstants.LIVEMEETING_REJECT_SEAT, uid, sessionId, -1, mpContext));
        }
        return result;
    }

    /**
     * Sends action code LIVEMEETING_KICK_USER (7) for the given uid and seat.
     */
    public static boolean kick(long uid, long sessionId, int position, Map<String, String> mpContext) {
        boolean result = false;
        Report.event("Click/Makefriends/Wheatposition/Lowerwheat", "点击/交友/麦位/下麦");
        if (checkNetwork()) {
            result = true;
            L.info(TAG, "kick uid = " + uid);
            ArkUtils.send(new VoiceChatInterface.VoiceChatActionRequest(ActionConstants.LIVEMEETING_KICK_USER, uid, sessionId, position, mpContext));
        }
        return result;
    }

    /**
     * The Report event depends on whose mic is being muted. If uid equals the current value of
     * Properties.uid, the click is reported as the user's own mic toggle; otherwise it is reported
     * as closing another seat's mic. The network check and the request are the same in both cases.
     */
    public static boolean muteMic(long uid, long sessionId, int position, Map<String, String> mpContext) {
        boolean result = false;
        if (Properties.uid.get() == uid) {
            Report.event("Click/Makefriends/More/Microphone", "点击/交友/更多/麦克风", "关闭麦克风");
        } else {
            Report.event("Click/Makefriends/Wheatposition/Closedwheat", "点击/交友/麦位", "闭麦");
        }
        if (checkNetwork()) {
            result = true;
            L.info(TAG, "muteMic uid = " + uid);
            ArkUtils.send(new VoiceChatInterface.VoiceChatActionRequest(ActionConstants.LIVEMEETING_MUTE, uid, sessionId, position, mpContext));
        }
        return result;

    }

    /**
     * Mirrors muteMic but sends LIVEMEETING_UNMUTE (11). The same uid comparison decides which
     * Report event is logged.
     */
    public static boolean unMuteMic(long uid, long sessionId, int position, Map<String, String> mpContext) {
        boolean result = false;
        if (Properties.uid.get() == uid) {
            Report.event("Click/Makefriends/More/Microphone", "点击/交友/更多/麦克风", "打开麦克风");
        } else {
            Report.event("Click/Makefriends/Wheatposition/Closedwheat", "点击/交友/麦位", "开麦");
        }
        if (checkNetwork()) {
            result = true;
            L.info(TAG, "unMuteMic uid = " + uid);
            ArkUtils.send(new VoiceChatInterface.VoiceChatActionRequest(ActionConstants.LIVEMEETING_UNMUTE, uid, sessionId, position, mpContext));
        }
        return result;
    }

    /**
     * Shows a toast as a side effect when there is no network, so each call that finds no network
     * logs once and shows one toast. It returns the availability result unchanged.
     */
    public static boolean checkNetwork() {
        boolean result = NetworkUtil.isNetworkAvailable(BaseApp.gContext);
        if (!result) {
            L.info(TAG, "checkNetwork = false");
            ToastUtil.showToast(R.string.live_no_network);
        }
        return result;
    }
}
