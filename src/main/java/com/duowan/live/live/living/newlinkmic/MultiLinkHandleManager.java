/*
 * Turns each anchor link status notify (owner state plus seat list) into multi-link actions by
 * comparing it with the previously cached notify and firing a per-seat transition only where a
 * seat's state differs from the cached one. Transitions drive invite handling for the local user
 * (automatic reject or a 60 second countdown), link and heartbeat start and stop, the recent-link
 * caches, and toasts posted through BaseApp.runAsync. When the local user owns the session, it
 * also keeps the invite and conversation heartbeats running and starts or stops the owner link. A
 * linking-seat snapshot kept across notifies decides whether a new video layout is sent through
 * LinkOutDataCome. mLastAnchorLinkStatNotify keeps the latest accepted notify for the countdown
 * timer.
 */
package com.duowan.live.live.living.newlinkmic;

import android.text.TextUtils;

import com.duowan.HUYA.MVideoSytaToStat;
import com.duowan.HUYA.MVideoMicSeatStat;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.ui.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.anchorlink.LinkData;
import com.duowan.live.live.living.anchorlink.ReqHelper;
import com.duowan.live.live.living.multilink.CacheUtils;
import com.duowan.live.live.living.multilink.MultiLinkEvent;
import com.duowan.live.live.living.multilink.RecentData;
import com.duowan.live.live.living.multilink.RecentInviterData;
import com.duowan.live.live.living.newlinkmic.data.MultiLinkActionData;
import com.duowan.live.live.living.newlinkmic.data.MultiLinkActionSeatData;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.duowan.live.one.module.huyasdk.event.HuyaSdkInterface;
import com.duowan.live.one.module.huyasdk.utils.Constants;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.liveconfig.LiveConfigManger;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;
import com.duowan.live.one.util.CountFrameTimeLog;
import com.duowan.live.one.util.EasyTimer;
import com.duowan.live.one.util.ToastUtil;
import com.duowan.live.one.util.Utils;
import com.dallevex.live.common.FunSwitch;
import com.dallevex.live.common.linklayout.LinkInputItem;
import com.dallevex.live.common.linklayout.LinkLayoutHepler;
import com.dallevex.live.common.linklayout.LinkOutputData;
import com.yy.hymedia.utils.FP;
import com.duowan.auk.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Members used here but not declared in this class, such as mCallback, mConversationHeartBeat,
 * mInviteHeartBeat, startLink, stopLink, stopHeartBeat, errMsg and reject(pos, sessionId, errMsg),
 * come from BaseSytaToHandleManager.
 */
public class MultiLinkHandleManager extends BaseSytaToHandleManager {

    private static final String TAG = "MultiLink_anchor_link";

    private CountFrameTimeLog mSendCount = new CountFrameTimeLog(TAG, 10000);
    /**
     * Runs inviteCountdown while the local user has a pending invite; stopped by inviteCountdown
     * itself once the invite is gone or has timed out.
     */
    private EasyTimer mInviteCountdown = new EasyTimer();

    /**
     * Inviting and linking seats of the notify being handled; filled only inside handleNewNotify
     * and cleared at its end, so getInvitingPosList and onOwnerDealAll see them only during that
     * call.
     */
    private ArrayList<MultiLinkActionData> mInviteActionList = new ArrayList<>();
    private ArrayList<MultiLinkActionData> mLinkingActionList = new ArrayList<>();
    /**
     * Linking seats of the last notify that kept the link active, compared against the new linking
     * seats to decide whether the layout must be re-sent.
     */
    private ArrayList<MultiLinkActionData> mLinkingCacheList = new ArrayList<>();

    public MultiLinkHandleManager(WeakReference<ISytaToCallback> callbackWeakReference) {
        super(callbackWeakReference);
    }

