/*
 * Connects anchor PK link signals to an AnchorLinkManager and answers its listener callbacks.
 * onCreate registers the @IASlot methods with SignalCenter and then starts the link manager, and
 * onDestroy undoes this in reverse order. While Properties.openStarShowPk is on, link-state
 * notifications and request success or failure responses go to the manager. The manager then calls
 * back here, and onInviteMe decides whether to accept or reject an invitation. Close and end
 * events quit the link, and the first remote video frame is reported to MonitorCenter.
 */
package com.duowan.live.live.living.starshow.link;

import android.content.Context;

import com.duowan.HUYA.MVideoSytaToStat;
import com.duowan.HUYA.MVideoMicSeatStat;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.asignal.SignalCenter;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.anchorlink.AnchorLinkContext;
import com.duowan.live.live.living.anchorlink.AnchorLinkManager;
import com.duowan.live.live.living.anchorlink.LinkData;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;
import com.dallevex.ciku.apm.MonitorCenter;
import com.dallevex.ciku.apm.model.SytaToData;
import com.yy.hymedia.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

public class PkLinkManager implements AnchorLinkManager.Listener {

    private static final String TAG = "PkLinkManager_anchor_link";

    private final AnchorLinkManager mLinkManager;
    private final WeakReference<Context> mContext;

    /**
     * The context is held only weakly, so this object does not keep it alive.
     */
    public PkLinkManager(Context context) {
        this.mContext = new WeakReference<>(context);
        this.mLinkManager = new AnchorLinkManager(this);
    }

    public void onCreate() {
        L.info(TAG, "onCreate");
        // Slots are registered before the link manager starts, so notifications arriving during
        // its startup are delivered.
        SignalCenter.register(this);
        this.mLinkManager.onCreate();
    }

    public void onDestroy() {
        L.info(TAG, "onDestroy");
        this.mLinkManager.onDestroy();
        SignalCenter.unregister(this);
    }

    @IASlot(executorID = 1)
    public void onAnchorLinkStatNotify(YYServiceCallback.AnchorLinkStatNotify notify) {
        // The feature flag is read on each notification, so turning it off stops forwarding right
        // away.
        if (!Properties.openStarShowPk.get()) {
            return;
        }
        if (notify == null) {
            return;
        }
        // Hands the session state and seat list to the manager, which compares them and fires the
        // listener callbacks.
        this.mLinkManager.setData(notify.tStat, notify.vSeats);
    }

    public void inviteAnchorPk(long uid) {
        L.info(TAG, "inviteAnchorPk uid=%d", uid);
        this.mLinkManager.invite(1, uid);
    }

    @Override
    public void onDataChanged(LinkData data) {

    }

    @Override
    public void onInviteMe(MVideoSytaToStat info, MVideoMicSeatStat seatInfo, MVideoMicSeatStat oldSeat) {
        // Logs and reports the notification first. It acts only when there was no previous seat or
        // that seat's state is 0. It rejects when sytatoType is not "2" or when the two SDK
        // configs differ, and otherwise accepts.
        L.info(TAG, "onInviteMe owner uid=%d", info.lOwnerUid);
        // When the current user owns the session, sytatoType is read from the seat context,
        // otherwise from the session context.
        boolean isMyLink = info.getLOwnerUid() == YY.getUid();

        // The numeric session id is turned into a string for the action report.
        String sessionId = String.valueOf(info.getLSessionId());
        this.mLinkManager.reportSytaToAction("0", "0", "收到连麦通知(onDealInviting)", "onDealInviting", sessionId);

        // When the old seat exists with a non-zero state, the method returns without accepting or
        // rejecting.
        if ((oldSeat == null) || (oldSeat.getIState() == 0)) {

            Map<String, String> context;

            if (isMyLink) {
                context = seatInfo.getTContext();
            } else {
                context = info.getTContext();
            }
            // Any sytatoType other than "2", including a missing key, is rejected.
            if (!StringUtils.equal(context.get("sytatoType"), "2")) {
                L.error(TAG, "onDealInviting, Star show");
                String errMsg = BaseApp.gContext.getString(R.string.user_in_pk_reject_link);
                this.mLinkManager.reject(errMsg);
                return;
            }

            // Unlike sytatoType, the other side's SDK config is always read from the session
            // context, whoever owns the link.
            int otherSdkConfig = this.mLinkManager.sdkConfig(info.getTContext());
            int mySdkConfig = AnchorLinkContext.mySdkConfig();
            // Compares plain integers, so for example 3 against 3 passes, while 3 against 4
            // rejects with the mismatch message.
            if (otherSdkConfig != mySdkConfig) {
                L.error(TAG, "other sdkConfig is not equal to mine, others=%d, mine=%d", otherSdkConfig, mySdkConfig);
                String errMsg = BaseApp.gContext.getString(R.string.anchor_link_upload_not_match);
                this.mLinkManager.reject(errMsg);
                return;
            }

            // Accepts into the position of the seat that was offered, under the current session
            // id.
            this.mLinkManager.accept(seatInfo.getIPos(), info.getLSessionId());
        }
    }

