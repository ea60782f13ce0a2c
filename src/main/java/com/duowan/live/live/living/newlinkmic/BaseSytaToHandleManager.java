/*
 * Provides the shared request and teardown logic for link-mode managers; subclasses supply notify
 * handling and the success and failure handlers for link requests. Accept, reject, hang-up, hold,
 * invite and kick requests go straight to ReqHelper, while startLink and stopLink broadcast
 * LiveEvent messages through ArkUtils. The shared state is the two heartbeat objects and the
 * current state integer. stop resets that state to 0, stops both heartbeats and turns the global
 * anchorLink switch off. errMsg and sdkConfig read values out of an extension map and fall back to
 * defaults.
 */
package com.duowan.live.live.living.newlinkmic;

import android.text.TextUtils;

import com.duowan.HUYA.MVideoMicSeatStat;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.anchorlink.ConversationHeartBeat;
import com.duowan.live.live.living.anchorlink.InviteHeartBeat;
import com.duowan.live.live.living.anchorlink.ReqHelper;
import com.duowan.live.one.module.huyasdk.event.HuyaSdkInterface;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;
import com.duowan.live.one.util.Utils;
import com.dallevex.live.common.FunSwitch;
import com.yy.hymedia.utils.FP;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseSytaToHandleManager {
    private final static String TAG = "BaseSytaToHandleManager_anchor_link";

    /**
     * Held weakly, so get() returns null once the callback owner has been collected.
     */
    protected WeakReference<ISytaToCallback> mCallback;
    /**
     * Reset to 0 in stop(), which matches SytaToHelper.STATE_NULL.
     */
    protected int mCurrentSytaToState = 0;
    protected LinkType mLinkType;

    public enum LinkType {VideoLink, FacePkLink, StarShowPkLink}

    /**
     * Both heartbeats are created eagerly, so the null checks in stop and stopHeartBeat only
     * matter if a subclass clears these fields.
     */
    protected InviteHeartBeat mInviteHeartBeat = new InviteHeartBeat();
    protected ConversationHeartBeat mConversationHeartBeat = new ConversationHeartBeat();
    protected static final int RESP_CODE_CONVERSATION_TIMEOUT = 20010;
    protected static final int RESP_CODE_HANGUP_IN_LINKING = 20011;
    protected static final int RESP_CODE_CANCEL_INVITATION = 20012;
    protected static final int RESP_CODE_INVITE_REJECT = 20013;
    protected static final int RESP_CODE_INVITE_TIMEOUT = 20014;
    protected static final int RESP_CODE_HANGUP_IN_INVITING = 20015;

    protected BaseSytaToHandleManager(WeakReference<ISytaToCallback> callback) {
        this.mCallback = callback;
    }

    /**
     * Implemented by the caller of handleNewNotify; the subclass decides which of the three hooks
     * to invoke for a given old and new notify pair.
     */
    public interface OnHandleNotifyCallback {
        void onDataChange(YYServiceCallback.AnchorLinkStatNotify oldData, YYServiceCallback.AnchorLinkStatNotify newData);

        void onClearData();

        void onCacheData();
    }

    protected abstract void handleNewNotify(YYServiceCallback.AnchorLinkStatNotify oldData, YYServiceCallback.AnchorLinkStatNotify newData, OnHandleNotifyCallback callback);

    public abstract void onAnchorVideoLinkRespSuccess(LiveCallback.SendAnchorLinkReqSuccess resp);

    public abstract void onAnchorVideoLinkRespFail(LiveCallback.SendAnchorLinkReqFail resp);

    /**
     * destroy() runs first and resets local state and heartbeats. Then the StopLink event is
     * broadcast, the linkStreamName property is emptied, and the SDK is told to clear link info.
     * Repeated calls just repeat the same teardown.
     */
    public void stopLink() {
        L.info(TAG, "stopLink");

        destroy();
        ArkUtils.send(new LiveEvent.StopLink());
        Properties.linkStreamName.set("");
        ArkUtils.send(new HuyaSdkInterface.ClearLinkInfo());
    }

    /**
     * ResetFirstLinkVideoCome is sent before StartLink, so receivers see the reset ahead of the
     * start for this sponsor and session. Heartbeats are not started here.
     */
    public void startLink(long sponsorUid, long sessionId) {
        L.info(TAG, "startLink myUid=%d", YY.getUid());

        ArkUtils.send(new LiveEvent.ResetFirstLinkVideoCome());
        ArkUtils.send(new LiveEvent.StartLink(sponsorUid, sessionId));
    }

    /**
     * Returns null for a null or empty map. An errCode of "15" is replaced by the localized
     * anchor_link_not_in_white_list string. Any other errCode, or none, falls back to the map's
     * errMsg value, which may itself be null. Example: {errCode:"15", errMsg:"x"} yields the
     * resource string, not "x".
     */
    protected String errMsg(Map<String, String> extContext) {
        String result = null;
        if (!FP.empty(extContext)) {
            String errCode = extContext.get("errCode");
            if (!TextUtils.isEmpty(errCode)) {
                if (errCode.equals("15")) {
                    result = BaseApp.gContext.getString(R.string.anchor_link_not_in_white_list);
                } else {
                    result = extContext.get("errMsg");
                }
            } else {
                result = extContext.get("errMsg");
            }
        }

        return result;
    }

    /**
     * The result is 3 when the map is empty or the key is missing or blank. Otherwise the value
     * goes to Utils.parseInt with 3 as its fallback. Example: {sdkConfig:"5"} gives 5.
     */
    protected int sdkConfig(Map<String, String> extContext) {
        int sdkConfig = 3;
        if (!FP.empty(extContext)) {
            final String s = extContext.get("sdkConfig");
            if (!TextUtils.isEmpty(s)) {
                sdkConfig = Utils.parseInt(s, 3);
            }
        }

        return sdkConfig;
    }

    protected void accept(int iPos, long lSessionId) {
        ReqHelper.accept(iPos, lSessionId);
    }

    protected void reject(int iPos, long lSessionId, String errMsg) {
        // A session id of 0 aborts the reject with only an error log, whereas accept forwards any
        // id.
        if (lSessionId == 0) {
            L.error(TAG, "sessionId == 0");
            return;
        }

        // extContext stays null when errMsg is null or empty, so ReqHelper.reject receives null
        // rather than an empty map.
        Map<String, String> extContext = null;
        if (!TextUtils.isEmpty(errMsg)) {
            extContext = new HashMap<>();
            extContext.put("errMsg", errMsg);
        }

        ReqHelper.reject(iPos, lSessionId, extContext);
    }

    /**
     * A separate ReqHelper entry from userHangup below; both take the same position and session.
     */
    public void hangup(int iPos, long lSessionId) {
        ReqHelper.hangup(iPos, lSessionId);
    }

    /**
     * 用户执行挂断操作
     * @see #hangup(int, long)
     */
    public void userHangup(int iPos, long lSessionId) {
        ReqHelper.userHangup(iPos, lSessionId);
    }

    public void holdConversation(int iPos, long lSessionId) {
        ReqHelper.holdConversation(iPos, lSessionId);
    }

    /**
     * With lOldSessionId 0, iPos and lUid are ignored and only ReqHelper.open() is called. A
     * nonzero id sends the invite against that session.
     */
    public void inviteAnchorLink(int iPos, long lUid, long lOldSessionId) {

        if (lOldSessionId == 0) {
            ReqHelper.open();
            return;
        }

        ReqHelper.invite(iPos, lUid, lOldSessionId);
    }

    /**
     * Currently identical to stop(); subclasses can override either.
     */
    public void destroy() {
        stop();
    }

    public void stop() {
        mCurrentSytaToState = 0;

        if (mConversationHeartBeat != null) {
            mConversationHeartBeat.stop();
        }
        if (mInviteHeartBeat != null) {
            mInviteHeartBeat.stop();
        }

        // Unlike stopHeartBeat, stop also resets the state and turns this global flag off.
        FunSwitch.i().anchorLink.set(false);
    }

    public void kickUser(int iPos, long lUid, long lSessionId) {
        ReqHelper.kickUser(iPos, lUid, lSessionId);
    }

    /**
     * Stops only the heartbeats, leaving mCurrentSytaToState and the anchorLink flag untouched.
     * SytaToProxy calls this to quiet the manager it is not returning when it switches modes.
     */
    public void stopHeartBeat() {
        L.info(TAG, "stopHeartBeat");
        if (mConversationHeartBeat != null) {
            mConversationHeartBeat.stop();
        }
        if (mInviteHeartBeat != null) {
            mInviteHeartBeat.stop();
        }
    }

    /**
     * As room owner (tStat.lOwnerUid equals the own uid), it hangs up at position 1. Otherwise it
     * finds its own seat and rejects at that seat's position, with the link_reject string as
     * errMsg. If getMySeat returns null (switch off or no matching seat), nothing is sent. newData
     * and its tStat must be non-null.
     */
    public void rejectInvitation(YYServiceCallback.AnchorLinkStatNotify newData) {
        boolean isMe = SytaToHelper.meIsRoomOwner(newData.tStat.lOwnerUid);
        if (isMe) {
            ReqHelper.hangup(1, newData.tStat.lSessionId);
        } else {
            MVideoMicSeatStat stat = SytaToHelper.getMySeat(newData.tStat, newData.vSeats);
            if (stat != null) {
                HashMap<String, String> extContext = new HashMap<>();
                extContext.put("errMsg", BaseApp.gContext.getResources().getString(R.string.link_reject));
                ReqHelper.reject(stat.iPos, newData.tStat.lSessionId, extContext);
            }
        }
    }
}
