/*
 * Runs multi-anchor linking (连麦) for one activity, sitting between bus signals, the seat model in
 * AnchorLinkManager and the dialogs in DialogManager. Signals arrive through @IASlot methods once
 * onCreate registers with SignalCenter, and seat stats from them are pushed into mLinkManager.
 * mLinkManager then calls back through the Listener methods here, which show toasts, open or
 * refresh dialogs, record recent partners in CacheUtils and send events such as SwitchHYSteamPush.
 * Dialog callbacks flow back into mLinkManager as accept, reject, invite or kick requests.
 * onDestroy stops the invite timer before tearing down mLinkManager and unregistering, so no tick
 * runs against a destroyed link.
 */
package com.duowan.live.live.living.multilink;

import android.app.Activity;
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
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.anchorlink.AnchorLinkManager;
import com.duowan.live.live.living.anchorlink.LinkData;
import com.duowan.live.live.living.anchorlink.ReqHelper;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;
import com.duowan.live.one.util.EasyTimer;
import com.dallevex.ciku.apm.MonitorCenter;
import com.dallevex.ciku.apm.model.SytaToData;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class MultiLinkManager implements AnchorLinkManager.Listener, MultiLinkActionFragment.Listener, InviteUserActionFragment.Listener, LinkedUserActionFragment.Listener, InviteResponseFragment.Listener, DialogManager.Listener {
    private final static String TAG = "MultiLinkManager_anchor_link" ;

    /**
     * Held weakly so this manager does not keep a finished activity alive; every use that needs
     * the activity goes through checkValidActivity first.
     */
    private final WeakReference<Activity> mActivity;
    /**
     * Owns the seat and owner state that every decision below reads; this class never stores its
     * own copy.
     */
    private final AnchorLinkManager mLinkManager;
    private final DialogManager mDialogManager;

    //接受邀请超时
    private EasyTimer mInviteCountdown = new EasyTimer();

    public MultiLinkManager(Activity activity) {
        mActivity = new WeakReference<>(activity);
        mLinkManager = new AnchorLinkManager(this);
        mDialogManager = new DialogManager(activity);
        mDialogManager.setListener(this);
    }

    public void createInviteTipView(Context context, LinearLayout parent) {
        mDialogManager.createInviteTipView(context, parent);
    }

    public void onCreate() {
        L.info(TAG, "onCreate");
        SignalCenter.register(this);
        mLinkManager.onCreate();
    }

    public void onDestroy() {
        L.info(TAG, "onDestroy");
        mInviteCountdown.stop();
        mLinkManager.onDestroy();
        SignalCenter.unregister(this);
    }

    public void onCloseLink() {
        mLinkManager.quitLink();
    }

    @IASlot(executorID = 1)
    public void onAnchorLinkStatNotify(YYServiceCallback.AnchorLinkStatNotify notify) {
        // When the star-show PK switch is on, seat stats are left to that feature and the link
        // model here is not updated.
        if(Properties.openStarShowPk.get())return;//连麦为星娱pk的开关的时候，此处逻辑不用了
        if (notify != null) {
            mLinkManager.setData(notify.tStat, notify.vSeats);
        }
    }

    @IASlot(executorID = 1)
    public void onSwitchLinkVideo(LiveEvent.SwitchAnchorLink notify) {
        L.info(TAG, "showMultiAction");
        mDialogManager.showMultiAction(this);
        // The panel is shown first so that multiAction() returns the fragment that receives the
        // current link data.
        mDialogManager.multiAction().setData(mLinkManager.linkData());
    }

    @Override
    public void onQuitLink() {
        if (!checkValidActivity()) {
            L.error(TAG, "onQuitLink invalid activity");
            return;
        }
        // The message differs for the link owner, who ends the whole link, and for a seated user,
        // who only leaves it; quitLink runs only on the positive button.
        new LiveAlert.Builder(mActivity.get())
                .title(R.string.tips)
                .message(mLinkManager.isMeOwner() ? R.string.multi_link_quit_tips : R.string.multi_link_user_quit_tips)
                .negative(R.string.cancel)
                .positive(R.string.confirm)
                .cancelable(false)
                .onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            MultiLinkManager.this.onCloseLink();
                        }
                    }
                })
                .show();
    }

    /**
     * 进入消息列表
     */
    @Override
    public void onRecentInviters() {
        mDialogManager.showInviteResponse(this);
        if (mDialogManager.inviteResponse() == null) {
            return;
        }
        // Owner and seat are passed only while someone is inviting me, so the list shows a pending
        // invite only when one exists.
        mDialogManager.inviteResponse().setSeatInfo(mLinkManager.isMeInviting() ? mLinkManager.ownerState() : null,mLinkManager.isMeInviting() ? mLinkManager.mySeat() : null);
    }

    /**
     * 邀请设置
     */
    @Override
    public void onInviteSetting() {
        mDialogManager.hideMultiAction();
        mDialogManager.showInviteSetting();
    }

    @Override
    public void onOwnerClick() {
        L.info(TAG, "onOwnerClick");
    }

    @Override
    public void onSeatClick(int pos) {
        L.info(TAG, "onSeatClick, pos=%d", pos);
        final boolean isMeOwner = mLinkManager.isMeOwner();
        MVideoMicSeatStat seatStat = mLinkManager.seatByPos(pos);
        if (LinkData.isInviting(seatStat)) {
            //邀请位
            if (isMeOwner) {
                mDialogManager.showInviteUserAction(this);
                mDialogManager.inviteUserAction().setData(seatStat.lUid, true);
            }

        } else if (LinkData.isLinking(seatStat)) {
            //正常连麦位
            if (seatStat.lUid != YY.getUid()) {
                //别人
                mDialogManager.showLinkedUserAction(this);
                mDialogManager.linkedUserAction().setUser(isMeOwner, seatStat);
            }

        } else {
            //空位
            if (!mLinkManager.isMeInPos()) {
                mDialogManager.showInvite();
            }
        }
    }

    @IASlot(executorID = 1)
    public void onInviteAnchorLink(LiveEvent.InviteAnchorLink notify) {
        mDialogManager.hideInvite();
        // Sent by the online list's Invite button; the picker is hidden before the invite request
        // is sent for the seat chosen by validPos.
        int pos = mLinkManager.validPos(1);
        L.info(TAG, "onInviteAnchorLink uid=%d, pos=%d", notify.uid, pos);
        mLinkManager.invite(pos, notify.uid);
    }

    @Override
    public void onDataChanged(LinkData data) {
        mDialogManager.onDataChanged(data);
    }

    @Override
    public void onInviteMe(MVideoSytaToStat ownerState, MVideoMicSeatStat mySeat, MVideoMicSeatStat oldSeatStat) {
        L.info(TAG, "onInviteMe owner uid=%d", ownerState.lOwnerUid);
        // With anchor linking turned off in channel settings the invite is rejected at once, the
        // local seat state is reset to 0 and the inviter is still logged as a recent inviter with
        // flag 1, the same flag used by onReject.
        if (!ChannelConfig.anchorLinkOn()) {
            L.info(TAG, "onInviteMe anchorLinkOff return");
            ReqHelper.reject(mySeat.getIPos(), ownerState.lSessionId, new HashMap<String, String>());
            mySeat.iState = 0;

            CacheUtils.addRecentInviterData(new RecentInviterData(ownerState.lOwnerUid, ownerState.sOwnerNick,
                    ownerState.sOwnerIcon, ownerState.iOwnerRoomId, Utils.isPcSourceType(ownerState.iSourceType),1));
            return;
        }

        mDialogManager.createInviteResponse(this);
        if (mDialogManager.inviteResponse() != null) {
            mDialogManager.inviteResponse().updateUI();
        }
        ArkUtils.send(new MultiLinkEvent.InviteMe());

        // Each timer tick checks the seat's age; the invite response dialog is created first so
        // the user can answer before the timeout.
        mInviteCountdown.resetAndStart(1000, new Runnable() {
            @Override
            public void run() {
                inviteCountdown();
            }
        });
    }

    private void inviteCountdown() {
        // The countdown only applies while my seat is still in state 1; any other state, or
        // missing owner or seat data, means the invite was answered or withdrawn, so the timer
        // stops.
        if (mLinkManager.ownerState() == null || mLinkManager.mySeat() == null
                || mLinkManager.mySeat().iState != 1) {
            mInviteCountdown.stop();
            return;
        }

        // Seconds left of a 60 second window counted from the seat's update time, e.g. updated at
        // 1000 and now 1045 gives 15; at 1060 or later it is zero or less and the invite is
        // rejected automatically.
        int countDown = 60 - ((int) (System.currentTimeMillis() / 1000L) - mLinkManager.mySeat().iUpdateTime);
        if (countDown <= 0) {
            mInviteCountdown.stop();

            //超时自动拒绝
            mLinkManager.reject(null);
        }
    }

    @Override
    public void onCancelInvite(MVideoSytaToStat ownerState, MVideoMicSeatStat mySeat) {
        L.info(TAG, "onCancelInvite owner uid=%d", ownerState.lOwnerUid);
        // Only the invited user is told; other viewers of the cancel get no toast.
        if (mySeat != null && mySeat.lUid == YY.getUid()) {
            ArkToast.show(BaseApp.gContext.getString(R.string.multi_link_cancel_invite, ownerState.sOwnerNick));
            ArkUtils.send(new MultiLinkEvent.CancelInviteMe());
        }
    }

    @Override
    public void onUserLinked(MVideoSytaToStat ownerState, MVideoMicSeatStat seatStat) {
        // The owner records the new user as a recent link, the user records the owner, and anyone
        // else records nothing.
        final boolean isMeOwner = (ownerState.lOwnerUid == YY.getUid());
        final boolean isMeTheUser = (seatStat.lUid == YY.getUid());
        if (isMeOwner) {
            CacheUtils.addToRecentLink(new RecentData(seatStat.lUid, seatStat.sNick, seatStat.sIcon, seatStat.iRoomId, Utils.isPcSourceType(seatStat.iSourceType)));
        } else if (isMeTheUser) {
            CacheUtils.addToRecentLink(new RecentData(ownerState.lOwnerUid, ownerState.sOwnerNick, ownerState.sOwnerIcon, ownerState.iOwnerRoomId, Utils.isPcSourceType(ownerState.iSourceType)));
        }

        //Toast
        if (isMeTheUser) {
            ArkToast.show(R.string.you_enter_multi_link);
        } else if (!isMeOwner) {
            ArkToast.show(BaseApp.gContext.getResources().getString(R.string.user_enter_multi_link, seatStat.sNick));
        }

        // Only the two parties of the link switch their push stream.
        if (isMeOwner || isMeTheUser) {
            ArkUtils.send(new LiveInterface.SwitchHYSteamPush());
        }
    }

    @Override
    public void onUserReject(MVideoMicSeatStat seatStat, boolean isMeOwner) {
        final boolean isMeTheUser = (seatStat.lUid == YY.getUid());
        if (isMeOwner) {
            ArkToast.show(BaseApp.gContext.getResources().getString(R.string.user_reject_multi_link, seatStat.sNick));
        } else {
            if (!isMeTheUser) {
                ArkToast.show(BaseApp.gContext.getResources().getString(R.string.user_quit_multi_link, seatStat.sNick));
            } else {
                if (mDialogManager.inviteResponse() != null) {
                    mDialogManager.inviteResponse().setSeatInfo(null, null);
                    mDialogManager.inviteResponse().updateUI();
                }
            }
        }
    }

    @Override
    public void onUserQuit(MVideoSytaToStat ownerState, MVideoMicSeatStat seatStat, boolean isMeOwner, boolean isKick) {
        final boolean isMeTheUser = (seatStat.lUid == YY.getUid());
        if (isMeOwner) {
            if (!isMeTheUser) {
                // The activity is checked because its resources are used here, unlike the BaseApp
                // context used elsewhere.
                if (checkValidActivity()) {
                    ArkToast.show(mActivity.get().getResources().getString(R.string.user_quit_multi_link, seatStat.sNick));
                }
            } else {
                //自己退出
            }
        } else {
            if (isMeTheUser) {
                if (isKick) {
                    ArkToast.show(BaseApp.gContext.getResources().getString(R.string.you_kick_multi_link, ownerState.sOwnerNick));
                } else {
                    ArkToast.show(R.string.you_quit_multi_link);
                }
            } else {
                if (checkValidActivity()) {
                    ArkToast.show(mActivity.get().getResources().getString(R.string.user_quit_multi_link, seatStat.sNick));
                }
            }
        }
    }

    @Override
    public void onAccept(MVideoSytaToStat ownerState) {
        // Accepting closes the response dialog, logs the inviter with flag 0 and switches the
        // stream push.
        mLinkManager.accept();
        mDialogManager.hideInviteResponse();

        CacheUtils.addRecentInviterData(new RecentInviterData(ownerState.lOwnerUid, ownerState.sOwnerNick,
                ownerState.sOwnerIcon, ownerState.iOwnerRoomId, Utils.isPcSourceType(ownerState.iSourceType),0));
        //hy连麦播放
        ArkUtils.send(new LiveInterface.SwitchHYSteamPush());
    }

    @Override
    public void onReject(MVideoSytaToStat ownerState) {
        mLinkManager.reject(null);

        CacheUtils.addRecentInviterData(new RecentInviterData(ownerState.lOwnerUid, ownerState.sOwnerNick,
                ownerState.sOwnerIcon, ownerState.iOwnerRoomId, Utils.isPcSourceType(ownerState.iSourceType),1));
    }

    @Override
    public void onClickRecentInviter(RecentInviterData data) {

    }

    @Override
    public void onCancelInvite(long uid) {
        // Cancelling an invite removes the invited user through kickUser, the same request used to
        // remove a linked user.
        mDialogManager.hideInviteUserAction();
        mLinkManager.kickUser(uid);
    }

    @Override
    public void onInvite(long uid) {
    }

    @Override
    public void onKickUser(MVideoMicSeatStat seatStat) {
        if (seatStat == null) {
            L.error(TAG, "onKickUser seatStat == null");
            return;
        }
        mLinkManager.kickUser(seatStat.lUid);
    }

    @Override
    public void onCheckAnchorInfo(MVideoMicSeatStat seatStat) {
        if (seatStat == null) {
            L.error(TAG, "onCheckAnchorInfo seatStat == null");
            return;
        }
        mDialogManager.showUserInfo(seatStat.lUid, seatStat.sNick, seatStat.sIcon);
    }

    @Override
    public void onRecentInvite(boolean fromSetting) {
        if (!mLinkManager.isMeInviting() && !fromSetting) {
            mDialogManager.showMultiAction(this);
            mDialogManager.multiAction().setData(mLinkManager.linkData());
        } else {
            mDialogManager.showInviteResponse(this);
            if (mDialogManager.inviteResponse() != null) {
                mDialogManager.inviteResponse().setSeatInfo(mLinkManager.isMeInviting() ? mLinkManager.ownerState() : null,
                        mLinkManager.isMeInviting() ? mLinkManager.mySeat() : null);
            }
        }
    }

    @IASlot(executorID = 1)
    public void onAnchorLinkFirstFrame(LiveEvent.AnchorLinkFirstFrame anchorLinkFirstFrame){
        MonitorCenter.getInstance().reportSytaToSuccessCount();
        reportPKFirstFrame();
    }

    @IASlot
    public void onCloseAnchorLink(LiveEvent.CloseAnchorLink closeAnchorLink){
        //主播主动请求结束连麦
        mLinkManager.quitLink();
    }

    @IASlot
    public void onCloseAnchorLinkAndStopLive(LiveEvent.CloseAnchorLinkAndStopLive closeAnchorLink){
        //主播主动请求结束连麦并且结束直播
        mLinkManager.quitLink();
        // The link is quit before StopLive is sent, so the link teardown starts before the live
        // ends.
        ArkUtils.send(new LiveInterface.StopLive());
    }

    @IASlot(executorID = 1)
    public void onEndAnchorLink(LiveEvent.EndAnchorLink endAnchorLink){
        //yy通知结束连麦
        mLinkManager.quitLink();
    }

    @IASlot(executorID = 1)
    public void onSytaToActionSuccess(LiveCallback.SendAnchorLinkReqSuccess notify){
        // Request results are skipped under the star-show PK switch, matching
        // onAnchorLinkStatNotify.
        if(Properties.openStarShowPk.get())return;//连麦为星娱pk的开关的时候，此处逻辑就不用了
        mLinkManager.onAnchorVideoLinkRespSuccess(notify);
    }

    @IASlot(executorID = 1)
    public void onSytaToActionFail(LiveCallback.SendAnchorLinkReqFail notify){
        if(Properties.openStarShowPk.get())return;//连麦为星娱pk的开关的时候，此处逻辑就不用了
        mLinkManager.onAnchorVideoLinkRespFail(notify);
    }

    private boolean checkValidActivity() {
        return mActivity.get() != null;
    }

    private void reportPKFirstFrame() {
        SytaToData data = new SytaToData();
        // Records the first linked frame as the successful end stage of the link flow for
        // monitoring.
        data.stage("V").stateCode("0").respCode("0").mark("end").step("onAnchorLinkFirstFrame").reason("连麦成功");
        MonitorCenter.getInstance().reportSytaToData(data);
    }

    public void delayDealInviteMeTip() {
        mDialogManager.delayDealInviteMeTip();
    }

}