    /**
     * Callback order: onCacheData after the notify passes validation, then onDataChange only if at
     * least one seat changed state; onClearData when the link ends or the local user is no longer
     * involved.
     */
    @Override
    protected void handleNewNotify(YYServiceCallback.AnchorLinkStatNotify cacheData,
                                   YYServiceCallback.AnchorLinkStatNotify newData,
                                   OnHandleNotifyCallback callback) {
        // A null notify is dropped without touching any cached state.
        if (newData == null) {
            L.error(TAG, "newData is null");
            return;
        }

        // cached data of another session is stale
        if (cacheData != null && cacheData.tStat.lSessionId != newData.tStat.lSessionId) {
            L.error(TAG, "cacheData lSessionId is different from new data");
            // With no cache, every seat is handled with a null old seat and roomOwnerDataChange
            // reports a change, so the layout is sent again.
            cacheData = null;
        }

        // Switch off or a PK-type session ends the multi-link: the caller gets onClearData and
        // onDataChange(null, cacheData), then all local link state is reset.
        if (newData.tStat.iSwitch == 0 || isPKLink(newData.tStat.tContext)) {
            L.info(TAG, "newData.tStat.iSwitch == 0 || isPKLink sytaTo");

            if (callback != null) {
                callback.onClearData();
                callback.onDataChange(null, cacheData);
            }

            clearAndStopLink();
        } else {
            boolean isMeOwner = newData.tStat.lOwnerUid == YY.getUid();
            final boolean isMeOnSeat = SytaToHelper.isMeInPos(newData.tStat, newData.vSeats);
            MVideoMicSeatStat mySeatState = SytaToHelper.getMySeat(newData.tStat, newData.vSeats);
            MVideoMicSeatStat myOldSeatState = cacheData == null ? null :
                    SytaToHelper.getMySeat(cacheData.tStat, cacheData.vSeats);
            // Drops a notify in which my seat goes from absent or state 0 straight to absent or
            // state 2, for example 0 to 2 with no inviting step; it returns before onCacheData and
            // before mLastAnchorLinkStatNotify is set, so the next notify is still compared with
            // the older cache.
            if (isMeOnSeat && (myOldSeatState == null || myOldSeatState.iState == 0) &&
                    (mySeatState == null || mySeatState.iState == 2)) {
                L.info(TAG, "me on seat but state is null ~ 2");
                return;
            }
            // As owner, notifies that carry a live id other than the configured one are dropped in
            // the same way.
            if (isMeOwner && newData.tStat.lLiveId != LiveConfigManger.getInstance().getLiveId()) {
                L.info(TAG, "isMeOwner but live id different");
                return;
            }
            // Set before the seat loop, so changes the loop makes to seats (iUpdateTime, iState)
            // are what inviteCountdown later reads.
            mLastAnchorLinkStatNotify = newData;
            MVideoSytaToStat ownerState = newData.tStat;
            ArrayList<MVideoMicSeatStat> seats = newData.vSeats;
            ArrayList<MVideoMicSeatStat> oldSeats = cacheData == null ? null : cacheData.vSeats;
            mInviteActionList.clear();
            mLinkingActionList.clear();

            // The cache is taken before the loop rewrites iUpdateTime and iState on seats of
            // newData; whether those later writes reach the cache depends on the caller.
            if (callback != null) {
                callback.onCacheData();
            }
            boolean dataChange = false;

            // This is true when the cached notify had linking but this one has none. sytaToEnd
            // passes it on so other users' quit toasts are suppressed.
            boolean ownerHangup = SytaToHelper.hasLinking(cacheData) && !SytaToHelper.hasLinking(newData);
            // While my own seat is still inviting, other users' enter toasts are not shown to me.
            boolean isMeInviting = mySeatState != null && mySeatState.iState == 1;
            // Seats are paired with cached seats by index, so the cached seat list must hold at
            // least as many entries as the new one.
            for (int i = 0; i < seats.size(); i++) {
                MVideoMicSeatStat seatStat = seats.get(i);
                MVideoMicSeatStat oldSeatStat = oldSeats == null ? null : oldSeats.get(i);
                MultiLinkActionData data = new MultiLinkActionData(ownerState, new MultiLinkActionSeatData(seatStat, oldSeatStat));
                // Each seat falls into exactly one branch (inviting, linking, or neither);
                // handlers run only when the seat differs from its cached counterpart, but list
                // membership is recorded either way.
                if (LinkData.isInviting(seatStat)) {
                    mInviteActionList.add(data);
                    if (!LinkData.isSameState(seatStat, oldSeatStat)) {
                        dataChange = true;
                        sytaToInviting(ownerState, oldSeatStat, seatStat);
                    }
                    //过滤掉无用的 updatetime 变化,保持稳定
                    if (seatStat.lUid == YY.getUid()) {
                        // Only my own inviting seat is rewritten. iUpdateTime becomes the current
                        // time in seconds when my own seat changed in this notify; otherwise
                        // it keeps the cached value. inviteCountdown measures its 60 seconds from
                        // this value.
                        if (!LinkData.isSameState(seatStat, oldSeatStat)) {
                            seatStat.iUpdateTime = (int) (System.currentTimeMillis() / 1000);
                        } else {
                            seatStat.iUpdateTime = oldSeatStat.iUpdateTime;
                        }
                    }
                } else if (LinkData.isLinking(seatStat)) {
                    mLinkingActionList.add(data);
                    if (!LinkData.isSameState(seatStat, oldSeatStat)) {
                        dataChange = true;
                        sytaToLinking(ownerState, oldSeatStat, seatStat,
                                isMeOnSeat && !isMeInviting);
                    }
                } else {
                    if (!LinkData.isSameState(seatStat, oldSeatStat)) {
                        dataChange = true;
                        // The neither-branch covers seats that left inviting or linking; sytaToEnd
                        // itself ignores seats with no cached counterpart.
                        sytaToEnd(ownerState, oldSeatStat, seatStat, ownerHangup);
                    }
                }
            }
            // Runs after the loop so the invite and linking lists are complete for the heartbeat
            // and link decisions.
            if (isMeOwner) {
                onOwnerDealAll(cacheData, ownerState);
            }
            // The layout is re-sent when the set of linking seats changed in count, uid, position,
            // screen type or stream name, or when the owner's stream name changed or there is no
            // cache.
            if (linkingSeatDataChange(mLinkingCacheList, mLinkingActionList)
                    || roomOwnerDataChange(cacheData, newData)) {
                notifyLinkLayouts(ownerState, seats);
            }
            if (dataChange && callback != null) {
                callback.onDataChange(newData, cacheData);
            }

            // The snapshot is updated before the check below, which clears it again if the link is
            // not kept.
            mLinkingCacheList.clear();
            mLinkingCacheList.addAll(mLinkingActionList);

            if ((isMeOwner || isMeOnSeat)
                    && (!FP.empty(mLinkingActionList) || !FP.empty(mInviteActionList))) {
                FunSwitch.i().anchorLink.set(true);
                if (!LivingParams.isHuyaPush(LiveConfigManger.getInstance().getIStreamType())) {
                    ArkUtils.send(new LiveInterface.SwitchHYSteamPush());
                }
            } else {
                // Otherwise the caller clears its data, the snapshot is emptied so the next active
                // notify re-sends the layout, and the link is stopped.
                if (callback != null) {
                    callback.onClearData();
                }
                mLinkingCacheList.clear();
                stopLink();
            }
            mInviteActionList.clear();
            mLinkingActionList.clear();
        }
    }