    @Override
    public void onCancelInvite(MVideoSytaToStat info, MVideoMicSeatStat seatInfo) {

    }

    @Override
    public void onUserLinked(MVideoSytaToStat info, MVideoMicSeatStat seatInfo) {
        // Only logs; the link itself is managed by mLinkManager.
        L.info(TAG, "onUserLinked owner uid=%d, seat uid=%d", info.lOwnerUid, seatInfo.lUid);

    }

    @Override
    public void onUserReject(MVideoMicSeatStat seatInfo, boolean isMyLink) {
        L.info(TAG, "onUserReject seat uid=%d, isMeOwner=%b", seatInfo.lUid, isMyLink);

    }

    @Override
    public void onUserQuit(MVideoSytaToStat info, MVideoMicSeatStat userMicInfo, boolean isMyLink, boolean isKick) {
        L.info(TAG, "onUserQuit seat uid=%d, isMeOwner=%b", userMicInfo.lUid, isMyLink);

    }

    @IASlot(executorID = 1)
    public void onAnchorLinkFirstFrame(LiveEvent.AnchorLinkFirstFrame anchorLinkFirstFrame) {
        L.info(TAG, "onAnchorLinkFirstFrame");
        // Counts one successful link in the monitor and then sends the detailed stage record.
        MonitorCenter.getInstance().reportSytaToSuccessCount();
        reportPKFirstFrame();
    }

    @IASlot
    public void onCloseAnchorLink(LiveEvent.CloseAnchorLink closeAnchorLink) {
        L.info(TAG, "onCloseAnchorLink");
        this.mLinkManager.quitLink();
    }

    @IASlot
    public void onCloseAnchorLinkAndStopLive(LiveEvent.CloseAnchorLinkAndStopLive closeAnchorLink) {
        L.info(TAG, "onCloseAnchorLinkAndStopLive");
        this.mLinkManager.quitLink();
        // The link is quit before StopLive is posted, so the session ends before the broadcast
        // stops.
        ArkUtils.send(new LiveInterface.StopLive());
    }

    @IASlot(executorID = 1)
    public void onEndAnchorLink(LiveEvent.EndAnchorLink endAnchorLink) {
        L.info(TAG, "EndAnchorLink");
        this.mLinkManager.quitLink();
    }

    private void reportPKFirstFrame() {
        // Builds an end-of-flow record with state and response code "0", marked as produced by
        // onAnchorLinkFirstFrame.
        SytaToData data = new SytaToData();
        data.stage("V").stateCode("0")
                .respCode("0").mark("end")
                .step("onAnchorLinkFirstFrame").reason("连麦成功");
        MonitorCenter.getInstance().reportSytaToData(data);
    }

    @IASlot(executorID = 1)
    public void onSytaToActionSuccess(LiveCallback.SendAnchorLinkReqSuccess notify) {
        // Guarded by the same flag as link-state notifications, so responses are dropped while
        // star-show PK is off.
        if (!Properties.openStarShowPk.get()) {
            return;
        }
        this.mLinkManager.onAnchorVideoLinkRespSuccess(notify);
    }

    @IASlot(executorID = 1)
    public void onSytaToActionFail(LiveCallback.SendAnchorLinkReqFail notify) {
        if (!Properties.openStarShowPk.get()) {
            return;
        }
        this.mLinkManager.onAnchorVideoLinkRespFail(notify);
    }
}
