/*
 * Coordinates a face PK session between two anchors: sending and answering invitations, starting
 * rounds, and drawing the PK overlays on the live view. Signals from SignalCenter arrive in the
 * @IASlot handlers, which call ReqHelper requests, update the injected FacePkModel, and add or
 * remove three overlay views under mRlPkInfoParent. The model calls back through
 * FacePkModel.Listener, and its changedData stream drives updatePkBar, which also sends the PK bar
 * as a bitmap cover shown only to the audience. mIsPking and the model's "treated" flags shared by
 * these handlers keep duplicate invitations and duplicate start or round-end notices from being
 * handled twice. Two delayed runnables end an unanswered or rejected invitation by stopping PK
 * mode.
 */
package com.duowan.live.live.living.facepk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.RelativeLayout;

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
import com.duowan.injection.component.DaggerFacePkComponent;
import com.duowan.live.R;
import com.duowan.live.common.FunSwitch;
import com.duowan.live.common.LIVE;
import com.duowan.live.common.framework.IPresenter;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.LivingActivity;
import com.duowan.live.live.living.facepk.inviteelist.InviteeListFragment;
import com.duowan.live.live.living.facepk.inviteelist.RecentListContainer;
import com.duowan.live.one.module.huyasdk.event.HuyaSdkInterface;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;
import com.duowan.live.one.util.TimeUtils;
import com.google.gson.reflect.TypeToken;
import com.yy.hymedia.glyy.BitmapCoverHelper;
import com.yy.hymedia.utils.Utils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import javax.inject.Inject;

