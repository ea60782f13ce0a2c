/*
 * Runs the client side of multi-seat link sessions. It receives bus signals, keeps the latest link
 * status notification with its session id, and sends user actions (accept, reject, hang up,
 * invite, kick) to the handler manager that SytaToProxy currently exposes. Status notifications
 * count only after live start has succeeded and only while they match the cached session. The
 * handler manager decides through callbacks whether to cache, clear or report a change, and
 * changes reach DialogManager as LinkData pairs built in BaseApp.runAsync. Request success and
 * failure callbacks adopt session ids, resend invites queued before a session existed, clear link
 * state on hangup, show error toasts and send monitoring records.
 */
package com.duowan.live.live.living.newlinkmic;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;

import com.duowan.HUYA.MVideoSytaToStat;
import com.duowan.HUYA.MVideoMicSeatStat;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.asignal.SignalCenter;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.anchorlink.LinkData;
import com.duowan.live.live.living.anchorlink.ReqHelper;
import com.duowan.live.live.living.multilink.CacheUtils;
import com.duowan.live.live.living.multilink.InviteResponseFragment;
import com.duowan.live.live.living.multilink.InviteUserActionFragment;
import com.duowan.live.live.living.multilink.LinkedUserActionFragment;
import com.duowan.live.live.living.multilink.MultiLinkActionFragment;
import com.duowan.live.live.living.multilink.MultiLinkEvent;
import com.duowan.live.live.living.multilink.RecentInviterData;
import com.duowan.live.live.living.starshow.pkinvitelist.StarShowPkInviteModel;
import com.duowan.live.one.module.huyasdk.event.HuyaSdkCallback;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;
import com.dallevex.ciku.apm.MonitorCenter;
import com.dallevex.ciku.apm.model.SytaToData;
import com.duowan.auk.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Besides reacting to signals, this class is the listener for DialogManager and for the four
 * dialog fragments. Their button handlers land here and act on the cached notification in
 * mLinkCacheData.
 */
