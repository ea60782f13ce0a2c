/*
 * Runs the star-show PK flow for the local anchor: it sends and cancels invitations, answers
 * incoming ones, starts and stops PK mode, and draws the PK info bar and the PK menu icon. Events
 * arrive through the @IASlot handlers registered with SignalCenter in onCreate. Each handler
 * updates the shared StarShowPkInviteModel singleton and the flags mIsInviting, mNeedStopPkMode
 * and mIsModeStopping, then sends requests through StarShowPkReqHelper. The model calls back
 * through its Listener methods and emits PKInfo through changedData(), which updatePkBar turns
 * into a bitmap cover. Delayed runnables limit how long the code waits for invitation replies and
 * for a mode stop, while a Timer polls PK info after a successful invite or response.
 */
package com.duowan.live.live.living.starshow.pkinvitelist;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.HUYA.PKInfo;
import com.duowan.HUYA.PKInviteeNotice;
import com.duowan.HUYA.PKPresenterReq;
import com.duowan.HUYA.UserId;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.asignal.SignalCenter;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkToast;
import com.duowan.auk.util.Config;
import com.duowan.auk.util.DensityUtil;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.EllipSize;
import com.duowan.live.common.framework.IPresenter;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.common.StatusBarHelper;
import com.duowan.live.live.living.media.cameralive.SytaToEncodeSizeHelper;
import com.duowan.live.live.living.starshow.Utils;
import com.duowan.live.live.living.starshow.pk.StarShowPKIconContainer;
import com.duowan.live.live.living.starshow.pk.StarShowPkConfirmContainer;
import com.duowan.live.live.living.starshow.pk.StarShowPkConst;
import com.duowan.live.live.living.starshow.pk.StarShowPkInfoContainer;
import com.duowan.live.live.living.virtual.VirtualModelManager;
import com.duowan.live.one.module.huyasdk.event.HuyaSdkCallback;
import com.duowan.live.one.module.huyasdk.event.HuyaSdkInterface;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.liveconfig.LiveConfigManger;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;
import com.duowan.live.one.util.TimeUtils;
import com.duowan.live.one.wup.WupHelper;
import com.google.gson.reflect.TypeToken;
import com.dallevex.ciku.apm.MonitorCenter;
import com.dallevex.ciku.apm.model.SytaToData;
import com.dallevex.live.common.FunSwitch;
import com.duowan.auk.util.FP;
import com.yy.hymedia.glyy.BitmapCoverHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class StarShowPkInviteManager implements IPresenter, StarShowPkInviteModel.Listener {
    private static final String TAG = "starshow_pk";
    /**
     * Used only in the non-mobile branch of updateStarShowPkInfoRectF, together with
     * PK_BAR_DEFAULT_LEFT_MARGIN: a 0.1 margin on each side leaves 1 - 2 * 0.1 = 0.8 of the width,
     * which matches this scale.
     */
    private static final float PK_BAR_DEFAULT_SCALE = 0.8f;
    private static final float PK_BAR_DEFAULT_LEFT_MARGIN = 0.1f;
    /**
     * Divided by the encode height in updateStarShowPkInfoRectF, but used as a dip value in
     * updatePKInfoContainerLayoutParams, so one number serves both units.
     */
    private static final int MOBILE_PK_BAR_DEFAULT_BOTTOM_MARGIN = 49;
    private static final int PC_PK_BAR_DEFAULT_BOTTOM_MARGIN = 2;

    /**
     * Rectangle that goes with the PK bar bitmap in every UpdateBitmapCover event. An empty
     * rectangle means "recompute from the next bitmap"; onUpdateVideoSize and uiStopPkMode empty
     * it, and updatePkBar and onStartLiveStream fill it only while it is empty.
     */
    private RectF mStarShowPkInfoRectF = new RectF();

    private StarShowPKIconContainer mPkMenuContainer;
    /**
     * Besides holding the bar view, a non-null value counts as being in PK mode for isInPKMode.
     * onInviteStarShowPk resets the model only while this is null, and the invitee-cancel path
     * calls Utils.setIsPk(false) only while this is null.
     */
    private StarShowPkInfoContainer mStarShowPkInfoContainer;
    private StarShowConfirmDialog starShowConfirmDialog;
    private StarShowPkConfirmContainer mInviteConfirmContainer;

    private Context mContext;
    private IStarShowPkInvite iStarShowPkInvite;
    private RelativeLayout mRlPkTopParent;
    private RelativeLayout mRlPkInfoParent;
    private LinearLayout mLlFloatingButton;
    private StarShowPkInviteModel mModel;

    /**
     * Starts true and stays true until onPKStart clears it. The timeout, failure and reject paths
     * call stopPkMode only while it is true, so once a PK has started those paths leave the mode
     * running. stopPkMode sets it back to true for the next invitation.
     */
    private boolean mNeedStopPkMode = true;
    /**
     * Set when an outgoing invitation starts. It is cleared by the invite timeout, by a cancel, by
     * a failed invite request and by any inviter response. onStarShowCancelInvite does nothing
     * unless it is set.
     */
    private boolean mIsInviting = false;
    /**
     * Set by stopPkMode. It is cleared 5 s later by mResetPkModeStoppingRunnable, or earlier by
     * onChangedResolution. While it is set, new outgoing invitations are refused with a toast, and
     * incoming ones are answered with error code 2.
     */
    private boolean mIsModeStopping = false;

    /**
     * Volatile because it is read in updatePkBar and written in the watermark handlers. While it
     * is true, updatePkBar returns before touching the bar or the cover.
     */
    private volatile boolean mInZhixuMode = false;

    /**
     * Becomes true only in onUpdateVideoSize, after the bar has been positioned for the link
     * video. updatePkBar and onStartLiveStream draw the bar only while it is true, and
     * uiStopPkMode resets it, so every new PK waits for a fresh video size.
     */
    private AtomicBoolean mIsSetPkBarHeight = new AtomicBoolean(false);

    /**
     * The model is a process-wide singleton, so building a manager first resets any state left by
     * an earlier one. It then takes over as the model's listener and subscribes to the model's
     * PKInfo stream through loadData.
     */
    public StarShowPkInviteManager(Context context, RelativeLayout pkInfoParent, RelativeLayout pkTopParent, LinearLayout floatingButton, IStarShowPkInvite starShowPkInvite) {
        this.mContext = context;
        this.iStarShowPkInvite = starShowPkInvite;
        this.mRlPkTopParent = pkTopParent;
        this.mRlPkInfoParent = pkInfoParent;
        this.mLlFloatingButton = floatingButton;
        mModel = StarShowPkInviteModel.getInstance();
        mModel.reset();
        mModel.setListener(this);
        loadData();
    }

    /**
     * Posted for 30000 ms by invitePkImpl. It is removed by a cancel, a failed invite request, an
     * inviter response, onPKStart and onDestroy. When it fires it sends invitePk with first
     * argument 1 (the same as a cancel) and last argument true, then tears the invitation down.
     */
    private final Runnable mInviteTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            mIsInviting = false;
            // otherData must be read here, before setOtherData(null) at the end clears it.
            long uid = mModel.otherData().uid;
            StarShowPkReqHelper.invitePk(1, mModel.otherData().yyid, uid, true);
            if (mNeedStopPkMode) {
                stopPkMode();
            }
            stopGetPkInfoTimer();
            ChannelConfig.setStarShowPkInviteUid(0);
            mModel.setOtherData(null);
        }
    };

    /**
     * Posted for 20 s in onPKInviteeNotice when the confirm panel is shown. When nobody answers,
     * it responds with error code 1 (the same code reject() uses), closes the dialog and the
     * panel, and clears the opponent.
     */
    private final Runnable mResponseTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // respondPKInvitation reads uid, tid and sid from otherData, so it has to run before
            // setOtherData(null) below.
            respondPKInvitation(1);
            if (starShowConfirmDialog != null) {
                starShowConfirmDialog.dismiss();
            }
            removeInviteConfirm();

            if (mNeedStopPkMode) {
                stopPkMode();
            }
            ChannelConfig.setStarShowPkInviteUid(0);
            mModel.setOtherData(null);
            reportCancelPK("onPKInviteeNotice", "拒绝PK邀请(_E_INVITATION_REJECT_PK)");
        }
    };

    /**
     * Clears the stopping flag 5 s after stopPkMode posts it, unless onChangedResolution clears
     * the flag first and removes this runnable.
     */
    private final Runnable mResetPkModeStoppingRunnable = new Runnable() {
        @Override
        public void run() {
            mIsModeStopping = false;
        }
    };

    /**
     * 生命周期管理
     **/
    @Override
    public void onCreate() {
        SignalCenter.register(this);
        // Starts with no pending invite uid, so an earlier session's target cannot leak into this
        // one.
        ChannelConfig.setStarShowPkInviteUid(0);
    }

    @Override
    public void onDestroy() {
        // The subscription is dropped first, so no bar update runs during teardown. The
        // "reject_star_show_pk" list written by addToRejectStarShowPk is cleared, so rejections
        // are remembered only while this manager lives.
        dispose();
        Config.getInstance(BaseApp.gContext).setStringAsync("reject_star_show_pk", "");
        BaseApp.removeRunAsync(mInviteTimeoutRunnable);
        BaseApp.removeRunAsync(mResponseTimeoutRunnable);
        SignalCenter.unregister(this);
        // stopPkMode posts mResetPkModeStoppingRunnable again, so that runnable is removed only
        // after this call; otherwise it would still fire after destroy.
        if (mModel.isPkModeStart()) {
            stopPkMode();
        }
        BaseApp.removeRunAsync(mResetPkModeStoppingRunnable);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }


    /**
     * pk 邀请
     **/

    @IASlot(executorID = 1)
    public void onInviteStarShowPk(LiveEvent.InviteStarShowPk inviteStarShowPk) {
        // Entry point for an outgoing invitation. onSearchAnchorPkListByUid also re-enters here.
        // Invalid target data, an ongoing PK or a mode stop still in progress end it early.
        if (inviteStarShowPk == null || !inviteStarShowPk.otherData.isValid()) {
            return;
        }

        if (mModel.isPking()) {
            L.info(TAG, "onInviteStarShowPk isInPKMode return");
            return;
        }

        if (mIsModeStopping) {
            L.info(TAG, "onInviteStarShowPk isModeStopping return");
            ArkToast.show(R.string.starshow_pk_mode_reseting);
            return;
        }

        // With no info bar on screen, no PK view is up, so the model is cleared before a new
        // opponent is stored.
        if (mStarShowPkInfoContainer == null) {
            mModel.reset();
        }

        Report.event("Click/Live2/PKmode/Invite", "点击/直播间/ PK模式/邀请");

        mIsInviting = true;
        Utils.setIsPk(true);
        // Casts mContext to Activity to get the fragment manager, so the manager must be built
        // with an Activity context.
        StarShowPkInviteListFragment.getInstance(((Activity) mContext).getFragmentManager()).hide();
        mModel.setOtherData(inviteStarShowPk.otherData);
        UserId userId = WupHelper.getUserId();
        MonitorCenter.getInstance().markSytaTo(String.valueOf(userId.lUid), String.valueOf(inviteStarShowPk.otherData.uid));

        MonitorCenter.getInstance().reportPKStartData("0", String.valueOf(0), "发起PK邀请(onInviteStarShowPk)");
        // If PK mode is already on, the invitation goes out at once. Otherwise startPkMode(true)
        // asks for the mode first, and onStartPKMode sends the invitation when its event has
        // isStarter set.
        if (mModel.isPkModeStart()) {
            invitePkImpl();
        } else {
            StarShowPkReqHelper.startPkMode(true);
        }
    }

    @IASlot(executorID = 1)
    public void onStarShowCancelInvite(LiveEvent.StarShowCancelInvite starShowCancelInvite) {
        // A cancel sends invitePk with first argument 1 and last argument false. Unlike the
        // timeout path, it does not stop PK mode; it refreshes the PK list and stops the link
        // instead.
        if (mIsInviting) {
            mIsInviting = false;
            long uid = mModel.otherData().uid;
            StarShowPkReqHelper.invitePk(1, mModel.otherData().yyid, uid, false);
            BaseApp.removeRunAsync(mInviteTimeoutRunnable);
            Utils.setIsPk(false);
            ChannelConfig.setStarShowPkInviteUid(0);
            mModel.setOtherData(null);
            ArkUtils.send(new LiveCallback.StarShowUpdatePkList());
            ArkUtils.send(new HuyaSdkCallback.StopLink());

            Report.event("Click/Live2/PKmode/Cancel", "点击/直播间/ PK模式/取消PK");
        }
    }

    /**
     * Needs otherData to be set, which both callers ensure. The inviter flag is set before
     * initStarShowProperties because that method passes it along, and the 30000 ms timeout is
     * armed last.
     */
    private void invitePkImpl() {
        long uid = mModel.otherData().uid;
        StarShowPkReqHelper.invitePk(0, mModel.otherData().yyid, uid, false);
        mSelfIsInviter = true;
        initStarShowProperties();
        BaseApp.runAsyncDelayed(mInviteTimeoutRunnable, 30000);
    }

    /**
     * Tells which side started the current PK. invitePkImpl sets it to true; accept() and the
     * non-starter branch of onStartPKMode set it to false. onPKStart uses it so that only the
     * inviter sends InviteAnchorLink.
     */
    private boolean mSelfIsInviter = true;

    /**
     * StartPKMode
     **/
    @IASlot(executorID = 1)
    public void onStartPKMode(LiveCallback.StartPKMode startPKMode) {
        if (startPKMode == null || startPKMode.resp == null) {
            return;
        }

        int iRet = startPKMode.resp.getIRet();

        L.info(TAG, "onStartPKMode, iRet=%d", iRet);
        // Both 0 and 910 count as "mode is on". As a starter the code goes on to invite; otherwise
        // this is the accept path from accept() and answers the pending invitation with 0.
        if (iRet == 0 || iRet == 910) {
            mModel.setPkModeStart(true);
            if (startPKMode.isStarter) {
                invitePkImpl();
            } else {
                respondPKInvitation(0);
                mSelfIsInviter = false;
            }
        } else {
            // For other codes a toast is shown for 903, 905 and 906, and the report falls back to
            // a fixed reason when no case matched. For example, 950 shows no toast and is reported
            // with the fallback text and code "950".
            String reason = null;
            switch (iRet) {
                case 903:
                    reason = BaseApp.gContext.getString(R.string.starshow_pk_unvalidable);
                    ArkToast.show(reason);
                    break;
                case 905:
                    reason = BaseApp.gContext.getString(R.string.starshow_pk_no_privilege);
                    ArkToast.show(reason);
                    break;
                case 910:
                    reason = BaseApp.gContext.getString(R.string.starshow_pk_always_exists);
                    ArkToast.show(reason);
                    break;
                case 906:
                    reason = BaseApp.gContext.getString(R.string.starshow_pk_system_error, iRet);
                    ArkToast.show(reason);
                    break;
            }

            if (TextUtils.isEmpty(reason)) {
                reason = "其他原因(startPkMode)";
            }
            StarShowPkReqHelper.reportStartPKMode(false, reason, String.valueOf(iRet));
            StarShowPkReqHelper.reportNonnormalEnd("onStartPKMode", reason, String.valueOf(iRet));
        }
    }

    @IASlot(executorID = 1)
    public void onInvitePkResp(LiveCallback.InvitePkResp invitePk) {
        if (invitePk == null) {
            return;
        }

        // Only type 0, the request that invitePkImpl sends as invitePk(0, ...), is handled here,
        // so replies to cancels (type 1) are ignored. A failure undoes the invitation; a success
        // starts the 5 s PK-info polling.
        if (invitePk.type == 0) {
            if (!invitePk.isSuccess) {
                mIsInviting = false;
                BaseApp.removeRunAsync(mInviteTimeoutRunnable);
                if (mNeedStopPkMode) {
                    stopPkMode();
                }
                ChannelConfig.setStarShowPkInviteUid(0);
                mModel.setOtherData(null);
            } else {
                startGetPkInfoTimer();
            }
        }
    }

    /**
     * Builds the reply from the notice itself rather than from otherData, because in the refusal
     * paths otherData either holds the current opponent or is unset. Callers pass 2 (already in a
     * PK or mode stopping) or 9 (another game running).
     */
    private void errorResponesPKInvitation(int errCode, PKInviteeNotice pkInviteeNotice) {
        PKPresenterReq pkPresenterReq = new PKPresenterReq();
        UserId userId = new UserId();
        userId.setLUid(pkInviteeNotice.lPid);
        pkPresenterReq.tUserId = userId;
        pkPresenterReq.lTid = pkInviteeNotice.lTid;
        pkPresenterReq.lSid = pkInviteeNotice.lSid;
        StarShowPkReqHelper.responesPKInvitation(errCode, pkPresenterReq);
    }


    private void showConfirmStopPKModeDialog() {
        // Any earlier dialog is dismissed first, so at most one stop-confirm dialog exists. Only
        // the confirm button stops the mode.
        if (starShowConfirmDialog != null) {
            starShowConfirmDialog.dismiss();
            starShowConfirmDialog = null;
        }
        starShowConfirmDialog = new StarShowConfirmDialog.Builder(mContext)
                .content(mContext.getString(R.string.starshow_ex_in_pking_mode_tips))
                .cancelText(R.string.cancel)
                .confirmText(R.string.confirm)
                .contentTextColor(mContext.getResources().getColor(R.color.text_light_dark))
                .confirmTextColor(mContext.getResources().getColor(R.color.voice_chat_confirm_btn_text_color))
                .cancelTextColor(mContext.getResources().getColor(R.color.color_888888))
                .onConfirm(new StarShowConfirmDialog.OnClickCallback() {
                    @Override
                    public boolean onSingleClick() {
                        stopPkMode();
                        return true;
                    }
                }).show();
    }

    public void showPkCancelTips(String nick) {
        removeInviteConfirm();
        // The nickname is shortened by EllipSize.ellipsize with limit 7 before the fixed text is
        // appended. This variant also removes the incoming-invite panel.
        ArkToast.show(EllipSize.ellipsize(nick, 7) + mContext.getString(R.string.starshow_cancel_pk));
    }

    // 发送邀请 start-------------------------------------
    public void showPkCanel(String nick) {
        // Same toast as showPkCancelTips, but it closes the stop-confirm dialog instead of the
        // invite panel.
        if (starShowConfirmDialog != null) {
            starShowConfirmDialog.dismiss();
            starShowConfirmDialog = null;
        }
        ArkToast.show(EllipSize.ellipsize(nick, 7) + mContext.getString(R.string.starshow_cancel_pk));
    }


    /**
     * pk邀请
     **/
    public void accept() {
        // The 20 s response timeout is removed first; otherwise it could still fire and send a
        // rejection after acceptance.
        removeResponseTimeoutCallbacks();
        Report.event("Click/Live2/PKmode/Accept", "点击/直播间/ PK模式/接受");
        // When PK mode is not on yet, startPkMode(false) runs first, and onStartPKMode's
        // non-starter branch sends the acceptance (0) once the mode is up.
        if (mModel.isPkModeStart()) {
            respondPKInvitation(0);
        } else {
            StarShowPkReqHelper.startPkMode(false);
        }
        mSelfIsInviter = false;
        initStarShowProperties();
        MonitorCenter.getInstance().reportPKTotalCount();
    }

    /**
     * Needs otherData to be set. In this class errorCode 0 is used for accept and 1 for reject or
     * response timeout.
     */
    private void respondPKInvitation(int errorCode) {
        PKPresenterReq pkPresenterReq = new PKPresenterReq();
        UserId userId = new UserId();
        userId.setLUid(mModel.otherData().uid);
        pkPresenterReq.tUserId = userId;
        pkPresenterReq.lTid = mModel.otherData().tid;
        pkPresenterReq.lSid = mModel.otherData().sid;
        StarShowPkReqHelper.responesPKInvitation(errorCode, pkPresenterReq);
    }

    public void removeResponseTimeoutCallbacks() {
        BaseApp.removeRunAsync(mResponseTimeoutRunnable);
    }

    public void reject() {
        removeResponseTimeoutCallbacks();
        // reportRejectPK with isSender false reads otherData, so this has to happen before
        // setOtherData(null) at the end.
        reportRejectPK(false, "reject", null);
        Report.event("Click/Live2/PKmode/Reject", "点击/直播间/ PK模式/拒绝");
        respondPKInvitation(1);
        if (mNeedStopPkMode) {
            stopPkMode();
        }
        ChannelConfig.setStarShowPkInviteUid(0);
        mModel.setOtherData(null);
    }


    /**
     * Keeps a JSON list in Config under "reject_star_show_pk", newest first, with one entry per
     * uid and at most 50 entries. Example: for 50 stored entries and a new uid, the entry goes in
     * at index 0, the size becomes 51, and subList(50, 51).clear() drops the oldest. An existing
     * uid is removed first, so it moves to the front instead of appearing twice.
     */
    private void addToRejectStarShowPk(long uid, long yyid, String nick, String avatar, int screenType) {
        Config config = Config.getInstance(BaseApp.gContext);
        String rejectStarShowPk = config.getString("reject_star_show_pk", "");
        ArrayList<StarShowRecentListContainer.RecentData> rejectLinkDatas = ArkUtils.parseJson(rejectStarShowPk, new TypeToken<ArrayList<StarShowRecentListContainer.RecentData>>() {
        }.getType());

        // A missing or unparsable value yields null here, and the list starts empty.
        if (rejectLinkDatas == null) {
            rejectLinkDatas = new ArrayList<>();
        } else {
            Iterator<StarShowRecentListContainer.RecentData> itr = rejectLinkDatas.iterator();
            while (itr.hasNext()) {
                StarShowRecentListContainer.RecentData info = itr.next();
                if (info != null && info.uid == uid) {
                    itr.remove();
                }
            }
        }

        rejectLinkDatas.add(0, new StarShowRecentListContainer.RecentData(uid, yyid, nick, avatar, false, screenType));

        if (rejectLinkDatas.size() > 50) {
            rejectLinkDatas.subList(50, rejectLinkDatas.size()).clear();
        }

        String json = ArkUtils.toJson(rejectLinkDatas);
        config.setStringAsync("reject_star_show_pk", json);
    }

    // 发送邀请 end-------------------------------------


    @IASlot(executorID = 1)
    public void onPKInviterRsp(YYServiceCallback.OnPKInviterRsp onPKInviterRsp) {
        // Any reply ends the outgoing wait, so the flag and the 30 s timeout are cleared before
        // the type is examined. iType 0 keeps the opponent for the coming PK; every other value
        // shows its message and then shares the teardown from stopPkMode onward.
        if (onPKInviterRsp == null || onPKInviterRsp.info == null) {
            return;
        }
        mIsInviting = false;
        String reportRespCode = null;
        BaseApp.removeRunAsync(mInviteTimeoutRunnable);
        int iType = onPKInviterRsp.info.getIType();
        if (iType == 0) {
            StarShowPkInviteModel.UserData userData = mModel.otherData();
            if (userData != null) {
                // The build's PKInviterRsp carries no source type, so the invitee counts as a phone.
                userData.isPc = false;
                mModel.setOtherData(userData);
            }
        } else {
            if (iType == 1) {
                reportRejectPK(true, "onPKInviterRsp(E_INVITATION_REJECT_PK)", null);
                // Reads otherData before the shared teardown clears it, so the rejecting anchor is
                // written to the reject list and the list view is refreshed.
                addToRejectStarShowPk(mModel.otherData().uid, mModel.otherData().yyid, mModel.otherData().nick, "", mModel.otherData().screenType);
                ArkToast.show(mModel.otherData().nick + mContext.getString(R.string.starshow_reject_pk));
                reportRespCode = mContext.getString(R.string.starshow_reject_pk);
                ArkUtils.send(new LiveCallback.StarShowUpdatePkList());
            } else if (iType == 2) {
                ArkToast.show(mContext.getString(R.string.link_reject));
                reportRespCode = mContext.getString(R.string.link_reject);
                reportPKing(null, null, "onPKInviterRsp", reportRespCode);
            } else if (iType == 9 || iType == 6) {
                ArkToast.show(mContext.getString(R.string.link_reject));
                reportRespCode = mContext.getString(R.string.link_reject);
                reportRejectPK(true, "onPKInviterRsp(E_INVITATION_MUTEX_ERR)", "对方正在玩其他游戏(E_INVITATION_MUTEX_ERR)");
            } else if (iType == 10) {

                //超过人数频率限制
                if (onPKInviterRsp.info.getTLimitErr().getIRet() == 907) {
                    int count = onPKInviterRsp.info.getTLimitErr().getICodePKCnt();
                    if (onPKInviterRsp.info.getTLimitErr().getLUid() == YY.getUid()) {
                        ArkToast.show(mContext.getString(R.string.starshow_pk_inviter_count_limit, count));
                        reportRespCode = mContext.getString(R.string.string_starshow_pk_inviter_count_limit);
                    } else {
                        reportRespCode = mContext.getString(R.string.starshow_pk_invitee_count_limit);
                        ArkToast.show(reportRespCode);
                    }
                } else if (onPKInviterRsp.info.getTLimitErr().getIRet() == 909) {
                    if (onPKInviterRsp.info.getTLimitErr().getLUid() == YY.getUid()) {
                        int count = onPKInviterRsp.info.getTLimitErr().getICodePKCnt();
                        int s = onPKInviterRsp.info.getTLimitErr().getICodeSec();
                        // getICodeSec is in seconds and is multiplied by 1000 for shortParseTime;
                        // for example, 90 becomes 90000.
                        String strS = TimeUtils.shortParseTime(s * 1000);
                        ArkToast.show(mContext.getString(R.string.starshow_pk_inviter_frequency_limit, count, strS));
                        reportRespCode = mContext.getString(R.string.string_starshow_pk_inviter_frequency_limit);
                    } else {
                        reportRespCode = mContext.getString(R.string.starshow_pk_invitee_frequency_limit);
                        ArkToast.show(reportRespCode);
                    }
                }
                StarShowPkReqHelper.reportNonnormalEnd("onPKInviterRsp(_E_INVITATION_LIMIT_ERR)",
                        reportRespCode, String.valueOf(onPKInviterRsp.info.getTLimitErr().getIRet()));
            } else if (iType > 0) {
                // Server tips take precedence over local text. inviteLocalErrorTips falls back to
                // a generic message that includes the code.
                // The build's PKInviterRsp carries no server tips.
                reportRespCode = inviteLocalErrorTips(iType);
                ArkToast.show(reportRespCode);
                StarShowPkReqHelper.reportNonnormalEnd("onPKInviterRsp(OTHER_ERR)", reportRespCode, String.valueOf(iType));
            }

            if (mNeedStopPkMode) {
                stopPkMode();
            }
            stopGetPkInfoTimer();
            ChannelConfig.setStarShowPkInviteUid(0);
            mModel.setOtherData(null);
        }

        // Reached for iType 0 and for any branch that set no text; the report then carries this
        // fixed reason.
        if (TextUtils.isEmpty(reportRespCode)) {
            reportRespCode = "PK邀请响应(onPKInviterRsp)";
        }
        reportPKInviterResp(String.valueOf(iType), reportRespCode);
    }

    private void reportPKInviterResp(String statusCode, String extInfo) {
        SytaToData data = new SytaToData();
        // The iType string becomes the response code, so each inviter reply shows up in monitoring
        // under its raw type.
        data.stage("P").stateCode("0").respCode(statusCode).step("onPKInviterRsp").reason(extInfo);
        MonitorCenter.getInstance().reportSytaToData(data);
    }

    private void reportPKing(String uid, String toUid, String step, String reason) {
        SytaToData data = new SytaToData();
        data.stage("P").stateCode("0").mark("end").respCode("0").step(step)
                .reason(reason).sender(uid).receiver(toUid);
        MonitorCenter.getInstance().reportSytaToData(data);
        // This report helper, like reportRejectPK, reportCancelPK, reportRejectPKInvitation and
        // reportPKFirstFrame, also removes the 20 s response timeout.
        removeResponseTimeoutCallbacks();
    }

    private void reportRejectPK(boolean isSender, String step, String reason) {
        if (TextUtils.isEmpty(reason)) {
            reason = "拒绝邀请(E_INVITATION_REJECT_PK)";
        }

        SytaToData data = new SytaToData();
        UserId userId = WupHelper.getUserId();
        // isSender true means the local anchor invited and was rejected, so the local uid goes in
        // as sender and the opponent as receiver; false swaps them. Either way otherData must be
        // set.
        String uid = isSender ? String.valueOf(userId.lUid) : String.valueOf(mModel.otherData().uid);
        String toUid = isSender ? String.valueOf(mModel.otherData().uid) : String.valueOf(userId.lUid);

        data.sender(uid).receiver(toUid).stage("P").step(step).respCode("0").stateCode("0")
                .mark("end").reason(reason);
        MonitorCenter.getInstance().reportSytaToData(data);
        removeResponseTimeoutCallbacks();
    }

    /**
     * Maps known invite error types to local text. Any other code uses the generic text formatted
     * with the code; for example, iType 8 gives the system-error string with 8.
     */
    private String inviteLocalErrorTips(int iType) {
        String tips;
        switch (iType) {
            case 3:
                tips = mContext.getString(R.string.starshow_pk_invitation_err_live_type);
                break;

            case 4:
                tips = mContext.getString(R.string.starshow_pk_invitation_err_not_online);
                break;

            case 5:
                tips = mContext.getString(R.string.starshow_pk_invitation_err_not_support);
                break;

            case 12:
                tips = mContext.getString(R.string.starshow_pk_invitation_err_no_privilege);
                break;

            case 7:
                tips = mContext.getString(R.string.starshow_pk_invitation_err_version);
                break;

            default:
                tips = mContext.getString(R.string.starshow_pk_invitation_system_error, iType);
                break;
        }
        return tips;
    }

    @IASlot(executorID = 1)
    public void onResponesPKInvitation(LiveCallback.ResponesPKInvitation responesInvitation) {
        if (responesInvitation == null) {
            return;
        }

        // Only type 0 replies are handled. A failure names the opponent when one is still known
        // and stops the mode only if no PK has started; a success starts the PK-info polling.
        if (responesInvitation.type == 0) {
            if (!responesInvitation.isSuccess) {
                if (mModel.otherData() != null) {
                    ArkToast.show(mContext.getString(R.string.starshow_invite_pk_fail, mModel.otherData().nick));
                }
                if (mNeedStopPkMode) {
                    stopPkMode();
                }
            } else {
                startGetPkInfoTimer();
            }
        }
    }

    /**
     * PK 结束通知
     **/

    @IASlot(executorID = 1)
    public void onPKEndNotice(YYServiceCallback.OnPKEndNotice onPKEndNotice) {
        if (onPKEndNotice == null || onPKEndNotice.info == null) {
            return;
        }
        // The ended session id is remembered so that onPKInfoNotice can drop late status-1 notices
        // for it.
        mLastSessionId = onPKEndNotice.info.lPKSessionId;
        // Calls onPkIdel, which clears the per-PK state without leaving PK mode.
        onPkIdel();
    }

    @IASlot(executorID = 1)
    public void onStopPKMode(LiveCallback.StopPKMode stopPKMode) {
        int iRet = stopPKMode.ret;
        // Zero or positive results remove the PK views; a negative result keeps them and only
        // shows a toast.
        if (iRet >= 0) {
            uiStopPkMode();
        } else {
            ArkToast.show(R.string.starshow_pk_mode_unvalidable);
        }
    }

    private void uiStopPkMode() {
        // Resetting this flag makes updatePkBar stop drawing until the next onUpdateVideoSize. The
        // view removals are guarded by null checks and the fields are nulled, so calling this
        // again (stopPkMode followed by onStopPKMode) is harmless.
        mIsSetPkBarHeight.set(false);
        ChannelConfig.setStarShowPkInviteUid(0);
        Utils.setIsPk(false);
        if (mPkMenuContainer != null) {
            mLlFloatingButton.removeView(mPkMenuContainer.getView());
            mPkMenuContainer = null;
        }
        if (mStarShowPkInfoContainer != null) {
            mRlPkInfoParent.removeView(mStarShowPkInfoContainer.getView());
            mStarShowPkInfoContainer = null;
        }

        ArkUtils.send(new LiveEvent.SetLivingBackground(null));
        noticeVirtualModelAdjustSize();

        // Sending an empty rectangle with a null bitmap, under the same first argument 4 used by
        // every cover update here, removes the bar from the cover.
        mStarShowPkInfoRectF.setEmpty();
        ArkUtils.send(new LiveEvent.UpdateBitmapCover(4, null, mStarShowPkInfoRectF, BitmapCoverHelper.ShowType.ONLY_AUDIENCE));
    }

    public void stopPkMode() {
        // The stopping flag and its 5 s reset are set before anything else, so invitations
        // arriving during teardown are refused.
        mIsModeStopping = true;
        BaseApp.runAsyncDelayed(mResetPkModeStoppingRunnable, 5000); // 超时后自动重置停止状态

        mNeedStopPkMode = true;
        // The stop request goes out and the UI is torn down at once, without waiting for
        // onStopPKMode. The model reset then drops opponent, session and PK data.
        StarShowPkReqHelper.stopPkMode();
        uiStopPkMode();
        stopGetPkInfoTimer();
        mModel.reset();
        ArkUtils.send(new LiveEvent.StopPKMode());
        ArkUtils.send(new LiveEvent.CloseAnchorLink());
    }

    private boolean isAnchorLinkOpen() {
        return FunSwitch.i().anchorLink.get();
    }

    private StarShowPKIconContainer createPkIconContainer() {
        StarShowPKIconContainer pkIconContainer = new StarShowPKIconContainer(mContext);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.RIGHT;
        // When the floating layout already has children, the icon goes in at index 1, right after
        // the first child; on an empty layout it goes in at index 0.
        int index = mLlFloatingButton.getChildCount() > 0 ? 1 : 0;
        mLlFloatingButton.addView(pkIconContainer.getView(), index, layoutParams);
        return pkIconContainer;
    }

    private StarShowPKIconContainer.Listener mMenuContainerListener = new StarShowPKIconContainer.Listener() {
        @Override
        public void onClickReady() {
            // Uses the session id stored by onPKStartNotice or onPKRoundStartNotice; the reply
            // comes back in onStartPKRound.
            StarShowPkReqHelper.startPKRound(mModel.sessiongId());
            Report.event("Click/Live2/PKmode/Ready", "点击/直播间/ PK模式/准备");
        }

        @Override
        public void onClickExit() {
            Report.event("Click/Live2/PKmode/Exit", "点击/直播间/ PK模式/退出");
            // Exit from the menu stops the mode directly, without the confirm dialog that
            // forceStopPKMode shows.
            stopPkMode();
        }
    };


    /**
     * PK 状态动态更新
     **/
    private void loadData() {
        // Any earlier subscription is dropped first, so only one stream feeds updatePkBar. Results
        // are observed on the main thread because updatePkBar adds and removes views.
        dispose();
        mModel.changedData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new io.reactivex.Observer<PKInfo>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Kept so that dispose() can end the stream in onDestroy.
                        mDisposable = disposable;
                    }

                    @Override
                    public void onNext(PKInfo pkInfo) {
                        updatePkBar(pkInfo);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void dispose() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    /**
     * Computes the bar rectangle from the bitmap and the encode sizes. Landscape without a virtual
     * model: the height is a fixed 1/5 and the width follows the bitmap's aspect ratio, centred at
     * top 0.11. Example for 1280x720 encode and a 600x100 bitmap: x = 720*0.2*600/(100*1280) =
     * 0.675, giving left 0.1625, top 0.11, right 0.8375, bottom 0.31.
     */
    private void updateStarShowPkInfoRectF(Bitmap pkBar) {
        int pkbarW = pkBar.getWidth();
        int pkbarH = pkBar.getHeight();

        int encodeWidth = Properties.starShowEncodeWidth.get();
        int encodeHeight = Properties.starShowEncodeHeight.get();
        int encodeMaxEdge = Math.max(encodeWidth, encodeHeight);
        int encodeMinEdge = Math.min(encodeWidth, encodeHeight);

        ChannelConfig.LabelData lastLabelData = ChannelConfig.getLastChannelLabelData();

        if (LiveConfigManger.getInstance().getLandscape() && !VirtualModelManager.isVirtualModelEnabled(lastLabelData)){
            float screenRadio = 1 / 5f;
            float x = encodeMinEdge * screenRadio * pkbarW / (pkbarH * encodeMaxEdge);
            float y = 0.11f;
            mStarShowPkInfoRectF.set((1 - x) / 2, y, (1 + x) / 2, y + screenRadio);
        } else {
            float anchorRadio = 1.0f;
            float left = 0.0f;

            float bottomMarginDef;
            // sytaToEncodeSize 2 gives a full-width bar with a 49 bottom margin; any other value
            // gives width 0.8 starting at 0.1 with a 2 margin. Both margins are divided by the
            // encode height.
            if (Properties.sytaToEncodeSize.get() == 2) {
                bottomMarginDef = MOBILE_PK_BAR_DEFAULT_BOTTOM_MARGIN / (float)encodeHeight;

            } else {
                anchorRadio = PK_BAR_DEFAULT_SCALE;
                left = PK_BAR_DEFAULT_LEFT_MARGIN;
                bottomMarginDef = PC_PK_BAR_DEFAULT_BOTTOM_MARGIN / (float)encodeHeight;
            }

            // Example for a 720x1280 encode, a 600x100 bitmap and size 2: x = 1280*1.0*100/600/720
            // ≈ 0.2963, the margin is 49/1280 ≈ 0.0383, and the scale is 720/640 = 1.125, so y ≈
            // 0.0431 and the rectangle is (0, 0.0431, 1, 0.3394).
            float x = encodeMaxEdge * anchorRadio * pkbarH / pkbarW / encodeMinEdge;

            // encodeMaxEdge / 2 is an integer division done before the cast, so an odd edge such
            // as 1281 counts as 640.
            float screenScale = (encodeMinEdge / ((float)(encodeMaxEdge / 2)));
            float y = bottomMarginDef * screenScale;
            mStarShowPkInfoRectF.set(left, y, 1 - left, y + x);
        }
    }

    private void updatePkBar(PKInfo pkInfo) {
        if(mInZhixuMode){
            return;
        }

        // Draws only after PK mode is on and onUpdateVideoSize has positioned the bar.
        // initPKInfoBar creates the view when needed and refreshes it from model data; the emitted
        // PKInfo is then applied.
        if (mModel.isPkModeStart() && mIsSetPkBarHeight.get()) {
            initPKInfoBar();
            mStarShowPkInfoContainer.updateUI(pkInfo, mModel.isKeepResult(), mModel.getIsFirstRound());
            if (mPkMenuContainer != null) {
                mPkMenuContainer.updateUI();
            }


            Bitmap pkBarImg = mStarShowPkInfoContainer.getBitmap();

            // The rectangle is computed only once per placement, from the first non-null bitmap
            // after it was emptied.
            if (pkBarImg != null && mStarShowPkInfoRectF.isEmpty()) {
                updateStarShowPkInfoRectF(pkBarImg);
            }
            // A copy of the rectangle is sent, so later setEmpty or recompute calls do not change
            // what the event carries.
            ArkUtils.send(new LiveEvent.UpdateBitmapCover(4, pkBarImg, new RectF(mStarShowPkInfoRectF),
                    BitmapCoverHelper.ShowType.ONLY_AUDIENCE));

            if(pkBarImg == null || pkBarImg.getWidth() <= 0 || pkBarImg.getHeight() <= 0){
                L.info(TAG, "UpdateBitmapCover bitmap 无效 " + pkBarImg);
            }
        } else {
            // Outside an active, positioned PK, the bar view is removed and the cover is cleared.
            if (mStarShowPkInfoContainer != null) {
                mRlPkInfoParent.removeView(mStarShowPkInfoContainer.getView());
            }
            mStarShowPkInfoContainer = null;
            // 还需要把 bitmap 置为 null ,否则会一直显示
            mStarShowPkInfoRectF.setEmpty();
            ArkUtils.send(new LiveEvent.UpdateBitmapCover(4, null, mStarShowPkInfoRectF,
                    BitmapCoverHelper.ShowType.ONLY_AUDIENCE));
        }
    }

    /**
     * 创建PkInfoBar， 游戏开始的时候
     **/
    private StarShowPkInfoContainer createStarShowPkInfoContainer() {
        StarShowPkInfoContainer pkInfoContainer = new StarShowPkInfoContainer(mContext);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Portrait hangs the bar 200dp from the top, and updatePKInfoContainerLayoutParams later
        // moves it; landscape pins it 15dp above the bottom. Index 0 places it before the parent's
        // other children.
        if (!LiveConfigManger.getInstance().getLandscape()){
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.topMargin = DensityUtil.dip2px(mContext, 200f);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.bottomMargin = DensityUtil.dip2px(mContext, 15);
        }
        mRlPkInfoParent.addView(pkInfoContainer.getView(), 0, layoutParams);

        return pkInfoContainer;
    }

    /**
     * Reads the current device orientation. createStarShowPkInfoContainer and
     * updateStarShowPkInfoRectF use LiveConfigManger's landscape setting instead, so the two can
     * differ.
     */
    private boolean isLandscape() {
        return mContext != null && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    // 动态修改PkInfoBar的位置
    private void updatePKInfoContainerLayoutParams(int currentVideoHeight) {
        // Only applies in portrait with an existing bar view.
        if (mStarShowPkInfoContainer == null || isLandscape()) {
            return;
        }

        ChannelConfig.LabelData lastLabelData = ChannelConfig.getLastChannelLabelData();
        int statusBarHeight = 0;
        if (VirtualModelManager.isVirtualModelEnabled(lastLabelData)) {
            statusBarHeight = StatusBarHelper.getStatusBarHeight(BaseApp.gContext);
        }

        // Measuring with UNSPECIFIED gives the bar's natural height even before layout has run.
        mStarShowPkInfoContainer.getView().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mStarShowPkInfoContainer.getView().getLayoutParams();
        int measuredHeight = mStarShowPkInfoContainer.getView().getMeasuredHeight();
        int defaultMargin = StarShowPkConst.STAR_SHOW_DEFAULT_TOP_MARGIN - statusBarHeight;

        // topMargin = videoHeight - barHeight - margin + (STAR_SHOW_DEFAULT_TOP_MARGIN -
        // statusBar), where the margin is 2dp when sytaToEncodeSize is 1 and 49dp otherwise.
        // Example at density 3 with a 1000 px video and a 120 px bar: 1000 - 120 - 147 = 733, plus
        // the default margin, minus the status bar when a virtual model is on.
        layoutParams.topMargin = currentVideoHeight - measuredHeight
                - DensityUtil.dip2px(mContext,
                (Properties.sytaToEncodeSize.get() == 1) ? 2f : MOBILE_PK_BAR_DEFAULT_BOTTOM_MARGIN)
                + defaultMargin;
        mStarShowPkInfoContainer.getView().setLayoutParams(layoutParams);
    }

    @IASlot(executorID = 1)
    public void onLinkStarted(HuyaSdkInterface.StartAnchorLink startAnchorLink) {
    }


    @IASlot(executorID = 1)
    public void onLinkStarted(LiveEvent.StartLink startLink) {
    }

    @IASlot(executorID = 1)
    public void onSetWaterMask(LiveEvent.SetWaterMask setWaterMask) {
        L.info(TAG, "onSetWaterMask 秩序 enable");

        // While this flag is set, updatePkBar skips all drawing, so the hidden bar is not redrawn
        // in the meantime.
        mInZhixuMode = true;
        if (mStarShowPkInfoContainer != null)
            mStarShowPkInfoContainer.getView().setVisibility(View.GONE);
    }

    @IASlot(executorID = 1)
    public void onRemoveWaterMask(LiveEvent.RemoveWaterMask removeWaterMask) {
        L.info(TAG, "onRemoveWaterMask 秩序 disable");

        mInZhixuMode = false;
        // The bar is shown again only while the model reports a running PK; otherwise it stays
        // GONE.
        if(mStarShowPkInfoContainer != null && mModel.isPking())
            mStarShowPkInfoContainer.getView().setVisibility(View.VISIBLE);
    }

    // 连麦首帧到达时，PK中上报连麦成功
    @IASlot(executorID = 1)
    public void onAnchorLinkFirstFrame(LiveEvent.AnchorLinkFirstFrame anchorLinkFirstFrame) {
        if (mModel.isPking()) {
            MonitorCenter.getInstance().reportPKSuccessTotalCount();
            reportPKFirstFrame();
        }
    }

    private void reportPKFirstFrame() {
        SytaToData data = new SytaToData();
        // Uses stage "V", unlike the stage "P" used by the other reports in this class, and also
        // removes the 20 s response timeout.
        data.stage("V").stateCode("0").respCode("0").mark("end").step("onAnchorLinkFirstFrame")
                .reason("PK连麦成功");
        MonitorCenter.getInstance().reportSytaToData(data);
        removeResponseTimeoutCallbacks();
    }

    /**
     * Called by the model and by onPKEndNotice. It clears the per-PK state (opponent, link-invited
     * flag, first-round flag, ready flag) and closes the link, but keeps PK mode and the menu
     * icon, so another PK can start without restarting the mode.
     */
    @Override
    public void onPkIdel() {
        L.info(TAG, "onPkIdel ");
        stopGetPkInfoTimer();
        ChannelConfig.setStarShowPkInviteUid(0);
        mModel.setOtherData(null);
        mModel.setIsAnchorLinkInvited(false);
        mModel.setIsFirstRound(true);
        Properties.starShowPkReadyStatus.set(false);
        Properties.starShowLinkIsOwnerInvite.set(true);
        ArkUtils.send(new LiveEvent.CloseAnchorLink());
        ArkUtils.send(new LiveEvent.ReSizeSelfPKPosition());
    }

    // PK start
    @Override
    public void onPKStart() {
        L.info(TAG, "onPKStart  isAnchorLinkInvited " + mModel.isAnchorLinkInvited());
        BaseApp.removeRunAsync(mInviteTimeoutRunnable);
        // From here on, failure and timeout paths no longer stop PK mode.
        mNeedStopPkMode = false;
        initPKIcon();

        // Runs on the main handler 100 ms later and checks mPkMenuContainer again, because a stop
        // in between may have cleared it.
        BaseApp.gMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPkMenuContainer != null) {
                    mPkMenuContainer.updateUI();
                    mPkMenuContainer.popupMenu();
                }
            }
        }, 100);

        if (mModel.otherData() != null) {
            ArkUtils.send(new LiveEvent.StartPKMode());
        }
        BaseApp.removeRunAsync(mInviteTimeoutRunnable);

        Properties.starShowPkReadyStatus.set(true);

        // Only the inviter sends InviteAnchorLink, and the isAnchorLinkInvited flag (reset in
        // onPkIdel) limits it to once per PK. otherData must be set at this point.
        if (mSelfIsInviter && !mModel.isAnchorLinkInvited()) {
            mModel.setIsAnchorLinkInvited(true);
            ArkUtils.send(new LiveEvent.InviteAnchorLink(mModel.otherData().uid));
        }

        ArkUtils.send(new LiveEvent.SetLivingBackground(BaseApp.gContext.getResources().getDrawable(R.drawable.starshow_pk_bg)));

    }

    //  PK round start
    @Override
    public void onPkRoundStart() {
        L.info(TAG, "onPkRoundStart");
        // From the second round on, when the local uid is on the right side, a toast names the
        // left-side anchor. The first round never shows it, because the flag is cleared only
        // afterwards.
        if (!mModel.getIsFirstRound() && mModel.data().getTRightSide().getLPid() == YY.getUid()) {
            ArkToast.show(mContext.getString(R.string.starshow_pk_restart_one_round, mModel.data().getTLeftSide().getSNickName()));
        }
        mModel.setIsFirstRound(false);
    }

    //  PK round end
    @Override
    public void onPKRoundEnd() {
        L.info(TAG, "onPKRoundEnd");
    }

    //  PK cdTostart
    @Override
    public void onPKCdToStart() {
        L.info(TAG, "onPKCdToStart");
    }

    @Override
    public void onStopPkMode() {
        // Guarded so that a stop driven by the model does not send a second stop request once the
        // mode is already off.
        if (mModel.isPkModeStart()) {
            stopPkMode();
        }
    }

    /**
     * 邀请通知
     **/
    @IASlot(executorID = 1)
    public void onPKInviteeNotice(YYServiceCallback.OnPKInviteeNotice onPKInviteeNotice) {
        if (onPKInviteeNotice == null || onPKInviteeNotice.info == null) {
            return;
        }

        PKInviteeNotice pkInviteeNotice = onPKInviteeNotice.info;

        // A notice whose pid equals YY.getUid() is dropped.
        if (pkInviteeNotice.getLPid() == YY.getUid()) {
            L.error(TAG, "It should not be received for inviter herself");
            return;
        }

        UserId userId = WupHelper.getUserId();
        String uid = String.valueOf(pkInviteeNotice.getLPid());
        String toUid = String.valueOf(userId.lUid);
        // Type 0 is a new invitation. It is refused, in this order, when a PK is running (silently
        // for the same opponent, with code 2 for another), when another game runs (code 9) or
        // while a mode stop is pending (code 2). Otherwise the confirm panel is shown.
        if (pkInviteeNotice.getIType() == 0) {
            StarShowPkInviteListFragment.getInstance(((Activity) mContext).getFragmentManager()).hide();
            if (mPkMenuContainer != null) {
                mPkMenuContainer.hideMenu();
            }

            // The build's PKInviteeNotice carries no context map, so no link id comes with it.
            String sytaToId = null;
            if (mModel.isPking()) // PK中收到邀请
            {
                if (mModel.otherData().uid == pkInviteeNotice.getLPid()) {
                    L.error(TAG, "duplicate invitation of anchor with uid: %d, so drop it.", pkInviteeNotice.getLPid());
                    reportPKData(uid, toUid, "1", "0", "重复邀请(duplicate invitation)", "onPKInviteeNotice");
                } else {
                    errorResponesPKInvitation(2, pkInviteeNotice);
                    String reportRespCode = "对方正在PK(E_INVITATION_PK_ING_ERR)";
                    reportPKData(uid, toUid, "1", "0", reportRespCode, "onPKInviteeNotice");
                    // reportPKing also removes the 20 s response timeout.
                    reportPKing(uid, toUid, "onPKInviteeNotice", reportRespCode);
                }
                return;
            }

            if (otherGameStarted()) // 其他游戏正在进行中
            {
                reportPKStartData(uid, toUid, "收到PK邀请(onPKInviteeNotice)", "onPKInviteeNotice", sytaToId);
                reportRejectPKInvitation(uid, toUid, "onPKInviteeNotice(E_INVITATION_MUTEX_ERR)");
                errorResponesPKInvitation(9, pkInviteeNotice);
                return;
            }

            if (mIsModeStopping) {
                L.info(TAG, "onPKInviteeNotice isModeStopping return");
                errorResponesPKInvitation(2, pkInviteeNotice);
                return;
            }

            MonitorCenter.getInstance().markSytaTo(uid, toUid);
            reportPKStartData("收到PK邀请(onPKInviteeNotice)", 1, sytaToId);

            // Arms the 20 s auto-reject before the panel appears. accept(), reject() and the
            // end-report helpers remove it again.
            BaseApp.runAsyncDelayed(mResponseTimeoutRunnable, 20 * 1000);
            mModel.resetPkInfo();
            Utils.setIsPk(true);
            // Stores the inviter's pid, tid and sid, which respondPKInvitation later reads back as
            // uid, tid and sid for the answer.
            mModel.setOtherData(new StarShowPkInviteModel.UserData(0, pkInviteeNotice.lPid, pkInviteeNotice.lTid, pkInviteeNotice.lSid,
                    pkInviteeNotice.sNickName, true, false, 0));
            showInviteConfirm();

        } else if (pkInviteeNotice.getIType() == 1) {
            if (mModel.otherData() != null) {
                showPkCancelTips(mModel.otherData().nick);
            }
            ChannelConfig.setStarShowPkInviteUid(0);
            mModel.setOtherData(null);

            MonitorCenter.getInstance().markSytaTo(uid, toUid);

            if (mStarShowPkInfoContainer == null) {
                Utils.setIsPk(false);
            }
            BaseApp.removeRunAsync(mResponseTimeoutRunnable);
            reportCancelPK("onPKInviteeNotice", "取消PK邀请(E_CANCEL_INVITE_PK)");
        }
    }

    private boolean otherGameStarted() {
        // Without an IStarShowPkInvite callback, another game counts as running, so every incoming
        // invitation is refused with code 9.
        return iStarShowPkInvite == null ? true : iStarShowPkInvite.pkOtherGameStarted();
    }

    private void reportRejectPKInvitation(String uid, String toUid, String step) {
        SytaToData data = new SytaToData();
        data.stage("P").stateCode("0").mark("end").reason("正在玩其他游戏(E_INVITATION_MUTEX_ERR)")
                .step(step).respCode("0").sender(uid).receiver(toUid);
        MonitorCenter.getInstance().reportSytaToData(data);
        removeResponseTimeoutCallbacks();
    }

    /**
     * Uses the fixed step "startPKMode" and a numeric status; the overload below carries sender,
     * receiver and a caller-chosen step instead.
     */
    private void reportPKStartData(String reason, int status, String sytaToId) {
        SytaToData data = new SytaToData();
        data.stateCode("0").sytaToId(sytaToId).stage("P").step("startPKMode").mark("start").respCode("0")
                .reason(reason).status(status);
        MonitorCenter.getInstance().reportSytaToData(data);
    }

    private void reportPKStartData(String uid, String toUid, String reason, String step, String sytaToId) {
        SytaToData data = new SytaToData();
        data.stateCode("0").sender(uid).receiver(toUid).stage("P").step(step).mark("start").respCode("0")
                .reason(reason).sytaToId(sytaToId);
        MonitorCenter.getInstance().reportSytaToData(data);
    }

    private void reportCancelPK(String step, String reason) {
        SytaToData data = new SytaToData();
        data.stage("P").step(step).stateCode("0").respCode("0").mark("end").reason(reason);
        MonitorCenter.getInstance().reportSytaToData(data);
        removeResponseTimeoutCallbacks();
    }

    /**
     * Unlike the other report helpers, this one sets no mark and lets the caller choose the state
     * and response codes.
     */
    private void reportPKData(String uid, String toUid, String status, String requestCode, String reason, String step) {
        SytaToData data = new SytaToData();
        data.stage("P").stateCode(status).respCode(requestCode).reason(reason).step(step).sender(uid)
                .receiver(toUid);
        MonitorCenter.getInstance().reportSytaToData(data);
    }

    /**
     * PK通知
     **/
    @IASlot(executorID = 1)
    public void onPKStartNotice(YYServiceCallback.OnPKStartNotice onPKStartNotice) {
        // A report is sent even for a null notice, then with status and response "1". A valid
        // notice stores the session id used by the Ready button.
        String reportSessionId = null;
        String reportStatus = "0";
        String reportRespCode = "0";
        String reportReason = "PK开始通知";

        if (onPKStartNotice == null || onPKStartNotice.info == null) {
            reportStatus = "1";
            reportRespCode = "1";
            reportReason = "notice == null || notice.info == null";
        } else {
            mModel.setSessionId(onPKStartNotice.info.getLPKSessionId());
            reportSessionId = String.valueOf(onPKStartNotice.info.getLPKSessionId());
        }

        reportPKStartNotice(reportStatus, reportRespCode, reportReason, reportSessionId);
    }

    private void reportPKStartNotice(String status, String responseCode, String reason, String sessionIds) {
        SytaToData data = new SytaToData();
        data.stage("P").step("PKStartNotice").stateCode(status).respCode(responseCode).reason(reason).serverSessionId(sessionIds);
        MonitorCenter.getInstance().reportSytaToData(data);
    }

    @IASlot(executorID = 1)
    public void onPKRoundStartNotice(YYServiceCallback.OnPKRoundStartNotice onPKRoundStartNotice) {
        if (onPKRoundStartNotice == null || onPKRoundStartNotice.info == null) {
            return;
        }
        // The session id is refreshed at every round start, so Ready always targets the latest
        // session.
        mModel.setSessionId(onPKRoundStartNotice.info.getLPKSessionId());
        String sessionId = String.valueOf(onPKRoundStartNotice.info.getLPKSessionId());
        reportPKRound(true, "开始PK小局成功", "0", sessionId, "onPKRoundStartNotice");
    }

    private static void reportPKRound(boolean isSuccess, String reason, String responseCode, String serverSessionId, String step) {
        SytaToData data = new SytaToData();
        data.stage("P").step(step).stateCode(isSuccess ? "0" : "1")
                .respCode(responseCode).reason(reason).serverSessionId(serverSessionId);
        MonitorCenter.getInstance().reportSytaToData(data);
    }

    @IASlot(executorID = 1)
    public void onPKInfoNotice(YYServiceCallback.OnPKInfoNotice onPKInfoNotice) {
        if (onPKInfoNotice == null || onPKInfoNotice.info == null) {
            return;
        }

        // Drops a status-1 notice for the session that onPKEndNotice just ended, so the model is
        // not fed data for it again. A value of 0 means no session has ended yet.
        if (mLastSessionId != 0 && onPKInfoNotice.info.iStatus == 1 && onPKInfoNotice.info.lPKSessionId == mLastSessionId) {
            L.error(TAG, "onPKInfoNotice status 1, sessionId %d return", mLastSessionId);
            return;
        }

        mModel.setData(onPKInfoNotice.info);
    }

    @IASlot(executorID = 1)
    public void onStopLink(LiveEvent.StopLink stopLink) {
    }

    // 结束小局
    @IASlot(executorID = 1)
    public void onPKRoundEndNotice(YYServiceCallback.OnPKRoundEndNotice onPKRoundEndNotice) {
        if (onPKRoundEndNotice == null || onPKRoundEndNotice.info == null) {
            return;
        }
        String sessionId = String.valueOf(onPKRoundEndNotice.info.getLPKSessionId());
        reportPKRound(true, "PK小局结束", "0", sessionId, "onPKRoundEndNotice");
    }

    /**
     * 准备就绪状态
     **/
    @IASlot(executorID = 1)
    public void onStartPKRound(LiveCallback.StartPKRound startPKRound) {
        if (startPKRound == null || startPKRound.resp == null) {
            return;
        }

        int iRet = startPKRound.resp.getIRet();
        // On success the local side is marked ready and the menu is refreshed. Codes 907 and 909
        // use the same count and frequency texts as the inviter limit errors, with seconds turned
        // into milliseconds.
        if (iRet == 0) {
            mModel.setMeReady(true);
            if (mPkMenuContainer != null) {
                mPkMenuContainer.updateUI();
            }
        } else {
            switch (iRet) {
                case 907:
                    int count = startPKRound.resp.getICodePKCnt();
                    ArkToast.show(mContext.getString(R.string.starshow_pk_inviter_count_limit, count));
                    break;
                case 909:
                    int count2 = startPKRound.resp.getICodePKCnt();
                    int s = startPKRound.resp.getICodeSec();
                    String strS = TimeUtils.shortParseTime(s * 1000);
                    ArkToast.show(mContext.getString(R.string.starshow_pk_inviter_frequency_limit, count2, strS));
                    break;
                default:
                    ArkToast.show(R.string.starshow_pk_start_round_fail);
                    break;
            }
        }
    }

    @IASlot(executorID = 1)
    public void onUpdateVideoSize(LiveEvent.UpdatePKVideoSize updatePKVideoSize) {
        L.info(TAG, "onUpdateVideoSize " + updatePKVideoSize.mIsLink);
        // Only link video sizes matter. The icon, bar and background are set up, and the rectangle
        // is emptied so the next bitmap recomputes it. The bar is repositioned to this height, and
        // only then is the drawing flag set.
        if(updatePKVideoSize.mIsLink){
            initPKIcon();
            initPKInfoBar();
            ArkUtils.send(new LiveEvent.SetLivingBackground(BaseApp.gContext.getResources().getDrawable(R.drawable.starshow_pk_bg)));
            mStarShowPkInfoRectF.setEmpty();

            updatePKInfoContainerLayoutParams(updatePKVideoSize.mHeight);
            mIsSetPkBarHeight.set(true);
        }
    }

    private void initPKIcon(){
        if (mPkMenuContainer == null){
            mPkMenuContainer = createPkIconContainer();
            mPkMenuContainer.setListener(mMenuContainerListener);
        }
    }

    private void initPKInfoBar(){
        if (mStarShowPkInfoContainer == null) {
            mStarShowPkInfoContainer = createStarShowPkInfoContainer();
        }
        mStarShowPkInfoContainer.updateUI(mModel.data(), mModel.isKeepResult(), mModel.getIsFirstRound());
        noticeVirtualModelAdjustSize();
    }

    private void noticeVirtualModelAdjustSize() {
        if (VirtualModelManager.getInstance().isVirtualModelLiving()) {
            ArkUtils.send(new LiveEvent.VirtualModelSelectedNotice());
        }
    }

    public StarShowPkInviteModel getModel() {
        return mModel;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    private Timer mGetPkInfoTimer = null;

    /**
     * At most one timer runs; a second call while it runs does nothing. The first tick comes 5 s
     * after start and then every 5 s. Each tick hands the request from the Timer thread to
     * BaseApp.runAsync, and the replies arrive in onGetPkInfo.
     */
    private void startGetPkInfoTimer() {
        if (mGetPkInfoTimer == null) {
            L.info(TAG, "startGetPkInfoTimer()");
            mGetPkInfoTimer = new Timer();
            mGetPkInfoTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    BaseApp.runAsync(new Runnable() {
                        @Override
                        public void run() {
                            getPkInfoImpl();
                        }
                    });
                }
            }, 5000, 5000);
        }
    }

    private long mLastSessionId = 0;

    private void stopGetPkInfoTimer() {
        if (mGetPkInfoTimer != null) {
            L.info(TAG, "stopGetPkInfoTimer()");
            // A cancelled java.util.Timer cannot take new tasks, so the field is nulled and
            // startGetPkInfoTimer builds a new one.
            mGetPkInfoTimer.cancel();
            mGetPkInfoTimer.purge();
            mGetPkInfoTimer = null;
        }
    }

    private void getPkInfoImpl() {
        StarShowPkReqHelper.getPKInfo();
    }

    @IASlot(executorID = 1)
    public void onGetPkInfo(LiveCallback.GetPkInfo getPkInfo) {
        if (getPkInfo == null || getPkInfo.rsp == null) {
            return;
        }

        // Failed polls are ignored. Data is applied only while the model reports a running PK, so
        // a late reply after the end does not restore old data.
        if (getPkInfo.ret != 0) {
            return;
        }

        if (mModel.isPking()) {
            mModel.setData(getPkInfo.rsp);
        }
    }

    @IASlot(executorID = 1)
    public void onChangedResolution(LiveEvent.ChangedResolution changedResolution) {
        // A resolution change ends the stopping state early, so invitations are accepted again
        // before the 5 s reset.
        BaseApp.removeRunAsync(mResetPkModeStoppingRunnable);
        mIsModeStopping = false;
        L.info(TAG, "onChangedResolution set mIsModeStopping = false");
    }

    public boolean isInPKMode() {
        // True while the info bar exists, even if the model no longer reports a PK.
        return mStarShowPkInfoContainer != null || mModel.isPking();
    }

    public boolean isPkingNotWith(long uid) {
        // When the model reports a PK, otherData must be set for this comparison.
        return mModel.isPking() && uid != mModel.otherData().uid;
    }

    @IASlot(executorID = 1)
    public void onSearchAnchorPkListByUid(LiveCallback.SearchAnchorPkListByUid recentAnchorList) {
        // Uses only the first match. The invite uid and the opponent data are set up, then the
        // invitation passes through onInviteStarShowPk with all its checks.
        if (recentAnchorList == null || recentAnchorList.resp == null || FP.empty(recentAnchorList.resp.vGameLiveInfo)) {
            ArkToast.show(R.string.anchor_link_fail_recent_target_not_found);
            return;
        }

        GameLiveInfo gameLiveInfo = recentAnchorList.resp.vGameLiveInfo.get(0);
        L.info("invite game info " + gameLiveInfo + " iScreenType = " + gameLiveInfo.iScreenType);
        ChannelConfig.setStarShowPkInviteUid(gameLiveInfo.lUid);
        StarShowPkInviteModel.UserData otherData = new StarShowPkInviteModel.UserData(gameLiveInfo.lYYId, gameLiveInfo.lUid, gameLiveInfo.sNick, false,
                StarShowPkInviteModel.isPcSourceType(gameLiveInfo.iSourceType), gameLiveInfo.iScreenType);
        onInviteStarShowPk(new LiveEvent.InviteStarShowPk(otherData));
    }


    public boolean forceStopPKMode() {
        boolean isForceStopPkMode = false;
        // Only at model status 2 is the confirm dialog shown; the return value is true only in
        // that case.
        if (mModel.getStatus() == 2) {
            L.info("pking click exit");
            showConfirmStopPKModeDialog();
            isForceStopPkMode = true;
        }
        return isForceStopPkMode;
    }


    public void showInviteConfirm() {
        // The panel is built once and reused until removeInviteConfirm drops it. The orientation
        // is read at construction, and both buttons remove the panel before answering.
        if (mInviteConfirmContainer == null) {
            mInviteConfirmContainer = new StarShowPkConfirmContainer(mContext, mRlPkTopParent, isLandscape());
            mInviteConfirmContainer.init();
            mInviteConfirmContainer.setListener(new StarShowPkConfirmContainer.Listener() {
                @Override
                public void onAccept() {
                    removeInviteConfirm();
                    accept();
                }

                @Override
                public void onReject() {
                    removeInviteConfirm();
                    reject();
                }
            });
        }

        mInviteConfirmContainer.show();
        mInviteConfirmContainer.updateUI();
    }


    public void removeInviteConfirm() {
        if (mInviteConfirmContainer != null) {
            mInviteConfirmContainer.dismiss();
            // Nulling the field makes the next showInviteConfirm build a new panel with the
            // current orientation.
            mInviteConfirmContainer = null;
        }
    }

    private void initStarShowProperties() {
        // Does nothing without an opponent. Otherwise it passes the opponent's isPc and screenType
        // together with mSelfIsInviter, so callers set the inviter flag first.
        if (mModel.otherData() != null) {
            boolean isPc = mModel.otherData().isPc;
            int screenType = mModel.otherData().screenType;
            SytaToEncodeSizeHelper.initStarShowProperties(isPc, screenType, mSelfIsInviter);
        }
    }

    private Disposable mDisposable;

    @IASlot(executorID = 1)
    public void onStartLiveStream(LiveEvent.StartLiveStream startLiveStream) {
        // When the stream starts, the current bar is sent to the cover again under the same
        // conditions updatePkBar uses, apart from the watermark check, and only if the bar view
        // already exists.
        if (mStarShowPkInfoContainer != null && mModel.isPkModeStart() && mIsSetPkBarHeight.get()) {
            Bitmap pkBarImg = mStarShowPkInfoContainer.getBitmap();

            if (pkBarImg != null && mStarShowPkInfoRectF.isEmpty()) {
                updateStarShowPkInfoRectF(pkBarImg);
            }
            ArkUtils.send(new LiveEvent.UpdateBitmapCover(4, pkBarImg, new RectF(mStarShowPkInfoRectF),
                    BitmapCoverHelper.ShowType.ONLY_AUDIENCE));
        }
    }

}