public class FacePkManager implements IPresenter, InviteResponseContainer.Listener,
        FacePkModel.Listener {
    private static final String TAG = "face_pk";

    private Context mContext;
    private RelativeLayout mRlPkInfoParent;

    @Inject
    FacePkModel mModel;

    private PkInfoContainer mPkInfoContainer; // PK 信息容器
    /**
     * Empty until the first PK bar bitmap is drawn; updatePkBar and updateAudienceEnd fill it only
     * while empty, and updatePkBar clears it again when the PK is no longer started.
     */
    private RectF mPkInfoRectF = new RectF(); // PK 信息在画面中占比
    private PkStatusContainer mPkStatusContainer; // PK 状态容器
    private RectF mPkStatusRectF = new RectF(); // PK 状态在画面中占比
    private int mScreenWidth = 0; // 屏幕宽
    private int mScreenHeight = 0; // 屏幕高
    /**
     * Both start at 0 and are used by the layout and cover-rect math, so setVideoSize should run
     * before the first PK bar is drawn.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    private InviteResponseContainer mInviteResponseContainer;
    private boolean mIsFirstRound = true; // 是否为第一回合
    /**
     * Set as soon as an invitation is sent or shown, before the server confirms it, and reset by
     * clear() and by an ending invitee notice.
     */
    private boolean mIsPking = false;

    /**
     * Subscription to the model's changedData stream; kept so loadData and onDestroy can cancel
     * it.
     */
    private Disposable mDisposable;

    public FacePkManager(Context context, RelativeLayout rlPkInfoParent) {
        mContext = context;
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        // Screen size is read once here and is later used to turn the 60dp status offset into a
        // fraction of screen height.
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
        mRlPkInfoParent = rlPkInfoParent;

        // Injection has to finish before the next line, because mModel is null until Dagger fills
        // it.
        DaggerFacePkComponent.builder()
                .applicationComponent(LIVE.applicationComponent())
                .build()
                .inject(this);

        mModel.setListener(this);
        loadData();
    }

    public void setVideoSize(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
    }

    private void dispose() {
        if (null != mDisposable && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    private void loadData() {
        // Cancels any earlier subscription so that calling loadData again never leaves two streams
        // updating the PK bar.
        dispose();

        // Model changes are taken on a new thread and delivered on the main thread, since
        // updatePkBar adds and removes views. Errors and completion are ignored, so once the
        // stream errors or completes no further bar updates arrive until loadData runs again.
        mModel.changedData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Observer<PKInfo>() {
                    @Override
                    public void onSubscribe(Disposable s) {
                        mDisposable = s;
                    }

                    @Override
                    public void onNext(PKInfo pkInfo) {
                        updatePkBar(pkInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onCreate() {
        // Pairs with the unregister in onDestroy.
        SignalCenter.register(this);
    }

    @Override
    public void onDestroy() {
        dispose();
        // Removes the pending timeout and hide runnables so neither fires and sends requests after
        // this presenter is gone.
        BaseApp.removeRunAsync(mInviteTimeoutRunnable);
        BaseApp.removeRunAsync(mHideRunnable);
        SignalCenter.unregister(this);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    /**
     * Inviter side: runs when the anchor picks someone from the invitee list, and only if the
     * picked data is valid.
     */
    @IASlot(executorID = 1)
    public void onInviteFacePk(LiveEvent.InviteFacePk inviteFacePk) {
        if (inviteFacePk != null && inviteFacePk.otherData.isValid()) {
            Report.event("Click/Live2/Pk/StartPk", "点击/直播间/竞演/发起竞演");

            mIsPking = true;
            Properties.openFacePk.set(true);
            InviteeListFragment.getInstance(((Activity) mContext).getFragmentManager()).hide();
            mModel.setOtherData(inviteFacePk.otherData);
            // Status 2 shows the invitee's nick while the invitation is pending.
            updatePkStatus(2, inviteFacePk.otherData.nick);

            // Reset so that the first PK start notice of this session is handled by
            // onPKStartNotice.
            mModel.setIsPKReadyTreated(false);
            // true marks this side as starter; onStartPKMode reads isStarter to decide between
            // sending an invitation and answering one.
            ReqHelper.startPkMode(true);
        }
    }

    @IASlot(executorID = 1)
    public void onCancelInvite(FacePkEvent.CancelInvite cancelInvite) {
        // Type 1 with the peer's yyid is the same request the invite timeout sends.
        ReqHelper.invitePk(1, mModel.otherData().yyid);
        // Both runnables are removed first so that a pending hide cannot call stopPkModeNotPking a
        // second time.
        BaseApp.removeRunAsync(mInviteTimeoutRunnable);
        BaseApp.removeRunAsync(mHideRunnable);
        stopPkModeNotPking();
    }

    @IASlot(executorID = 1)
    public void onStartPKMode(LiveCallback.StartPKMode startPKMode) {
        if (startPKMode != null && startPKMode.resp != null) {
            int iRet = startPKMode.resp.getIRet();
            if (iRet == 0) {
                // Only a zero result stores the round result time and continues the flow; any
                // other code goes to the error branch.
                mModel.setPkRoundResultTime(startPKMode.resp.getIPKRoundResultTime());
                if (startPKMode.isStarter) { // 发起
                    ReqHelper.invitePk(0, mModel.otherData().yyid);
                    // Arms a 30 s timeout; it is removed by onPKInviterRsp, onPKReady,
                    // onCancelInvite or onDestroy, otherwise it cancels the invitation.
                    BaseApp.runAsyncDelayed(mInviteTimeoutRunnable, 30000L);
                } else { // 被邀请
                    // Invitee side: accepts (type 0) with the stored inviter's uid, tid and sid,
                    // the same request respondPKInvitation(0) would build.
                    PKPresenterReq req = new PKPresenterReq();
                    UserId userId = new UserId();
                    userId.setLUid(mModel.otherData().uid);
                    req.setTUserId(userId);
                    req.setLTid(mModel.otherData().tid);
                    req.setLSid(mModel.otherData().sid);
                    ReqHelper.responesPKInvitation(0, req);
                }
            } else {
                // A non-zero code logs, clears the PK state set earlier, plus a toast for the
                // listed codes.
                L.error(TAG, "onStartPKMode, iRet=%d", iRet);
                clear();
                // Codes not listed here are only logged and cleared, with no toast.
                switch (iRet) {
                    case 903:
                        ArkToast.show(R.string.face_pk_unvalidable);
                        break;
                    case 905:
                        ArkToast.show(R.string.face_pk_no_privilege);
                        break;
                    case 906:
                        ArkToast.show(BaseApp.gContext.getString(R.string.face_pk_system_error, iRet));
                        break;
                    case 910:
                        ArkToast.show(R.string.face_pk_always_exists);
                        break;
                }
            }
        }
    }

    @IASlot(executorID = 1)
    public void onInvitePkResp(LiveCallback.InvitePkResp invitePk) {
        // A failed invite request only clears local state; unlike stopPkModeNotPking it sends no
        // stop request.
        if (invitePk != null && !invitePk.isSuccess) {
            clear();
        }
    }

    private boolean otherGameStarted() {
        // Defaults to true, so when the context is not a LivingActivity every incoming invitation
        // is treated as clashing with another game and rejected with type 9.
        boolean gameStared = true;
        if (null != mContext && mContext instanceof LivingActivity) {
            LivingActivity livingActivity = (LivingActivity) mContext;
            gameStared = livingActivity.facePkOtherGameStarted();
        }
        return gameStared;
    }

    /**
     *  Respond PK invitation with error
     *
     * @param type - Response type
     * @param notice - Invitation information
     */
    private void errorResponesPKInvitation(int type, PKInviteeNotice notice) {
        // The request is built from the notice rather than the stored peer, because a rejected
        // inviter is never stored as the peer.
        PKPresenterReq req = new PKPresenterReq();
        UserId userId = new UserId();
        userId.setLUid(notice.lPid);
        req.setTUserId(userId);
        req.setLTid(notice.lTid);
        req.setLSid(notice.lSid);

        ReqHelper.responesPKInvitation(type, req);
    }

    @IASlot(executorID = 1)
    public void onPKInviteeNotice(YYServiceCallback.OnPKInviteeNotice notice) {
        if (notice != null && notice.info != null) {
            PKInviteeNotice pkInviteeNotice = notice.info;
            // Notices whose inviter uid is this user are logged and dropped.
            if (pkInviteeNotice.getLPid() == YY.getUid()) {
                L.error(TAG, "It should not be received for inviter herself");
            } else if (pkInviteeNotice.getIType() == 0) {
                InviteeListFragment.getInstance(((Activity) mContext).getFragmentManager()).hide();
                if (mIsPking) {
                    // A repeat invitation from the current peer is dropped without a reply; one
                    // from anyone else gets a type 2 reply.
                    if (mModel.otherData().uid == pkInviteeNotice.getLPid()) {
                        L.error(TAG, "duplicate invitation of anchor with uid: %d, so drop it.", pkInviteeNotice.getLPid());
                    } else {
                        // In pking, reject other invitations
                        errorResponesPKInvitation(2, pkInviteeNotice);
                    }
                } else {
                    if (otherGameStarted()) {
                        // Other game started, reject invitation
                        errorResponesPKInvitation(9, pkInviteeNotice);
                    } else {
                        // Accepting for display: the inviter becomes the stored peer and mIsPking
                        // is set before the anchor answers, so later invitations are rejected with
                        // type 2.
                        Properties.openFacePk.set(true);
                        mIsPking = true;
                        mModel.setOtherData(new FacePkModel.UserData(0, pkInviteeNotice.lPid, pkInviteeNotice.lTid, pkInviteeNotice.lSid, pkInviteeNotice.sNickName, true));
                        // Created once and reused. It is removed and set to null when a later
                        // notice ends the pending invitation.
                        if (mInviteResponseContainer == null) {
                            mInviteResponseContainer = createInviteResponseContainer();
                        }
                        mInviteResponseContainer.showBeInviting(mModel.otherData().nick);
                    }
                }
            } else if (!mIsPking || mModel.otherData().uid == pkInviteeNotice.getLPid()) {
                // Any type other than 0 from the stored peer, or while not pking, ends the pending
                // invitation. Only type 1 shows a toast, naming the stored peer.
                Properties.openFacePk.set(false);
                mIsPking = false;
                if (pkInviteeNotice.getIType() == 1) {
                    ArkToast.show(mContext.getString(R.string.face_pk_cancel_invite, mModel.otherData().nick));
                }
                if (mInviteResponseContainer != null) {
                    mRlPkInfoParent.removeView(mInviteResponseContainer);
                    mInviteResponseContainer = null;
                }
            }

        }
    }

    /**
     * Called by InviteResponseContainer when the anchor accepts; startPkMode(false) leads to the
     * invitee branch of onStartPKMode, which sends the accept reply.
     */
    @Override
    public void onAccept() {
        Report.event("Click/Live2/Pk/AgreePk", "点击/直播间/竞演/同意");
        // Reset so the coming PK start notice is handled once.
        mModel.setIsPKReadyTreated(false);
        ReqHelper.startPkMode(false);
    }

    /**
     * Respond the invitation
     *
     * @param type response type
     */
    private void respondPKInvitation(int type) {
        // Uses the stored peer, so it is only meaningful after onPKInviteeNotice has stored the
        // inviter.
        PKPresenterReq req = new PKPresenterReq();
        UserId userId = new UserId();
        userId.setLUid(mModel.otherData().uid);
        req.setTUserId(userId);
        req.setLTid(mModel.otherData().tid);
        req.setLSid(mModel.otherData().sid);

        ReqHelper.responesPKInvitation(type, req);
    }

    @Override
    public void onReject() {
        Report.event("Click/Live2/Pk/RejectPk", "点击/直播间/竞演/拒绝");
        // Clears local PK state, then sends reply type 1 to the stored peer.
        clear();
        respondPKInvitation(1);
    }

    /**
     * Keeps a most-recent-first list of peers who rejected this anchor, stored as JSON under
     * "reject_face_pk" in Config.
     */
    private void addToRejectFacePk(long uid, long yyid, String nick) {
        Config config = Config.getInstance(BaseApp.gContext);
        String str = config.getString("reject_face_pk", "");
        ArrayList<RecentListContainer.RecentData> infos = ArkUtils.parseJson(str, new TypeToken<ArrayList<RecentListContainer.RecentData>>() {
        }.getType());
        // When parsing yields null a fresh list is started; otherwise any entry with the same uid
        // is removed so each uid appears at most once, while null entries are kept.
        if (infos == null) {
            infos = new ArrayList<>();
        } else {
            Iterator<RecentListContainer.RecentData> itr = infos.iterator();
            while (itr.hasNext()) {
                RecentListContainer.RecentData info = itr.next();
                if (info != null && info.uid == uid) {
                    itr.remove();
                }
            }
        }

        infos.add(0, new RecentListContainer.RecentData(uid, yyid, nick));
        // Caps the list at 50: with 50 stored entries and a new uid the list grows to 51 and
        // subList(50, 51).clear() drops the oldest one at the end.
        if (infos.size() > 50) {
            infos.subList(50, infos.size()).clear();
        }
        String json = ArkUtils.toJson(infos);

        // The write is asynchronous, so a read right after this call may not see the new entry
        // yet.
        config.setStringAsync("reject_face_pk", json);
    }

    @IASlot(executorID = 1)
    public void onPKInviterRsp(YYServiceCallback.OnPKInviterRsp notice) {
        if (notice != null && notice.info != null) {
            // Any inviter response, whatever its type, ends the 30 s invite timeout.
            BaseApp.removeRunAsync(mInviteTimeoutRunnable);
            switch (notice.info.getIType()) {
                case 1: // Rejected
                    addToRejectFacePk(mModel.otherData().uid, mModel.otherData().yyid, mModel.otherData().nick);
                    // Status 3 is shown, and the hide runnable stops PK mode 3 s later.
                    updatePkStatus(3);
                    // Hide label in a while
                    BaseApp.runAsyncDelayed(mHideRunnable, 3000L);
                    break;
                case 2: // Already Pking
                    // The nick here comes from the notice, not from the stored peer.
                    ArkToast.show(mContext.getString(R.string.face_pk_ing_error, notice.info.getSNickName()));
                    stopPkModeNotPking();
                    break;
                case 9: // Mutex with another game, can't pk now
                    ArkToast.show(mContext.getString(R.string.face_pk_invite_mutex_error, notice.info.getSNickName()));
                    stopPkModeNotPking();
                    break;
                case 10:
                    // 邀请方次数上限
                    if (notice.info.getTLimitErr().getIRet() == 907) {
                        int num = notice.info.getTLimitErr().getICodePKCnt();

                        if (notice.info.getTLimitErr().getLUid() == YY.getUid()) {
                            ArkToast.show(mContext.getString(R.string.face_pk_inviter_count_limit, num));
                        } else {
                            ArkToast.show(R.string.face_pk_invitee_count_limit);
                        }
                        stopPkModeNotPking();
                    } else if (notice.info.getTLimitErr().getIRet() == 909) {
                        // 邀请方请求时间间隔限制

                        if (notice.info.getTLimitErr().getLUid() == YY.getUid()) {
                            int num = notice.info.getTLimitErr().getICodePKCnt();
                            int cdSecs = notice.info.getTLimitErr().getICodeSec();
                            // The cooldown is given in seconds and passed on as milliseconds, for
                            // example 90 s becomes 90000 ms.
                            String strCd = TimeUtils.shortParseTime((cdSecs * 1000));

                            ArkToast.show(mContext.getString(R.string.face_pk_inviter_frequency_limit, num, strCd));
                        } else {
                            ArkToast.show(R.string.face_pk_invitee_frequency_limit);
                        }
                        stopPkModeNotPking();
                    }
            }
        }
    }

    @IASlot(executorID = 1)
    public void onResponesPKInvitation(LiveCallback.ResponesPKInvitation pkInvitation) {
        // A failed reply toasts with the stored peer's nick and stops PK mode.
        if (pkInvitation != null && !pkInvitation.isSuccess) {
            ArkToast.show(mContext.getString(R.string.response_invite_pk_fail, mModel.otherData().nick));
            stopPkModeNotPking();
        }
    }

    private void hideNavigationBar() {
        if (null != mContext && mContext instanceof LivingActivity) {
            LivingActivity livingActivity = (LivingActivity) mContext;
            livingActivity.hideNavigationBar();
        }
    }

    @IASlot(executorID = 1)
    public void onPKStartNotice(YYServiceCallback.OnPKStartNotice notice) {
        if (notice != null && notice.info != null) {
            boolean isInviter = false;
            // This side is the inviter when the left side's imid equals its own YY number; only
            // the inviter starts the anchor link in onPKReady.
            if (notice.info.getLLeftImid() == YY.getYY()) {
                isInviter = true;
            }

            // The flag makes sure only the first start notice per session is handled;
            // onInviteFacePk and onAccept reset it.
            if (!mModel.isPKReadyTreated()) {
                mModel.setIsPKReadyTreated(true);
                // The session id stored here is what onPKReadyEnd and onFacePkRestart pass to
                // startPKRound.
                mModel.setSessionId(notice.info.getLPKSessionId());
                onPKReady(isInviter);
            } else {
                L.info(TAG, "PK ready has been treated, so drop it.");
            }
        }
    }

    /**
     * Stops the invite timeout, marks the next round start as the first one and, on the inviter
     * side only, asks to link with the peer's uid.
     */
    @Override
    public void onPKReady(boolean isInviter) {
        BaseApp.removeRunAsync(mInviteTimeoutRunnable);

        mIsFirstRound = true;
        hideNavigationBar();

        if (isInviter) {
            ArrayList<Long> ids = new ArrayList<>();
            ids.add(mModel.otherData().uid);
            ArkUtils.send(new LiveEvent.InviteAnchorLink(ids));
        }
    }

    @IASlot(executorID = 1)
    public void onLinkStarted(HuyaSdkInterface.StartAnchorLink startAnchorLink) {
        // Status 0 removes the status view once the link is up.
        updatePkStatus(0, "");
    }

    @IASlot(executorID = 1)
    public void onLinkStarted(LiveEvent.StartLink startLink) {
        updatePkStatus(0, "");
    }

    @IASlot(executorID = 1)
    public void onAnchorLinkFirstFrame(LiveEvent.AnchorLinkFirstFrame linkFirstFrame) {
        // The ready countdown starts only while a PK is in progress, using the model's default
        // ready info.
        if (isPking()) {
            mModel.startReadyCountDown(mModel.createDefaultReadyPkInfo());
        }
    }

    /**
     * Called by the model through FacePkModel.Listener; resetting the round-end flag before
     * requesting the round lets the next round-end notice be handled.
     */
    @Override
    public void onPKReadyEnd() {
        mModel.setIsPKRoundEndTreated(false);
        ReqHelper.startPKRound(mModel.sessiongId());
    }

    @IASlot(executorID = 1)
    public void onStartPKRound(LiveCallback.StartPKRound startPKRound) {
        if (startPKRound != null && startPKRound.resp != null) {
            int ret = startPKRound.resp.getIRet();
            if (ret == 0) {
                // The view may not exist yet if the PK bar has not been drawn.
                if (null != mPkInfoContainer) {
                    mPkInfoContainer.setTimeReady();
                }
            } else {
                // Failure only shows a toast, and PK state is left as it is. 907 and 909 use the
                // same inviter texts as onPKInviterRsp.
                switch (ret) {
                    case 907:
                        ArkToast.show(mContext.getString(R.string.face_pk_inviter_count_limit, startPKRound.resp.getICodePKCnt()));
                        break;
                    case 909:
                        // 邀请方请求时间间隔限制
                        int num = startPKRound.resp.getICodePKCnt();
                        int cdSecs = startPKRound.resp.getICodeSec();
                        String strCd = TimeUtils.shortParseTime((cdSecs * 1000));

                        ArkToast.show(mContext.getString(R.string.face_pk_inviter_frequency_limit, num, strCd));
                        break;
                    default:
                        ArkToast.show(R.string.face_pk_start_round_fail);
                        break;
                }
            }
        }
    }

    @IASlot(executorID = 1)
    public void onPKRoundStartNotice(YYServiceCallback.OnPKRoundStartNotice notice) {
        if (notice != null && notice.info != null) {
            mModel.setSessionId(notice.info.getLPKSessionId());
            // A restart toast naming the left side's nick is shown only from the second round on,
            // and only when this user is on the right side.
            if (!mIsFirstRound && mModel.data().getTRightSide().getLPid() == YY.getUid()) {
                ArkToast.show(mContext.getString(R.string.face_pk_restart_one_round, mModel.data().getTLeftSide().getSNickName()));
            }
            // Reset to true in onPKReady, so the flag counts rounds per PK session.
            mIsFirstRound = false;
        }
    }

    @IASlot(executorID = 1)
    public void onPKInfoNotice(YYServiceCallback.OnPKInfoNotice notice) {
        if (null != notice && null != notice.info) {
            // The notice's data replaces the model data that onRateChanged and onPKCdToStartEnd
            // read back through data().
            mModel.setData(notice.info);
        }
    }

    @IASlot(executorID = 1)
    public void onStopLink(LiveEvent.StopLink stopLink) {
        if (mIsPking) {
            // Status 5 is shown only while a PK is in progress.
            updatePkStatus(5);
        }
    }

    @IASlot(executorID = 1)
    public void onPKRoundEndNotice(YYServiceCallback.OnPKRoundEndNotice notice) {
        if (notice != null && notice.info != null) {
            // Guarded like the start notice: the flag is reset by onPKReadyEnd and onFacePkRestart
            // before each round request, so each round end is handled once.
            if (!mModel.isPKRoundEndTreated()) {
                mModel.setIsPKRoundEndTreated(true);
                onPKRoundEnd();
            } else {
                L.info(TAG, "PK round end has been treated, so drop it.");
            }
        }
    }

    @Override
    public void onPKRoundEnd() {
        mModel.startReminingCountDown();
    }

    @Override
    public void onPKCdToStartEnd() {
        // Sets status 4 on the model data before both the on-screen view and the audience cover
        // are redrawn from it.
        mModel.data().setIStatus(4);
        if (null != mPkInfoContainer) {
            mPkInfoContainer.updateUI(mModel.data());
        }

        updateAudienceEnd();
    }

    private void updateAudienceEnd() {
        // A separate container that is never added to the layout, used only to render the end
        // bitmap with the end time, so the on-screen bar is left as updateUI drew it.
        PkInfoContainer container = new PkInfoContainer(mContext);
        container.updateUI(mModel.data());
        container.setTimeEnd();
        Bitmap bmEnd = container.getBitmap();
        if (bmEnd != null && mPkInfoRectF.isEmpty()) {
            updatePkInfoRectF(bmEnd);
        }
        // Uses the same first argument 4 and audience-only show type as updatePkBar.
        ArkUtils.send(new LiveEvent.UpdateBitmapCover(4, bmEnd, mPkInfoRectF, BitmapCoverHelper.ShowType.ONLY_AUDIENCE));
    }

    /**
     * Both stop handlers only send the stop request; local state is cleared once the stop result
     * arrives in onStopPKMode(LiveCallback.StopPKMode).
     */
    @IASlot(executorID = 1)
    public void onCloseFacePk(LiveEvent.CloseFacePk closeFacePk) {
        Report.event("Click/Live2/Pk/FinishPk", "点击/直播间/竞演/结束竞演");
        ReqHelper.stopPkMode();
    }

    @IASlot(executorID = 1)
    public void onStopPKMode(FacePkEvent.StopPKMode notice) {
        Report.event("Click/Live2/Pk/FinishPk", "点击/直播间/竞演/结束竞演");
        ReqHelper.stopPkMode();
    }

    @IASlot(executorID = 1)
    public void onPKEndNotice(YYServiceCallback.OnPKEndNotice notice) {
        if (notice != null && notice.info != null) {
            // Local state is cleared before the stop request, so the UI ends right away.
            clear();
            ReqHelper.stopPkMode();
        }
    }

    @IASlot(executorID = 1)
    public void onStopPKMode(LiveCallback.StopPKMode stopPKMode) {
        int iRet = stopPKMode.ret;
        // Zero or positive clears local state and also closes the anchor link if its switch is on;
        // a negative result only shows a toast and leaves the PK running.
        if (iRet >= 0) {
            clear();
            if (isAnchorLinkOpen()) {
                ArkUtils.send(new LiveEvent.CloseAnchorLink());
            }
        } else {
            ArkToast.show(R.string.stop_pk_mode_unvalidable);
        }
    }

    @IASlot(executorID = 1)
    public void onFacePkRestart(FacePkEvent.FacePkRestart restart) {
        // Same order as onPKReadyEnd: reset the round-end flag, then request a new round with the
        // stored session id.
        mModel.setIsPKRoundEndTreated(false);
        ReqHelper.startPKRound(mModel.sessiongId());
    }

    @IASlot(executorID = 1)
    public void onRateChanged(LiveEvent.RateChanged rateChanged) {
        // Redraws the bar from the current model data, only while a PK is in progress.
        if (isPking()) {
            updatePkBar(mModel.data());
        }
    }

    private void clear() {
        // Removes the status view and resets mIsPking; openFacePk stays true while the anchor link
        // switch is on.
        mModel.shutDown();
        updatePkStatus(0);
        mIsPking = false;
        if (!isAnchorLinkOpen()) {
            Properties.openFacePk.set(false);
        }
    }

    /**
     * Local clear plus a stop request to the server; the timeout and hide runnables end up here.
     */
    private void stopPkModeNotPking() {
        clear();
        ReqHelper.stopPkMode();
    }

    private boolean isAnchorLinkOpen() {
        return FunSwitch.i().anchorLink.get();
    }

    private InviteResponseContainer createInviteResponseContainer() {
        InviteResponseContainer container = new InviteResponseContainer(mContext);
        // Bottom-right with 60dp and 10dp margins, the same place as the status container. Its
        // listener is this presenter, which receives onAccept and onReject.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.bottomMargin = DensityUtil.dip2px(mContext, 60);
        layoutParams.rightMargin = DensityUtil.dip2px(mContext, 10);
        mRlPkInfoParent.addView(container, layoutParams);
        container.setListener(this);
        return container;
    }

    private PkInfoContainer createPkInfoContainer() {
        PkInfoContainer infoContainer = new PkInfoContainer(mContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        Point videoScreenSize = Utils.screenSize(mContext);
        // The video is scaled to the screen, and the height of the anchor link is added to a 70dp
        // base so the bar sits above the link area.
        Point mainSize = Utils.scaleScreenSize(videoScreenSize.x, videoScreenSize.y, mVideoWidth, mVideoHeight);
        int bottomMargin = Utils.linkHeight(mainSize.x, mainSize.y, Properties.anchorLinkWidth(), Properties.anchorLinkHeight());
        layoutParams.bottomMargin = DensityUtil.dip2px(mContext, 70) + bottomMargin;
        Log.i(TAG, String.format(Locale.US, "size=(%d, %d), bottomMargin=%d", mainSize.x, mainSize.y, layoutParams.bottomMargin));
        layoutParams.rightMargin = DensityUtil.dip2px(mContext, 10);
        // Max height is a fixed fraction of the scaled main width, for example 1080 px gives (int)
        // 398.3 = 398.
        infoContainer.setMaxHeight((int) (mainSize.x * 0.3688156f));
        mRlPkInfoParent.addView(infoContainer.getView(), layoutParams);
        return infoContainer;
    }

    /**
     * Places the bar in normalized video coordinates: x from 0.71 to about 0.91, width 0.2, and
     * height chosen so the box keeps the bitmap's aspect ratio in a frame whose width is the
     * smaller video side. For 720x1280 video and a 300x150 bitmap: 720 * 0.2 * 150 / 300 / 1280 =
     * 0.05625, giving y from 0.4 to 0.45625.
     */
    private void updatePkInfoRectF(Bitmap bmInfo) {
        int infoWidth = bmInfo.getWidth();
        int infoHeight = bmInfo.getHeight();
        int videoSmallerSide = Math.min(mVideoWidth, mVideoHeight);
        int videoLargerSide = Math.max(mVideoWidth, mVideoHeight);
        float heightScale = videoSmallerSide * 0.2f * infoHeight / infoWidth / videoLargerSide;
        mPkInfoRectF.set(0.71f, 0.4f, 0.90999997f, 0.4f + heightScale);
    }

    private void updatePkBar(PKInfo info) {
        // While the model reports a started PK, the view is created lazily and the rect is
        // computed only once.
        if (mModel.hasStarted()) {
            if (null == mPkInfoContainer) {
                mPkInfoContainer = createPkInfoContainer();
            }
            mPkInfoContainer.updateUI(info);
            Bitmap bmInfo = mPkInfoContainer.getBitmap();

            if (bmInfo != null && mPkInfoRectF.isEmpty()) {
                updatePkInfoRectF(bmInfo);
            }
            ArkUtils.send(new LiveEvent.UpdateBitmapCover(4, bmInfo, mPkInfoRectF, BitmapCoverHelper.ShowType.ONLY_AUDIENCE));
        } else {
            // When not started, the view and rect are dropped and a null bitmap is sent, so the
            // next start rebuilds both, with the current video size.
            if (null != mPkInfoContainer) {
                mRlPkInfoParent.removeView(mPkInfoContainer.getView());
            }
            mPkInfoContainer = null;
            mPkInfoRectF.setEmpty();
            ArkUtils.send(new LiveEvent.UpdateBitmapCover(4, null, mPkInfoRectF, BitmapCoverHelper.ShowType.ONLY_AUDIENCE));
        }
    }

    private PkStatusContainer createPkStatusContainer() {
        PkStatusContainer statusContainer = new PkStatusContainer(mContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.bottomMargin = DensityUtil.dip2px(mContext, 60);
        layoutParams.rightMargin = DensityUtil.dip2px(mContext, 10);
        mRlPkInfoParent.addView(statusContainer.getView(), layoutParams);
        return statusContainer;
    }

    private void updatePkStatusRectF(Bitmap bmInfo) {
        int infoWidth = bmInfo.getWidth();
        int infoHeight = bmInfo.getHeight();
        int videoSmallerSide = Math.min(mVideoWidth, mVideoHeight);
        int videoLargerSide = Math.max(mVideoWidth, mVideoHeight);
        float heightScale = videoSmallerSide * 0.28f * infoHeight / infoWidth / videoLargerSide;
        float y = 1f * DensityUtil.dip2px(mContext, (60)) / mScreenHeight;
        mPkStatusRectF.set(0.66f, y, 0.93f + 0.01f, y + heightScale);
    }

    private void updatePkStatus(int statusType) {
        updatePkStatus(statusType, "");
    }

    /**
     * Status 0 removes the status view; any other status creates it lazily and updates it with the
     * nick.
     */
    private void updatePkStatus(int statusType, String nick) {
        // status 0 removes the status view
        if (statusType != 0) {
            if (null == mPkStatusContainer) {
                mPkStatusContainer = createPkStatusContainer();
            }
            mPkStatusContainer.updateUI(statusType, nick);
        } else {
            if (null != mPkStatusContainer) {
                mRlPkInfoParent.removeView(mPkStatusContainer.getView());
            }
            mPkStatusContainer = null;
        }
    }

    /**
     * False whenever no PK is in progress; otherwise true only if the given uid differs from the
     * stored peer's uid.
     */
    public boolean isPkingNotWith(long anchorUid) {
        return mIsPking && anchorUid != mModel.otherData().uid;
    }

    public boolean isPking() {
        return mIsPking;
    }

    /**
     * Fires 30 s after an invitation is sent: it cancels with type 1, shows status 4 and stops PK
     * mode 3 s later through mHideRunnable.
     */
    private final Runnable mInviteTimeoutRunnable = new Runnable() {

        @Override
        public void run() {
            ReqHelper.invitePk(1, mModel.otherData().yyid);
            updatePkStatus(4);
            BaseApp.runAsyncDelayed(mHideRunnable, 3000L); // Hide data in a while
        }
    };

    /**
     * Posted 3 s after a rejection or timeout; onCancelInvite and onDestroy remove it.
     */
    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            stopPkModeNotPking();
        }
    };
}