public class SytaToManager implements DialogManager.Listener, MultiLinkActionFragment.Listener, InviteResponseFragment.Listener
        , InviteUserActionFragment.Listener, LinkedUserActionFragment.Listener {

    private static final String TAG = "SytaToManager_anchor_link";
    /**
     * 连麦最新的数据缓存。
     */
    private YYServiceCallback.AnchorLinkStatNotify mLinkCacheData;

    /**
     * Each handler call in this class goes through getCurrentSytaToHandlerManager() at the moment
     * of the call, so the handler in use can change between calls without this class tracking it.
     */
    private SytaToProxy mSytaToProxy;

    /**
     * Zero means no open session. It is set by onCacheData or by a successful action-1 response,
     * and reset by clearCacheState and clearLinkState. isSameSytaTo compares incoming notifies
     * against it, and inviteAnchorLinkImpl queues invites while it is zero.
     */
    private long mCurrentSessionId = 0;

    /**
     * Kept strongly here, but DialogManager only gets a weak reference to it. onQuitLink and
     * onCancelInvite use it for the activity context, and onAccept uses it for isPKing.
     */
    private ISytaToCallback mSytaToCallback;

    /**
     * Only onAnchorLinkStatNotify takes this lock. It covers the session check and the caching
     * done by the handler for one notify at a time.
     */
    private final Object mCacheDataLock = new Object();

    /** 连麦弹窗逻辑 */
    private DialogManager mMultiLinkDialogManager;

    /**
     * 同时邀请多人缓存
     */
    private Map<Integer, Long> mWaitingInvitees = new HashMap<Integer, Long>();

    /**
     * 直播是否起播成功
     */
    private volatile boolean isLiveStartSuccess = false;

    /**
     * The dialog manager's listener is this instance, so dialog events come back to the
     * DialogManager.Listener methods below.
     */
    public SytaToManager(ISytaToCallback callback) {
        this.mSytaToCallback = callback;
        this.mSytaToProxy = new SytaToProxy(callback);
        mMultiLinkDialogManager = new DialogManager(new WeakReference<>(callback));
        mMultiLinkDialogManager.setListener(this);
    }

    public void onCreate() {
        L.info(TAG, "onCreate");
        SignalCenter.register(this);
    }

    /**
     * Unregisters first, so no further signal reaches the proxy after it is destroyed.
     */
    public void onDestroy() {
        L.info(TAG, "onDestroy");
        SignalCenter.unregister(this);
        mSytaToProxy.destroy();
    }

    /**
     * 仅在起播成功后，处理属于当前连麦会话的通知。
     */
    @IASlot
    public void onAnchorLinkStatNotify(YYServiceCallback.AnchorLinkStatNotify notify) {

        // The start flag, the session comparison and the handler's cache update happen as one
        // step. A second notify cannot slip in between isSameSytaTo and onCacheData.
        synchronized (mCacheDataLock) {
            // Notifies that arrive before onStartLiveSuccess, or after onEndlive, are dropped, not
            // kept for later.
            if (!isLiveStartSuccess) {
                L.info(TAG, "isLiveStartSuccess false!!");
                return;
            }
            //检查通知是否属于当前连麦会话
            boolean sameSytaTo = isSameSytaTo(notify);
            if (sameSytaTo) {
                handleNewNotify(notify);
            }
        }
    }

    @IASlot
    public void onStartLiveSuccess(LiveCallback.StartLiveSuccess startLiveSuccess) {
        // Volatile flag read under mCacheDataLock in onAnchorLinkStatNotify and written here
        // without the lock.
        isLiveStartSuccess = true;
    }

    @IASlot
    public void onEndlive(LiveInterface.StopLive stopLive) {
        // From this point on, link status notifies are ignored until the next start success.
        isLiveStartSuccess = false;
    }

    /**
     * Gives the handler manager the previous cache and the new notify. The handler then calls back
     * to clear, to cache, or to report a change.
     */
    private void handleNewNotify(final YYServiceCallback.AnchorLinkStatNotify notify) {

        mSytaToProxy.getCurrentSytaToHandlerManager().handleNewNotify(mLinkCacheData, notify, new BaseSytaToHandleManager.OnHandleNotifyCallback() {

            @Override
            public void onClearData() {
                clearCacheState();
            }

            @Override
            public void onCacheData() {
                mLinkCacheData = notify;
                // Adopting the notify's session id here is what later notifies are matched against
                // in isSameSytaTo.
                mCurrentSessionId = notify.tStat.lSessionId;
            }

            @Override
            public void onDataChange(final YYServiceCallback.AnchorLinkStatNotify newData, final YYServiceCallback.AnchorLinkStatNotify cacheData) {
                // Conversion to LinkData and the dialog update run through BaseApp.runAsync,
                // outside mCacheDataLock. Either side may be null and then becomes a null
                // LinkData.
                BaseApp.runAsync(new Runnable() {
                    @Override
                    public void run() {
                        LinkData newLinkData = newData == null ? null : new LinkData(newData.tStat, newData.vSeats);
                        LinkData cacheLinkData = cacheData == null ? null : new LinkData(cacheData.tStat, cacheData.vSeats);
                        mMultiLinkDialogManager.onDataChanged(newLinkData, cacheLinkData);
                    }
                });
            }

        });
    }

    /**
     * 是否同一路就是找个定的session，拥有固定的id，否则就是非法
     */
    private boolean isSameSytaTo(YYServiceCallback.AnchorLinkStatNotify newData) {
        // Refuses a null notify. Accepts when nothing is cached, when mCurrentSessionId is zero,
        // or when the ids match. Example: cached session 42 and a notify for 57 is refused and
        // rejectInvitation is sent for 57; a notify for 42 passes, and so does any notify after
        // clearCacheState.
        boolean canDeal = true;
        if (newData == null) {
            canDeal = false;
            L.error("bug, sever notify is null");
        } else if (mLinkCacheData == null) {
            canDeal = true;
        } else if (mCurrentSessionId != 0 && mCurrentSessionId != newData.tStat.lSessionId) {
            L.error(TAG, "bug, mCurrentSessionId = %d != newData.tStat.lSessionId = %d ",
                    mCurrentSessionId, newData.tStat.lSessionId);
            // The foreign session gets an answer through rejectInvitation before its notify is
            // dropped.
            rejectInvitation(newData);
            canDeal = false;
        }
        return canDeal;
    }

    /**
     * Does nothing when iSwitch is zero. If this user owns the foreign session, it hangs up with
     * code 1. Otherwise it rejects from this user's seat in that session, passing the link_reject
     * string under errMsg, and sends nothing if no seat there is this user's.
     */
    public void rejectInvitation(YYServiceCallback.AnchorLinkStatNotify newData) {
        if (newData.tStat.iSwitch != 0) {
            boolean meIsRoomOwner = SytaToHelper.meIsRoomOwner(newData.tStat.lOwnerUid);
            if (meIsRoomOwner) {
                ReqHelper.hangup(1, newData.tStat.lSessionId);
            } else {
                MVideoMicSeatStat newMySeat = SytaToHelper.getMySeat(newData.tStat, newData.vSeats);
                if (newMySeat != null) {
                    HashMap<String, String> extContext = new HashMap<String, String>();
                    String errorMsg = BaseApp.gContext.getResources().getString(R.string.link_reject);
                    extContext.put("errMsg", errorMsg);
                    ReqHelper.reject(newMySeat.iPos, newData.tStat.lSessionId, extContext);
                }
            }
        }
    }

    /**
     * Resets both the cache and the session id, so isSameSytaTo accepts the next notify whatever
     * its session.
     */
    private void clearCacheState() {

        L.info(TAG, "clearCacheState");
        mLinkCacheData = null;
        mCurrentSessionId = 0;
    }

    /**
     * 接受连麦申请
     */
    public void onAcceptClick() {
        // add monitor statics
        MonitorCenter.getInstance().reportSytaToTotalCount();
        // The monitor count is taken before the checks, so it counts attempts that later fail for
        // a missing cache or seat.
        if (mLinkCacheData != null) {
            MVideoMicSeatStat mySeat = SytaToHelper.getMySeat(mLinkCacheData.tStat, mLinkCacheData.vSeats);
            if (mySeat != null) {
                mSytaToProxy.getCurrentSytaToHandlerManager().accept(mySeat.iPos, mLinkCacheData.tStat.lSessionId);
            } else {
                L.error(TAG, "mySeat is null");
            }
        } else {
            L.error(TAG, "mLinkCacheData is null");
        }
    }

    /**
     * 拒绝连麦申请
     */
    public void onRejectClick() {

        // Unlike rejectInvitation, this passes no extra context to the reject call.
        if (mLinkCacheData != null) {
            MVideoMicSeatStat mySeat = SytaToHelper.getMySeat(mLinkCacheData.tStat, mLinkCacheData.vSeats);
            if (mySeat != null) {
                mSytaToProxy.getCurrentSytaToHandlerManager().reject(mySeat.iPos, mLinkCacheData.tStat.lSessionId, null);
            } else {
                L.error(TAG, "mySeat is null");
            }
        } else {
            L.error(TAG, "mLinkCacheData is null");
        }
    }

    /**
     * 取消连麦申请(无论主播端还是连麦客端)，主播和连麦客统一用这个接口
     */
    public void onCancelClick() {

        // The seat lookup only gates the call. The hangup itself uses code 1 and the session id,
        // not the seat position.
        if (mLinkCacheData != null) {
            MVideoMicSeatStat mySeat = SytaToHelper.getMySeat(mLinkCacheData.tStat, mLinkCacheData.vSeats);
            if (mySeat != null) {
                mSytaToProxy.getCurrentSytaToHandlerManager().hangup(1, mLinkCacheData.tStat.lSessionId);

            } else {
                L.error(TAG, "mySeat is null");
            }
        } else {
            L.error(TAG, "mLinkCacheData is null");
        }
    }

    /**
     * 关闭连麦(无论主播端还是游客端)
     **/
    public void onCloseLink() {
        // The owner ends the whole session with hangup code 1. Any other user leaves only their
        // own seat through userHangup.
        if (mLinkCacheData != null) {
            boolean isMeRoomOwner = SytaToHelper.meIsRoomOwner(mLinkCacheData.tStat.lOwnerUid);
            long sessionId = mLinkCacheData.tStat.lSessionId;
            if (isMeRoomOwner) {
                mSytaToProxy.getCurrentSytaToHandlerManager().hangup(1, sessionId);
            } else {
                MVideoMicSeatStat mySeat = SytaToHelper.getMySeat(mLinkCacheData.tStat, mLinkCacheData.vSeats);
                if (mySeat != null) {
                    // 处于邀请状态时，先拒绝邀请，再挂断
                    if (mySeat.iState == 1) {
                        mSytaToProxy.getCurrentSytaToHandlerManager().reject(mySeat.iPos, sessionId, null);
                    }

                    // Runs whether or not the reject above was sent, so an invited user both
                    // declines and leaves.
                    mSytaToProxy.getCurrentSytaToHandlerManager().userHangup(mySeat.iPos, sessionId);
                } else {
                    L.error(TAG, "mySeat is null");
                }
            }
        } else {
            L.error(TAG, "mLinkCacheData is null");
        }
    }

    @IASlot
    public void onStopLink(HuyaSdkCallback.StopLink stopLink) {
        // The same path as the close events below, so an SDK stop follows the owner or seat rules
        // of onCloseLink.
        onCloseLink();
    }

    /**
     * Same effect as clearCacheState, with its own log line.
     */
    private void clearStatusOnStopPKMode() {

        L.info(TAG, "clearStatusOnStopPKMode");
        //清空状态
        clearCacheState();
    }

    @IASlot(executorID = 1)
    public void onInviteAnchorLink(LiveEvent.InviteAnchorLink event) {
        // Runs on executor 1, like the other slots marked that way.
        inviteAnchorLinkImpl(event.uid);
    }

    @IASlot(executorID = 1)
    public void onCancelInviteAnchorLinkk(LiveEvent.CancelInviteAnchorLink event) {
        // Goes to the same confirmation flow as the dialog's cancel button.
        onCancelInvite(event.uid);
    }

    /**
     * Picks the first free seat position. While no session exists (id 0), it also stores the
     * invite by position, so the action-1 success can resend it with the real session id. The
     * handler is still called now with id 0. With no cache the position is 1 every time, so a
     * second invite before the session opens replaces the first in the queue.
     */
    private void inviteAnchorLinkImpl(long uid) {
        int pos = getValidPos();
        if (pos == -1) {
            L.info(TAG, "no valid position");
            return;
        }
        if (mCurrentSessionId == 0) {
            mWaitingInvitees.put(pos, uid);
        }
        mSytaToProxy.getCurrentSytaToHandlerManager().inviteAnchorLink(pos, uid, mCurrentSessionId);
    }

    /**
     * Seat positions are 1-based: list index i is position i+1. With no cache it returns 1.
     * Otherwise it returns the first seat whose lUid is 0, or -1 when no seat is free, including
     * an empty list. Example: uids [100, 0, 0] give position 2.
     */
    private int getValidPos() {
        if (mLinkCacheData != null) {
            ArrayList<MVideoMicSeatStat> vSeats = mLinkCacheData.vSeats;
            for (int i = 0; i < vSeats.size(); i++) {
                if (vSeats.get(i).lUid == 0) {
                    return i + 1;
                }
            }
        } else {
            return 1;
        }
        return -1;
    }

    /**
     * 连麦流名变化时，重新保持当前连麦会话。
     */
    @IASlot
    public void onLinkStreamNameChanged(HuyaSdkCallback.LinkStreamNameChanged event) {

        // Does nothing without a cache. An owner with an active link holds the conversation at
        // position 0. An owner without one only logs. Anyone else holds at their own seat.
        if (mLinkCacheData != null) {
            boolean meIsRoomOwner = SytaToHelper.meIsRoomOwner(mLinkCacheData.tStat.lOwnerUid);
            long sessionId = mLinkCacheData.tStat.lSessionId;
            if (meIsRoomOwner && SytaToHelper.hasLinking(mLinkCacheData)) {
                L.info(TAG, "onLinkStreamNameChanged normal");
                mSytaToProxy.getCurrentSytaToHandlerManager().holdConversation(0, sessionId);
            } else if (meIsRoomOwner && !SytaToHelper.hasLinking(mLinkCacheData)) {
                L.error(TAG, "onLinkStreamNameChanged has no linking");
            } else {
                //我是连麦者
                MVideoMicSeatStat mySeat = SytaToHelper.getMySeat(mLinkCacheData.tStat, mLinkCacheData.vSeats);
                if (mySeat != null) {
                    mSytaToProxy.getCurrentSytaToHandlerManager().holdConversation(mySeat.iPos, sessionId);
                } else {
                    L.error(TAG, "mySeat is null");
                }
            }
        }
    }

    @IASlot
    public void onAnchorLinkFirstFrame(LiveEvent.AnchorLinkFirstFrame anchorLinkFirstFrame) {
        // The first frame is the success point: it adds a success count and an end-marked record.
        L.info(TAG, "onAnchorLinkFirstFrame");
        // add monitor statics
        MonitorCenter.getInstance().reportSytaToSuccessCount();

        // Pairs with reportSytaToTotalCount in onAcceptClick, which counts attempts.
        reportPKFirstFrame();
    }

    @IASlot
    public void onCloseAnchorLink(LiveEvent.CloseAnchorLink closeAnchorLink) {
        L.info(TAG, "onCloseAnchorLink");
        // Closing from this event follows the same owner or seat rules as the dialog's quit.
        onCloseLink();
    }

    @IASlot
    public void onCloseAnchorLinkAndStopLive(LiveEvent.CloseAnchorLinkAndStopLive closeAnchorLink) {
        L.info(TAG, "onCloseAnchorLinkAndStopLive");
        // The link is closed first, then a StopLive signal asks the live to stop.
        onCloseLink();
        ArkUtils.send(new LiveInterface.StopLive());
    }

    @IASlot
    public void onEndAnchorLink(LiveEvent.EndAnchorLink endAnchorLink) {
        L.info(TAG, "EndAnchorLink");
        // Ending uses the same close path as the other close events.
        onCloseLink();
    }

    /**
     * Records stage V with state and response codes 0, marked as the end step.
     */
    private void reportPKFirstFrame() {

        SytaToData sytaToData = new SytaToData();
        sytaToData.stage("V").stateCode("0").respCode("0").mark("end").step("onAnchorLinkFirstFrame").reason("连麦成功");
        MonitorCenter.getInstance().reportSytaToData(sytaToData);
    }

    /**
     * Local bookkeeping runs first. When the handler manager gets the same response, the session
     * id is already adopted and queued invites are already sent.
     */
    @IASlot(executorID = 1)
    public void onSytaToActionSuccess(LiveCallback.SendAnchorLinkReqSuccess notify) {
        onAnchorVideoLinkRespSuccess(notify);
        mSytaToProxy.getCurrentSytaToHandlerManager().onAnchorVideoLinkRespSuccess(notify);
    }

    @IASlot(executorID = 1)
    public void onSytaToActionFail(LiveCallback.SendAnchorLinkReqFail notify) {
        // Same order as the success slot: local handling, then the handler manager.
        onAnchorVideoLinkRespFail(notify);
        mSytaToProxy.getCurrentSytaToHandlerManager().onAnchorVideoLinkRespFail(notify);
    }

    /**
     * Nothing happens when rsp is null. Action 5 is reported as a reject. When videoLinkType is 1,
     * success events are sent, and action 3 is also reported as an invite. Action 1 opens the
     * session. Actions 6 and 11 are treated as hangups: they clear link state, hide the tip view
     * and report the close.
     */
    public void onAnchorVideoLinkRespSuccess(LiveCallback.SendAnchorLinkReqSuccess notify) {
        if (notify.rsp != null) {

            String serverSessionId = String.valueOf(notify.rsp.lSessionId);
            if (notify.rsp.getIAction() == 5) {
                reportSytaToReject(null, null, "onSytaToActionSuccess", serverSessionId);
            }
            if (Properties.videoLinkType.get() == 1) {
                Report.event("Status/Live2/VideoConnectZB/Success", "连麦成功（视频主播）");
                if (Properties.enablePcLink.get() && notify.rsp.getIAction() == 3) {
                    //发送成功
                    Report.event("Click/Live2/Interaction/VideoZB/Search/InviteSuccess", "点击/直播间/互动/主播连麦/搜索/邀请成功");
                }

                if (notify.rsp.getIAction() == 3) {
                    reportSytaToAction("0", "0", "邀请主播(MVIDEOLINKMIC_INVITE_USER)", "MVIDEOLINKMIC_INVITE_USER", serverSessionId);
                }

            }
            if (notify.rsp.getIAction() == 1) {

                long sessionId = notify.rsp.getLSessionId();
                mCurrentSessionId = sessionId;
                L.info(TAG, "open sessionId = %d ", sessionId);

                // Resends each invite queued while the session id was 0. Example: queue {1: 100,
                // 2: 200} with session 42 gives two inviteAnchorLink calls with 42, and then the
                // queue is emptied.
                for (Map.Entry<Integer, Long> item : mWaitingInvitees.entrySet()) {
                    mSytaToProxy.getCurrentSytaToHandlerManager().inviteAnchorLink(item.getKey(), item.getValue(), sessionId);
                }
                mWaitingInvitees.clear();
            } else if (notify.rsp.getIAction() == 6
                    || notify.rsp.getIAction() == 11) {
                // clearLinkState ignores this if the id is not the current session.
                clearLinkState(notify.rsp.lSessionId);
                if (mMultiLinkDialogManager != null) {
                    mMultiLinkDialogManager.hideInviteTipView();
                }
                reportSytaToAction("0", "0", "连麦关闭(MVIDEOLINKMIC_HANGUP)", "MVIDEOLINKMIC_HANGUP", serverSessionId);
            }
        }
    }

    /**
     * Every record built here has stage L. Sender and receiver stay null when the public overload
     * is used.
     */
    private void reportSytaToAction(String sender, String receiver, String stateCode, String respCode, String reason, String step, String serverSessionId) {

        SytaToData sytaToData = new SytaToData();
        sytaToData.sender(sender)
                .receiver(receiver)
                .stage("L")
                .stateCode(stateCode)
                .respCode(respCode)
                .reason(reason)
                .step(step).serverSessionId(serverSessionId);
        MonitorCenter.getInstance().reportSytaToData(sytaToData);
    }

    /**
     * Used by the success and failure paths in this class with null sender and receiver.
     */
    public void reportSytaToAction(String stateCode, String respCode, String reason, String step, String serverSessionId) {
        reportSytaToAction(null, null, stateCode, respCode, reason, step, serverSessionId);
    }

    /**
     * Fixed reject record with state and response codes 0, marked as an end step.
     */
    private void reportSytaToReject(String sender, String receiver, String step, String serverSessionId) {

        SytaToData sytaToData = new SytaToData();
        sytaToData.sender(sender).receiver(receiver).stage("L").stateCode("0").respCode("0").reason("连麦拒绝(MVIDEOLINKMIC_INVITE_REJECT)")
                .step(step).mark("end").serverSessionId(serverSessionId);
        MonitorCenter.getInstance().reportSytaToData(sytaToData);
    }

    /**
     * Does nothing when errorCode is 0 or the request is missing. Otherwise it reports, may clear
     * link state, shows a toast, and sends analytics events.
     */
    public void onAnchorVideoLinkRespFail(LiveCallback.SendAnchorLinkReqFail notify) {

        if (notify.errorCode == 0 || notify.mReq == null) {
            return;
        }
        String serverSessionId = String.valueOf(notify.mReq.lSessionId);
        int action = notify.mReq.getIAction();
        if (action == 5) {

            reportSytaToAction("1", String.valueOf(notify.errorCode), "连麦拒绝(MVIDEOLINKMIC_INVITE_REJECT)", "MVIDEOLINKMIC_INVITE_REJECT", serverSessionId);
        }
        boolean hangup = action == 6
                || action == 11;

        // A failed hangup clears link state only for positive codes or -500, which maps to the
        // timeout string. Example: a hangup failing with 904 clears it; one failing with -1 keeps
        // the session.
        if (hangup && (notify.errorCode > 0 || notify.errorCode == -500)) {

            clearLinkState(notify.mReq.lSessionId);
        }
        if (hangup) {
            reportSytaToAction("1", String.valueOf(notify.errorCode), "连麦关闭(MVIDEOLINKMIC_HANGUP)", "MVIDEOLINKMIC_HANGUP", serverSessionId);
        }

        L.error(TAG, "onSytaToActionFail, errorCode=%d, action= %d", notify.errorCode, notify.mReq.getIAction());
        String tips = "";
        // Each known code picks its own string resource. Any other code is formatted into the
        // system-error string, so the user sees the raw number.
        switch (notify.errorCode) {
            case -500:
                tips = BaseApp.gContext.getString(R.string.anchor_link_fail_timeout);
                break;
            case 904:
                tips = BaseApp.gContext.getString(R.string.anchor_link_fail_invalid_argument);
                break;
            case 905:
                tips = BaseApp.gContext.getString(R.string.anchor_link_fail_no_privilege);
                break;
            case 906:
                tips = BaseApp.gContext.getString(R.string.anchor_link_fail_over_limit);
                break;
            case 907:
                tips = BaseApp.gContext.getString(R.string.anchor_link_fail_count_limit);
                break;
            case 910:
                tips = BaseApp.gContext.getString(R.string.anchor_link_fail_always_exists);
                break;
            case 913:
                // In this switch, only this case leaves tips empty.
                if (action == 8
                        || action == 7) {
                    // 动作 7、8 找不到目标时不提示，动作 8 时清理连麦状态
                    if (action == 8) {
                        clearLinkState(notify.mReq.lSessionId);
                    }
                } else {
                    tips = BaseApp.gContext.getString(R.string.anchor_link_fail_target_not_found);
                }
                break;
            default:
                tips = BaseApp.gContext.getString(R.string.anchor_link_fail_system_error, notify.errorCode);
                break;
        }

        // An empty tips string shows no toast, which only happens for 913 with action 7 or 8.
        if (!StringUtils.isNullOrEmpty(tips)) {
            ArkToast.show(tips);
        }

        if (Properties.videoLinkType.get() == 1) {
            Report.event("Status/Live2/VideoConnectZB/Fail", "连麦失败（视频主播）");
            if (Properties.enablePcLink.get() && notify.mReq.getIAction() == 3) {
                //发送失败
                Report.event("Click/Live2/Interaction/VideoZB/Search/InviteFail", "点击/直播间/互动/主播连麦/搜索/邀请失败");
            }
        }

        // A failed action 1 is reported with the toast text as its reason, which can be an empty
        // string.
        if (notify.mReq.getIAction() == 1) {
            reportSytaToAction("1", String.valueOf(notify.errorCode), tips, "MVIDEOLINKMIC_OPEN", serverSessionId);
        }
    }

    /**
     * @param sessionId 服务器推送消息中带的sessionId.
     */
    private void clearLinkState(long sessionId) {
        // Responses for another session are ignored. Example: a hangup result for session 41 while
        // 42 is current changes nothing.
        if (mCurrentSessionId != sessionId) {
            L.error(TAG, "is not current link");
            return;
        }

        // The cache is read before the proxy is stopped. The dialog then gets the old data as its
        // cache side and null as the new side. Only the session id is reset here, which lets
        // isSameSytaTo accept the next session.
        YYServiceCallback.AnchorLinkStatNotify cacheData = mLinkCacheData;
        mCurrentSessionId = 0l;
        if (mSytaToProxy != null) {
            mSytaToProxy.stop();
        }
        if (null != mMultiLinkDialogManager) {
            LinkData linkData = cacheData == null ? null : new LinkData(cacheData.tStat, cacheData.vSeats);
            mMultiLinkDialogManager.onDataChanged(null, linkData);
        }
    }

    public void delayDealInviteMeTip() {
        // Delegates to the dialog manager; its timing is handled there.
        mMultiLinkDialogManager.delayDealInviteMeTip();
    }

    //-----------------------------------主播连麦弹窗业务逻辑-----------------------------------

    public void createInviteTipView(Context context, LinearLayout inviteTipViewContainer) {
        // The container passed here is where the dialog manager builds the invite tip view.
        mMultiLinkDialogManager.createInviteTipView(context, inviteTipViewContainer);
    }

    @IASlot(executorID = 1)
    public void onSwitchLinkVideo(LiveEvent.SwitchAnchorLink switchAnchorLink) {
        L.info(TAG, "showMultiAction");
        mMultiLinkDialogManager.showMultiAction(this);
        mMultiLinkDialogManager.multiAction().setData(mLinkCacheData == null ? null : new LinkData(mLinkCacheData.tStat, mLinkCacheData.vSeats));
    }

    @IASlot(executorID = 1)
    public void onUserReject(MultiLinkEvent.onUserReject userReject) {
        L.info(TAG, "onUserReject");
        if (null != mMultiLinkDialogManager.inviteResponse()) {
            mMultiLinkDialogManager.inviteResponse().setSeatInfo(null, null);
            mMultiLinkDialogManager.inviteResponse().updateUI();
        }
    }

    /**
     * Shows the invite response when this user's seat is in the invited state or isLastTimeAccept
     * is true. Otherwise it shows the multi-action dialog. Either way, the dialog gets a snapshot
     * of the current cache.
     */
    @Override
    public void onRecentInvite(boolean isLastTimeAccept) {

        if (isMeInviting() || isLastTimeAccept) {
            /** 弹出邀请弹窗 */
            mMultiLinkDialogManager.showInviteResponse(this);
            if (null != mMultiLinkDialogManager.inviteResponse()) {
                mMultiLinkDialogManager.inviteResponse().setSeatInfo(mLinkCacheData == null ? null : mLinkCacheData.tStat,
                        mLinkCacheData == null ? null : SytaToHelper.getMySeat(mLinkCacheData.tStat, mLinkCacheData.vSeats));
            }

        } else {
            /** 弹出多人操作弹窗 */
            mMultiLinkDialogManager.showMultiAction(this);
            mMultiLinkDialogManager.multiAction().setData(mLinkCacheData == null ? null : new LinkData(mLinkCacheData.tStat, mLinkCacheData.vSeats));
        }
    }

    /**
     * True only when a cache exists and this user's seat has iState 1, the invited state named in
     * onCloseLink.
     */
    private boolean isMeInviting() {
        if (mLinkCacheData == null) {
            return false;
        }
        MVideoMicSeatStat newMySeat = SytaToHelper.getMySeat(mLinkCacheData.tStat, mLinkCacheData.vSeats);
        return newMySeat != null && newMySeat.iState == 1;
    }

    @Override
    public void onOwnerClick() {
        L.info(TAG, "onOwnerClick");
        if (mLinkCacheData != null && mLinkCacheData.tStat.lOwnerUid != YY.getUid()) {
            MVideoSytaToStat tStat = mLinkCacheData.tStat;
            mMultiLinkDialogManager.showUserInfo(tStat.lOwnerUid, tStat.sOwnerNick, tStat.sOwnerIcon);
        }
    }

    @Override
    public void onSeatClick(int pos) {
        L.info(TAG, "onSeatClick, pos=%d", pos);
        /** 我是否是房主 */
        final boolean meIsOwner = SytaToHelper.meIsRoomOwner(mLinkCacheData == null ? 0 : mLinkCacheData.tStat.lOwnerUid);
        final boolean meIsInPos = mLinkCacheData != null && SytaToHelper.isMeInPos(mLinkCacheData.tStat, mLinkCacheData.vSeats);
        /** 点击位置 */
        MVideoMicSeatStat seatStat = mLinkCacheData == null ? null : SytaToHelper.seatByPos(mLinkCacheData.tStat, mLinkCacheData.vSeats, pos);
        // For the owner or a seated user: an invited seat opens the invite action for the owner
        // only; a linked seat held by someone else opens the linked-user action; an empty seat
        // opens the invite list only when this user is not seated. A seated non-owner clicking an
        // invited or empty seat gets nothing.
        if (meIsOwner || meIsInPos) {
            if (LinkData.isInviting(seatStat)) {
                if (meIsOwner) {
                    mMultiLinkDialogManager.showInviteUserAction(this);
                    mMultiLinkDialogManager.inviteUserAction().setData(seatStat.lUid, true);
                }
            } else if (LinkData.isLinking(seatStat)) {
                if (seatStat.lUid != YY.getUid()) {
                    mMultiLinkDialogManager.showLinkedUserAction(this);
                    mMultiLinkDialogManager.linkedUserAction().setUser(meIsOwner, seatStat);
                }
            } else if (!meIsInPos) {
                mMultiLinkDialogManager.showInvite(mLinkCacheData == null ? null : new LinkData(mLinkCacheData.tStat, mLinkCacheData.vSeats));
                mMultiLinkDialogManager.hideMultiAction();
            }
        } else {
            // Users who neither own the room nor hold a seat always get the invite list, and the
            // multi-action dialog is closed.
            mMultiLinkDialogManager.showInvite(mLinkCacheData == null ? null : new LinkData(mLinkCacheData.tStat, mLinkCacheData.vSeats));
            mMultiLinkDialogManager.hideMultiAction();
        }
    }

    @Override
    public void onQuitLink() {

        if (!checkValidActivity()) {
            L.error(TAG, "onQuitLink invalid activity");
            return;
        }
        new LiveAlert.Builder(mSytaToCallback.getActivityContext())
                .title(R.string.tips)
                .message(SytaToHelper.meIsRoomOwner(mLinkCacheData == null ? 0 : mLinkCacheData.tStat.lOwnerUid) ? R.string.multi_link_quit_tips : R.string.multi_link_user_quit_tips)
                .negative(R.string.cancel)
                .positive(R.string.confirm)
                .cancelable(false)
                .onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            onCloseLink();
                        }
                    }
                })
                .show();
    }

    /**
     * Only checks that a callback exists; the activity context is taken from it afterwards.
     */
    private boolean checkValidActivity() {
        return mSytaToCallback != null;
    }

    @Override
    public void onRecentInviters() {
        mMultiLinkDialogManager.showInviteResponse(this);
        if (null == mMultiLinkDialogManager.inviteResponse()) {
            return;
        }
        boolean meIsInviting = isMeInviting();
        if (mLinkCacheData != null && !meIsInviting) {
            mMultiLinkDialogManager.inviteResponse().setSeatInfo(mLinkCacheData.tStat, SytaToHelper.getMySeat(mLinkCacheData.tStat, mLinkCacheData.vSeats));
        } else {
            mMultiLinkDialogManager.inviteResponse().setSeatInfo(null, null);
        }
    }

    @Override
    public void onInviteSetting() {
        mMultiLinkDialogManager.hideMultiAction();
        mMultiLinkDialogManager.showInviteSetting();
    }

    @Override
    public void onAccept(MVideoSytaToStat tStat) {
        if (mLinkCacheData != null) {
            MVideoMicSeatStat mySeat = SytaToHelper.getMySeat(mLinkCacheData.tStat, mLinkCacheData.vSeats);
            if (mySeat != null) {
                mSytaToProxy.getCurrentSytaToHandlerManager().accept(mySeat.iPos, mLinkCacheData.tStat.lSessionId);
                mMultiLinkDialogManager.hideInviteResponse();

                MVideoSytaToStat ownerState = mLinkCacheData.tStat;
                CacheUtils.addRecentInviterData(new RecentInviterData(ownerState.lOwnerUid, ownerState.sOwnerNick,
                        ownerState.sOwnerIcon, ownerState.iOwnerRoomId, StarShowPkInviteModel.isPcSourceType(ownerState.iSourceType),
                        0));

                if (mSytaToCallback != null && !mSytaToCallback.isPKing()) {
                    ArkUtils.send(new LiveInterface.SwitchHYSteamPush());
                }

            } else {
                L.error(TAG, "mySeat is null");
            }
        } else {
            L.error(TAG, "mLinkCacheData is null");
        }
    }

    @Override
    public void onReject(MVideoSytaToStat tStat) {
        onRejectClick();

        CacheUtils.addRecentInviterData(new RecentInviterData(tStat.lOwnerUid, tStat.sOwnerNick,
                tStat.sOwnerIcon, tStat.iOwnerRoomId, StarShowPkInviteModel.isPcSourceType(tStat.iSourceType),
                1));
    }

    @Override
    public void onClickRecentInviter(RecentInviterData data) {

        if (SytaToHelper.meIsRoomOwner(mLinkCacheData) || !SytaToHelper.isMeInPos(mLinkCacheData)) {
            mMultiLinkDialogManager.showInviteUserAction(this);
            mMultiLinkDialogManager.inviteUserAction().setData(data.uid, false);
        }
    }

    @Override
    public void onCancelInvite(final long uid) {
        mMultiLinkDialogManager.hideInviteUserAction();
        if (mLinkCacheData != null) {
            final int pos = SytaToHelper.posByUid(mLinkCacheData.tStat, mLinkCacheData.vSeats, uid);
            if (!SytaToHelper.validPos(pos)) {
                ArkToast.show(R.string.multi_link_no_user);
                return;
            }
            if (!checkValidActivity()) {
                return;
            }
            new LiveAlert.Builder(mSytaToCallback.getActivityContext())
                    .message(R.string.multi_link_confirm_cancel_invite)
                    .positive(R.string.yes)
                    .negative(R.string.no)
                    .onClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE && mLinkCacheData != null) {
                                mSytaToProxy.getCurrentSytaToHandlerManager().kickUser(pos, uid, mLinkCacheData.tStat.lSessionId);
                            }
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onInvite(long uid) {
        inviteAnchorLinkImpl(uid);
        mMultiLinkDialogManager.hideInviteUserAction();
    }

    @Override
    public void onCheckAnchorInfo(MVideoMicSeatStat seatStat) {
        if (seatStat == null) {
            L.error(TAG, "onCheckAnchorInfo seatStat == null");
        } else {
            mMultiLinkDialogManager.showUserInfo(seatStat.lUid, seatStat.sNick, seatStat.sIcon);
        }
    }

    @Override
    public void onKickUser(MVideoMicSeatStat seatStat) {
        if (seatStat == null) {
            L.error(TAG, "onKickUser seatStat == null");
        } else if (mLinkCacheData != null) {
            final int pos = SytaToHelper.posByUid(mLinkCacheData.tStat, mLinkCacheData.vSeats, seatStat.getLUid());
            if (!SytaToHelper.validPos(pos)) {
                ArkToast.show(R.string.multi_link_no_user);
            } else {
                mSytaToProxy.getCurrentSytaToHandlerManager().kickUser(pos, seatStat.getLUid(), mLinkCacheData.tStat.lSessionId);
            }
        }
    }

    @IASlot(executorID = 1)
    public void onInviteMe(MultiLinkEvent.InviteMe activity) {
        mMultiLinkDialogManager.createInviteResponse(this);
        if (null != mMultiLinkDialogManager.inviteResponse()) {
            mMultiLinkDialogManager.inviteResponse().updateUI();
        }
    }

    @IASlot(executorID = 1)
    public void onStartPKMode(LiveEvent.StartPKMode startPKModeMessage) {
        mMultiLinkDialogManager.hideInviteTipView();
    }


}