    /**
     * Also clears mLastAnchorLinkStatNotify, so a running invite countdown stops itself on its
     * next tick.
     */
    private void clearAndStopLink() {
        mLastAnchorLinkStatNotify = null;
        mLinkingCacheList.clear();
        stopHeartBeat();

        FunSwitch.i().anchorLink.set(false);
        stopLink();
    }

    // whether the owner's stream name has changed
    private boolean roomOwnerDataChange(YYServiceCallback.AnchorLinkStatNotify cacheData,
                                        YYServiceCallback.AnchorLinkStatNotify newData) {
        // A null cache counts as a change, so the first notify of a session always triggers a
        // layout.
        if (cacheData != null) {
            MVideoSytaToStat ownerState = newData.tStat;
            MVideoSytaToStat oldOwnerState = cacheData.tStat;

            final String newStreamName = ownerState.getTContext().get("streamName");
            final String oldStreamName =  oldOwnerState.getTContext().get("streamName");
            if (TextUtils.equals(newStreamName, oldStreamName)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Compares linking seats regardless of order, by uid. Example: cache holds uid 5 at position 1
     * and the new list holds uid 5 at position 2; sizes match, the uid is found, the positions
     * differ, so it returns true.
     */
    private boolean linkingSeatDataChange(ArrayList<MultiLinkActionData> cacheData,
                                          ArrayList<MultiLinkActionData> newData){
        final int cacheSize = cacheData.size();
        final int newSize = newData.size();
        if (cacheSize != newSize) {
            return true;
        }
        MVideoMicSeatStat cacheSeat;
        for (MultiLinkActionData item : newData) {
            MVideoMicSeatStat itemSeat = item.seatData.getSeatStat();
            final String streamName = itemSeat.getTContext().get("streamName");
            boolean matched = false;
            for (MultiLinkActionData data : cacheData) {
                cacheSeat = data.seatData.getSeatStat();
                // The first cached entry with the same uid decides: all of position, screen type
                // and stream name equal means matched, any difference means changed.
                if (itemSeat.lUid == cacheSeat.lUid) {
                    final String cacheStreamName = cacheSeat.getTContext().get("streamName");
                    if (itemSeat.iPos == cacheSeat.iPos &&
                            itemSeat.iScreenType == cacheSeat.iScreenType &&
                            TextUtils.equals(streamName, cacheStreamName)) {
                        matched = true;
                        break;
                    } else {
                        return true;
                    }
                }
            }
            // A uid missing from the cache means a new participant, so the layout has changed.
            if (!matched) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the local user's layout input from the link stream name property, the current sub
     * channel id and the configured video width and height.
     */
    private LinkInputItem myLinkInputItem() {
        String myLinkStreamName = com.duowan.live.one.module.yysdk.Properties.linkStreamName.get();
        if (TextUtils.isEmpty(myLinkStreamName)) {

        }
        LiveConfigManger liveConfigManger = LiveConfigManger.getInstance();
        return new LinkInputItem(YY.getUid(),
                YY.getNickname(),
                liveConfigManger.getSubSid(),
                myLinkStreamName,
                liveConfigManger.videoWidth(),
                liveConfigManger.videoHeight());
    }

    private void notifyLinkLayouts(MVideoSytaToStat ownerState, ArrayList<MVideoMicSeatStat> seats) {
        List<LinkInputItem> inputDatas = new ArrayList<>();
        boolean isMeOwner = ownerState.getLOwnerUid() == YY.getUid();
        if (isMeOwner) {
            LinkInputItem myLinkInputItem = myLinkInputItem();
            inputDatas.add(0, myLinkInputItem);
        } else {
            String streamName = ownerState.getTContext().get("streamName");
            // A remote owner without a stream name contributes no input; missing width or height
            // parse to 0.
            if (!TextUtils.isEmpty(streamName)) {
                int width = Utils.parseInt(ownerState.getTContext().get("width"), 0);
                int height = Utils.parseInt(ownerState.getTContext().get("height"), 0);
                long sid = ownerState.getLSubCid();
                long uid = ownerState.getLOwnerUid();
                String nick = ownerState.getSOwnerNick();
                LinkInputItem linkInputItem = new LinkInputItem(uid, nick, sid, streamName, width, height);
                inputDatas.add(linkInputItem);
            }
        }
        for (MVideoMicSeatStat item : seats) {
            // Only seats in state 2 (linking) take part in the layout; null entries are skipped.
            if (item != null && item.getIState() == 2) {
                if (item.getLUid() == YY.getUid()) {
                    LinkInputItem myLinkInputItem = myLinkInputItem();
                    inputDatas.add(0, myLinkInputItem);
                } else {
                    String streamName = item.getTContext().get("streamName");
                    if (!TextUtils.isEmpty(streamName)) {
                        int width = Utils.parseInt(item.getTContext().get("width"), 0);
                        int height = Utils.parseInt(item.getTContext().get("height"), 0);
                        long sid = item.getLSubCid();
                        long uid = item.getLUid();
                        String nick = item.getSNick();
                        LinkInputItem linkInputItem = new LinkInputItem(uid, nick, sid, streamName, width, height);
                        inputDatas.add(linkInputItem);
                    }
                }
            }
        }
        L.info(TAG, " send LinkOutDataCome " + inputDatas.size());
        // A layout is produced only with at least two inputs, since one stream alone is not a
        // multi-link layout.
        if (inputDatas.size() > 1) {
            long gameId = LiveConfigManger.getInstance().getGameId();
            LinkOutputData linkOutputData = LinkLayoutHepler.outputData(gameId, inputDatas);
            ArkUtils.send(new HuyaSdkInterface.LinkOutDataCome(linkOutputData));
        }
    }

    /**
     * Only an inviting seat that belongs to the local user needs handling here; invites to other
     * users need no action.
     */
    private void sytaToInviting(MVideoSytaToStat ownerState, MVideoMicSeatStat oldSeatStat,
                                 MVideoMicSeatStat seatStat) {
        if (ownerState == null || seatStat == null) {
            return;
        }
        L.info(TAG, "onUserDealInviting ownerState=%s, seatStat=%s",
                ownerState, seatStat);

        if (seatStat.lUid == YY.getUid()) {
            onInviteMe(ownerState, seatStat, oldSeatStat);
        }
    }

    /**
     * Rejects the invite when anchor link is off in the channel config, when the callback reports
     * another link already started, or when the session is PK-type; otherwise marks anchor link
     * on, posts InviteMe and starts the countdown. The first two rejects set iState to 0 on the
     * seat inside the accepted notify.
     */
    private void onInviteMe(MVideoSytaToStat ownerState, MVideoMicSeatStat seatStat, MVideoMicSeatStat oldSeatStat) {
        L.info(TAG, "onInviteMe owner uid=%d", ownerState.lOwnerUid);
        if (!ChannelConfig.anchorLinkOn()) {
            L.info(TAG, "onInviteMe anchorLinkOff return");
            reject(ownerState, seatStat.getIPos(), null);
            seatStat.iState = 0; // 设置主播已拒绝
            return;
        }

        // mCallback is a weak reference, so the callback may already be gone; then the other-link
        // check is skipped.
        ISytaToCallback callback = mCallback != null ? mCallback.get() : null;
        if (callback != null && callback.multiLinkOtherLinkStarted()) {
            String errMsg = BaseApp.gContext.getString(R.string.link_reject);
            reject(ownerState, seatStat.getIPos(), errMsg);
            seatStat.iState = 0; // 设置主播已拒绝
            return;
        }

        if (isPKLink(ownerState.getTContext())) { // star show
            L.error(TAG, "onInviteMe, Star show");

            String errMsg = BaseApp.gContext.getString(R.string.link_reject);
            reject(ownerState, seatStat.getIPos(), errMsg);
            return;
        }

        FunSwitch.i().anchorLink.set(true);
        ArkUtils.send(new MultiLinkEvent.InviteMe());

        // invite countdown
        mInviteCountdown.resetAndStart(1000, new Runnable() {
            @Override
            public void run() {
                inviteCountdown();
            }
        });
    }

    /**
     * Latest notify accepted by handleNewNotify; null after clearAndStopLink.
     */
    private YYServiceCallback.AnchorLinkStatNotify mLastAnchorLinkStatNotify = null;
    /**
     * Stops when no notify is cached or my seat there is not in state 1. Otherwise the time left
     * is 60 minus seconds since iUpdateTime: iUpdateTime 1000 and now 1061 gives 61 elapsed and -1
     * left, so the timer stops and the invite is rejected with no message.
     */
    private void inviteCountdown() {
        if (mLastAnchorLinkStatNotify == null ||
                mLastAnchorLinkStatNotify.tStat == null ||
                mLastAnchorLinkStatNotify.vSeats == null ||
                SytaToHelper.seatState(SytaToHelper.getMySeat(mLastAnchorLinkStatNotify.tStat, mLastAnchorLinkStatNotify.vSeats)) != 1) {
            mInviteCountdown.stop();
            return;
        }
        MVideoMicSeatStat seatStat = SytaToHelper.getMySeat(mLastAnchorLinkStatNotify.tStat, mLastAnchorLinkStatNotify.vSeats);

        final int timeout = 60; // 60秒超时
        final int elapsedStartSeconds = ((int) (System.currentTimeMillis() / 1000)) - seatStat.iUpdateTime;
        int countDown = timeout - elapsedStartSeconds;
        if (countDown <= 0) { // timeout
            mInviteCountdown.stop();

            reject(mLastAnchorLinkStatNotify.tStat, seatStat.iPos, null);
        }
    }

    /**
     * Records the inviting owner in the recent inviter list with type 1 before sending the reject
     * for the given position and session; a null owner state sends nothing.
     */
    private void reject(MVideoSytaToStat micStat, int pos, String errMsg) {
        // 添加到 拒绝 列表
        if (micStat != null) {
            CacheUtils.addRecentInviterData(new RecentInviterData(
                micStat.lOwnerUid,
                micStat.sOwnerNick,
                micStat.sOwnerIcon,
                micStat.iOwnerRoomId,
                com.duowan.live.live.living.multilink.Utils.isPcSourceType(micStat.iSourceType),
                1
            ));

            reject(pos, micStat.lSessionId, errMsg);
        }
    }

    /**
     * A PK link is one whose context "sytatoType" equals "2".
     */
    private boolean isPKLink(Map<String, String> context) {
        return StringUtils.equal(context.get("sytatoType"), "2");
    }

    /**
     * Starts heartbeat and link only when my own seat moves from state 1 to 2, so a seat that
     * first appears already linking, with no cache, does not start them here. Both sides add the
     * other party to the recent-link list; the joining user also records the owner as inviter with
     * type 2.
     */
    private void sytaToLinking(MVideoSytaToStat ownerState, MVideoMicSeatStat oldSeatStat,
                                MVideoMicSeatStat seatStat, final boolean showOtherEnterToast) {
        if (ownerState == null || seatStat == null) {
            return;
        }
        L.info(TAG, "onUserDealLinking ownerState=%s, seatStat=%s",
                ownerState, seatStat);

        // mine agree
        if (seatStat.lUid == YY.getUid() && oldSeatStat != null &&
                oldSeatStat.iState == 1 && seatStat.iState == 2) {
            // start heartbeat
            startConversationHeartBeat(seatStat.iPos, ownerState.lSessionId);
            // link start
            startLink(ownerState.lOwnerUid, ownerState.lSessionId);
        }

        final boolean isMeOwner = ownerState.lOwnerUid == YY.getUid();
        final boolean isMeTheUser = seatStat.lUid == YY.getUid();
        if (isMeOwner) {
            // 添加到 最近连麦 列表
            CacheUtils.addToRecentLink(new RecentData(seatStat.lUid, seatStat.sNick, seatStat.sIcon, seatStat.iRoomId,
                    com.duowan.live.live.living.multilink.Utils.isPcSourceType(seatStat.iSourceType)));
        } else if (isMeTheUser) {
            // 添加到 最近连麦 列表
            CacheUtils.addToRecentLink(new RecentData(ownerState.lOwnerUid, ownerState.sOwnerNick, ownerState.sOwnerIcon, ownerState.iOwnerRoomId,
                    com.duowan.live.live.living.multilink.Utils.isPcSourceType(ownerState.iSourceType)));
            CacheUtils.addRecentInviterData(new RecentInviterData(
                    ownerState.lOwnerUid,
                    ownerState.sOwnerNick,
                    ownerState.sOwnerIcon,
                    ownerState.iOwnerRoomId,
                    com.duowan.live.live.living.multilink.Utils.isPcSourceType(ownerState.iSourceType),
                    2
            ));
        }

        // Toasts are posted through BaseApp.runAsync: the joiner sees their own enter toast,
        // others see who joined unless they are the owner or showOtherEnterToast is false.
        BaseApp.runAsync(new Runnable() {
            @Override
            public void run() {
                if(isMeTheUser) {
                    ArkToast.show(R.string.you_enter_multi_link);
                } else if (!isMeOwner && showOtherEnterToast) {
                    ArkToast.show(BaseApp.gContext.getResources().getString(
                            R.string.user_enter_multi_link, seatStat.sNick));
                }
            }
        });
    }

    /**
     * Session id and position must be set before start so the heartbeat reports for this seat.
     */
    private void startConversationHeartBeat(int pos, long sessionId) {
        mConversationHeartBeat.setSessionId(sessionId);
        mConversationHeartBeat.setPos(pos);
        mConversationHeartBeat.start();
    }

    /**
     * Needs the cached seat, since the old state decides what ended. If the old seat was mine,
     * heartbeat and link stop and anchor link is switched off. An old inviting seat leads to
     * cancel, reject with the server message, or timeout with no message; an old linking seat
     * leads to a quit.
     */
    private void sytaToEnd(MVideoSytaToStat ownerState, MVideoMicSeatStat oldSeatStat, MVideoMicSeatStat seatStat, boolean ownerHangup) {
        if (ownerState == null || oldSeatStat == null) {
            return;
        }
        L.info(TAG, "onUserDealLinkEnd ownerState=%s, oldSeatStat=%s",
                ownerState, oldSeatStat);

        if (oldSeatStat.lUid == YY.getUid()) { // mine operate
            // heart beat stop
            stopHeartBeat();

            // link stop
            stopLink();

            FunSwitch.i().anchorLink.set(false);
        }

        if (LinkData.isInviting(oldSeatStat)) {
            if (LinkData.isCancelInvite(oldSeatStat, seatStat)) {
                onCancelInvite(ownerState, oldSeatStat, seatStat);
            } else if (LinkData.isReject(seatStat)) {
                String message = errMsg(seatStat.getTContext());
                onUserReject(oldSeatStat, ownerState.lOwnerUid == YY.getUid() ? true : false, message);
            } else if (LinkData.isInviteTimeout(seatStat)) {
                onUserReject(oldSeatStat, ownerState.lOwnerUid == YY.getUid() ? true : false, null);
            }
        } else if (LinkData.isLinking(oldSeatStat)) {
            // The new seat may be null; only iCurAction 12 is treated as a kick.
            boolean isKick = seatStat != null && seatStat.iCurAction == 12;
            onUserQuit(ownerState, oldSeatStat, ownerState.lOwnerUid == YY.getUid(), isKick, ownerHangup);
        }
    }

    /**
     * The invited user sees a cancel toast naming the owner and records the owner as inviter with
     * type 3; the owner sees a separate cancelled toast.
     */
    public void onCancelInvite(MVideoSytaToStat ownerState, MVideoMicSeatStat oldSeatStat, MVideoMicSeatStat seatStat) {
        L.info(TAG, "onCancelInvite owner uid=%d, uid=%d",
                ownerState.lOwnerUid, seatStat.lUid);
        if (oldSeatStat != null && oldSeatStat.lUid == YY.getUid()) { // is value for me
            // 添加到 拒绝 列表
            BaseApp.runAsync(new Runnable() {
                @Override
                public void run() {
                    ArkToast.show(BaseApp.gContext.getString(
                            R.string.multi_link_cancel_invite, ownerState.sOwnerNick));
                }
            });
            CacheUtils.addRecentInviterData(new RecentInviterData(
                    ownerState.lOwnerUid,
                    ownerState.sOwnerNick,
                    ownerState.sOwnerIcon,
                    ownerState.iOwnerRoomId,
                    com.duowan.live.live.living.multilink.Utils.isPcSourceType(ownerState.iSourceType),
                    3
            ));
        }
        if (ownerState != null && ownerState.lOwnerUid == YY.getUid()) { // is owner
            // toast for owner
            BaseApp.runAsync(new Runnable() {
                @Override
                public void run() {
                    ArkToast.show(BaseApp.gContext.getString(R.string.multi_link_invite_cancelled));
                }
            });
        }
    }

    /**
     * The owner sees the server message or, when empty, a default reject text with the user's
     * nick; other viewers who are not the rejecting user see the quit text; the reject event is
     * posted in every case.
     */
    public void onUserReject(MVideoMicSeatStat seatStat, boolean isMeOwner, String message) {
        BaseApp.runAsync(new Runnable() {
            @Override
            public void run() {
                final boolean isMeTheUser = seatStat.lUid == YY.getUid();
                if (isMeOwner) {
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtil.showToast(message, true);
                    } else {
                        ToastUtil.showToast(BaseApp.gContext.getResources().getString(R.string.user_reject_multi_link, seatStat.sNick), true);
                    }
                } else if (!isMeTheUser) {
                    ToastUtil.showToast(BaseApp.gContext.getResources().getString(R.string.user_quit_multi_link, seatStat.sNick), true);
                }
                ArkUtils.send(new MultiLinkEvent.onUserReject());
            }
        });
    }

    /**
     * The owner sees who quit unless it is themselves; the quitting user sees a kick toast naming
     * the owner or a plain quit toast; others see who quit unless the owner hung up the whole
     * session.
     */
    public void onUserQuit(MVideoSytaToStat micStat, MVideoMicSeatStat seatStat, boolean isMeOwner, final boolean isKick,
                           final boolean ownerHangup) {
        BaseApp.runAsync(new Runnable() {
            @Override
            public void run() {
                final boolean isMeTheUser = seatStat.lUid == YY.getUid();
                if (isMeOwner) {
                    if (!isMeTheUser) {
                        ArkToast.show(BaseApp.gContext.getResources().getString(R.string.user_quit_multi_link, seatStat.sNick));
                    }
                } else {
                    if (isMeTheUser) {
                        if (isKick) {
                            ArkToast.show(BaseApp.gContext.getResources().getString(R.string.you_kick_multi_link, micStat.sOwnerNick));
                        } else {
                            ArkToast.show(R.string.you_quit_multi_link);
                        }
                    } else {
                        if (!ownerHangup) {
                            ArkToast.show(BaseApp.gContext.getResources().getString(R.string.user_quit_multi_link, seatStat.sNick));
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns null, not an empty list, when no seat is inviting; only meaningful during
     * handleNewNotify.
     */
    private List<Integer> getInvitingPosList() {
        List<Integer> list = null;
        if (!FP.empty(mInviteActionList)) {
            list = new ArrayList<>();
            for (MultiLinkActionData data : mInviteActionList) {
                MVideoMicSeatStat seatStat = data.seatData.getSeatStat();
                if (seatStat != null) {
                    list.add(seatStat.iPos);
                }
            }
        }
        return list;
    }

    /**
     * 主播主动退出
     * */
    private void onOwnerHangup() {
        ArkToast.show(R.string.you_quit_multi_link);
    }

    /**
     * Owner side: the invite heartbeat covers all inviting positions and the conversation
     * heartbeat uses position 0. The link starts when the cache had no linking seat and this
     * notify has one, and stops on the reverse, so repeated notifies with unchanged linking do not
     * restart it.
     */
    private void onOwnerDealAll(YYServiceCallback.AnchorLinkStatNotify cacheData, MVideoSytaToStat ownerState) {
        List<Integer> invitingPosList = getInvitingPosList();
        if (!FP.empty(invitingPosList)) {
            mInviteHeartBeat.setSessionId(ownerState.lSessionId);
            mInviteHeartBeat.setPosList(invitingPosList);
            mInviteHeartBeat.start();
        } else {
            mInviteHeartBeat.stop();
        }

        if (!FP.empty(mLinkingActionList)) {
            mConversationHeartBeat.setSessionId(ownerState.lSessionId);
            mConversationHeartBeat.setPos(0);
            mConversationHeartBeat.start();
        } else {
            mConversationHeartBeat.stop();
        }

        // link control
        boolean newSwitch = !FP.empty(mLinkingActionList);
        boolean oldSwitch = cacheData != null && SytaToHelper.hasLinking(cacheData.tStat, cacheData.vSeats);
        if (newSwitch && !oldSwitch) {
            startOwnerLink(ownerState);
        } else if (!newSwitch && oldSwitch) {
            stopLink();
            stopHeartBeat();
        }
    }

    /**
     * The first-video reset event is sent before StartLink, so the following first link video
     * counts as new for this session.
     */
    private void startOwnerLink(MVideoSytaToStat ownerState) {
        L.info(TAG, "startOwnerLink");
        ArkUtils.send(new LiveEvent.ResetFirstLinkVideoCome());
        long sponsorUid = ownerState.getLOwnerUid();
        long sessionId = ownerState.getLSessionId();
        ArkUtils.send(new LiveEvent.StartLink(sponsorUid, sessionId));
    }

    @Override
    public void onAnchorVideoLinkRespFail(LiveCallback.SendAnchorLinkReqFail notify) {
    }

    @Override
    public void onAnchorVideoLinkRespSuccess(LiveCallback.SendAnchorLinkReqSuccess notify) {
        // Only action 3 shows the invite success toast; other actions are silent.
        if(notify.rsp.getIAction() == 3) {
            ToastUtil.showToast(R.string.multi_link_invite_successed, true);
        }
    }

    @Override
    public void kickUser(int pos, long uid, long sessionId) {
        ReqHelper.kickUser(pos, uid, sessionId);
    }

}
