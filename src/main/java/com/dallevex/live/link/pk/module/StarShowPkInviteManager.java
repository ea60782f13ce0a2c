/*
 * Runs the star-show PK flow for one live room, both as the anchor who sends an invite and as the
 * anchor who receives one. Server pushes are decoded in the parse methods and posted to the main
 * handler, and bus events arrive through the @IASlot methods; both paths update the shared
 * StarShowPkInviteModel singleton, which calls back through its Listener methods. Timeouts, the
 * PK-info polling timer and the isModeStopping window are main-handler or Timer tasks that must be
 * cancelled on every exit path. The icon and info views live only while PK mode runs and are
 * removed by teardownPkViews.
 */
package com.dallevex.live.link.pk.module;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.HUYA.PKEndNotice;
import com.duowan.HUYA.PKInfo;
import com.duowan.HUYA.PKInviteeNotice;
import com.duowan.HUYA.PKInviterRsp;
import com.duowan.HUYA.PKPresenterReq;
import com.duowan.HUYA.PKPrivilege;
import com.duowan.HUYA.PKRoundEndNotice;
import com.duowan.HUYA.PKRoundStartNotice;
import com.duowan.HUYA.PKStartNotice;
import com.duowan.HUYA.UserId;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.SignalCenter;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.DensityUtil;
import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.android.volley.VolleyError;
import com.duowan.live.common.framework.BaseManager;
import com.duowan.live.one.module.liveconfig.LiveConfig;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.util.DebugConfig;
import com.duowan.live.one.util.DensityUtil2;
import com.duowan.networkmars.push.IPushWatcher;
import com.duowan.networkmars.push.PushManager;
import com.duowan.taf.jce.JceInputStream;
import com.dallevex.ciku.apm.ApmManager;
import com.dallevex.ciku.apm.model.ApmEvent;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.link.R;
import com.dallevex.live.link.anchorlink.event.AnchorLinkDecodeError;
import com.dallevex.live.link.anchorlink.event.AnchorLinkFirstFrame;
import com.dallevex.live.link.anchorlink.event.AnchorLinkInviteCanceled;
import com.dallevex.live.link.anchorlink.event.AnchorLinkPkStopped;
import com.dallevex.live.link.anchorlink.event.AnchorLinkStartPlayer;
import com.dallevex.live.link.anchorlink.event.StartAnchorLink;
import com.dallevex.live.link.common.property.LinkProperties;
import com.dallevex.live.link.history.LinkHistory;
import com.dallevex.live.link.multilink.ui.sound.LinkSoundSettingFragment;
import com.dallevex.live.link.pk.event.action.GetPKPrivilege;
import com.dallevex.live.link.pk.event.action.InviteStarShowPk;
import com.dallevex.live.link.pk.event.action.PkIdle;
import com.dallevex.live.link.pk.event.action.PkModeExited;
import com.dallevex.live.link.pk.event.action.PkStarted;
import com.dallevex.live.link.pk.event.action.SetPkBackground;
import com.dallevex.live.link.pk.event.action.StarShowCancelInvite;
import com.dallevex.live.link.pk.event.action.UpdatePkInfoJson;
import com.dallevex.live.link.pk.event.action.UpdatePkOverlay;
import com.dallevex.live.link.pk.event.callback.GetPkInfo;
import com.dallevex.live.link.pk.event.callback.InvitePkResp;
import com.dallevex.live.link.pk.event.callback.PKPrivilegeResult;
import com.dallevex.live.link.pk.event.callback.PkInviteFinished;
import com.dallevex.live.link.pk.event.callback.ResponsePKInvitation;
import com.dallevex.live.link.pk.event.callback.SearchAnchorPkListByUid;
import com.dallevex.live.link.pk.event.callback.StartPKMode;
import com.dallevex.live.link.pk.event.callback.StartPKRound;
import com.dallevex.live.link.pk.event.callback.StopPKMode;
import com.dallevex.live.link.pk.helper.PkInviteTypeReporter;
import com.dallevex.live.link.pk.helper.PkReporter;
import com.dallevex.live.link.pk.helper.PkStatus;
import com.dallevex.live.link.pk.helper.StarShowPkHelper;
import com.dallevex.live.link.pk.ui.IStarShowPkInvite;
import com.dallevex.live.link.pk.ui.PkInfoContainer;
import com.dallevex.live.link.pk.ui.StarShowConfirmDialog;
import com.dallevex.live.link.pk.ui.StarShowPKIconContainer;
import com.dallevex.live.link.pk.ui.StarShowPkConfirmContainer;
import com.dallevex.live.link.pk.ui.StarShowPkInviteListFragment;
import com.dallevex.live.link.pk.wup.PkWupFunction;
import com.dallevex.live.utils.DurationFormatter;
import com.dallevex.live.utils.NickNameUtils;
import com.dallevex.live.utils.NumberParser;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class StarShowPkInviteManager extends BaseManager implements IPushWatcher, StarShowPkInviteModel.Listener {

    /**
     * The context is cast to Activity to reach the FragmentManager, so it must be an Activity.
     */
    private Context context;
    private LinearLayout iconParent;
    private RelativeLayout confirmParent;
    private RelativeLayout pkInfoParent;
    private StarShowPKIconContainer iconContainer;
    private PkInfoContainer infoContainer;
    private StarShowPkConfirmContainer confirmContainer;
    private StarShowConfirmDialog confirmDialog;
    private IStarShowPkInvite pkHost;
    private StarShowPkInviteModel pkModel;
    private Disposable disposable;
    /**
     * Overlay rect in fractions of the pushed stream frame (0 to 1). It is cached while non-empty
     * and recomputed from the next bitmap after setEmpty().
     */
    private RectF videoRect = new RectF();
    /**
     * True until onPkInviteStarted sets it false. Timeouts, rejections and failed replies call
     * exitPkMode only while it is true, so once a PK has started they leave PK mode running.
     * exitPkMode sets it back to true.
     */
    private boolean shouldRestore = true;
    /**
     * Set when this side sends an invite and cleared by a reply, a timeout or a cancel.
     * onStarShowCancelInvite acts only while it is set.
     */
    private boolean isInviting = false;
    /**
     * Set by exitPkMode for up to 5 s, or until onResolutionChanged. While set, new outgoing
     * invites are refused with a toast and incoming ones are answered with result 2.
     */
    private boolean isModeStopping = false;
    /**
     * Volatile because setWatermarkHidden may be called from another thread than updatePkInfoView,
     * which reads it.
     */
    private volatile boolean watermarkHidden = false;
    /**
     * Set only by onVideoSizeChanged(true) and cleared by teardownPkViews. Overlay bitmaps and
     * JSON are pushed only while it is set, so nothing is drawn before the PK video layout exists.
     */
    private AtomicBoolean videoReady = new AtomicBoolean(false);

    /**
     * Inviter-side timeout, posted 30 s after startPkCountdown sends the invite. It is removed
     * when the inviter response, a failed InvitePkResp, a cancel or the PK start arrives. If it
     * runs, it withdraws the invite with the same invitePk(1, ...) call a manual cancel uses, but
     * with the last argument true.
     */
    private final Runnable inviteTimeoutTask = new Runnable() {
        @Override
        public void run() {
            StarShowPkInviteManager.this.isInviting = false;
            // The session is read before it is cleared at the end of this task; the order matters,
            // since clearing it first would make getSession() null here.
            long invitee = StarShowPkInviteManager.this.pkModel.getSession().uid;
            StarShowPkHelper.invitePk(1, StarShowPkInviteManager.this.pkModel.getSession().yyId, invitee, true);
            if (StarShowPkInviteManager.this.shouldRestore) {
                StarShowPkInviteManager.this.exitPkMode();
            }

            StarShowPkInviteManager.this.stopPkInfoTimer();
            PkSessionReporter.setReportId(0L);
            StarShowPkInviteManager.this.pkModel.setSession((StarShowPkInviteModel.PkSession) null);
        }
    };
    /**
     * Invitee-side timeout, posted 20 s after an incoming invite is shown. acceptInvite,
     * rejectInvite, the first video frame and a cancel notice remove it through
     * cancelInviteTimeout. If it runs, it answers the invite with result 1, as rejectInvite does,
     * and closes the dialog and confirm panel.
     */
    private final Runnable inviteeTimeoutTask = new Runnable() {
        @Override
        public void run() {
            StarShowPkInviteManager.this.sendPresenterReq(1);
            if (StarShowPkInviteManager.this.confirmDialog != null) {
                StarShowPkInviteManager.this.confirmDialog.dismiss();
            }
            StarShowPkInviteManager.this.hideInviteConfirm();

            if (StarShowPkInviteManager.this.shouldRestore) {
                StarShowPkInviteManager.this.exitPkMode();
            }

            PkSessionReporter.setReportId(0L);
            StarShowPkInviteManager.this.pkModel.setSession((StarShowPkInviteModel.PkSession) null);
            StarShowPkHelper.reportInviteeReject("onPKInviteeNotice", "拒绝PK邀请(_E_INVITATION_REJECT_PK)");
            StarShowPkInviteManager.this.cancelInviteTimeout();
        }
    };
    /**
     * Clears isModeStopping 5 s after exitPkMode, unless onResolutionChanged clears it sooner and
     * removes this task.
     */
    private final Runnable resolutionResetTask = new Runnable() {
        @Override
        public void run() {
            StarShowPkInviteManager.this.isModeStopping = false;
        }
    };
    /**
     * Non-null only while polling is active. startPkInfoTimer creates it and stopPkInfoTimer
     * cancels it and sets it back to null.
     */
    private Timer pkInfoTimer = null;
    /**
     * True on the inviting side after startPkCountdown, and false once this side accepts or
     * answers an invite. onPkInviteStarted sends StartAnchorLink only while it is true, so only
     * the inviter starts the anchor link.
     */
    private boolean pkStartPending = true;
    /**
     * Session id of the last PK end notice. handlePkInfo uses it to drop late status-1 info for a
     * PK that already ended.
     */
    private long lastPkSessionId = 0L;
    private boolean inverted;
    private boolean mirrorEnabled = false;

    /**
     * Takes the shared model, resets it and registers this manager as its listener before
     * subscribing to its PKInfo stream. The object is therefore fully wired before onCreate
     * registers for pushes.
     */
    public StarShowPkInviteManager(Context context, RelativeLayout pkInfoParent, RelativeLayout confirmParent, LinearLayout iconParent, IStarShowPkInvite pkHost) {
        this.context = context;
        this.pkHost = pkHost;
        this.confirmParent = confirmParent;
        this.pkInfoParent = pkInfoParent;
        this.iconParent = iconParent;
        this.pkModel = StarShowPkInviteModel.getInstance();
        this.pkModel.reset();
        this.pkModel.setListener(this);
        this.subscribePkInfo();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The push ids registered here are exactly the ones dispatched in onCastPush, and
        // onDestroy unregisters the same seven.
        SignalCenter.register(this);
        PkSessionReporter.setReportId(0L);
        PushManager pushManager = PushManager.getInstance();
        if (pushManager != null) {
            pushManager.register(this, 6307);
            pushManager.register(this, 6306);
            pushManager.register(this, 6302);
            pushManager.register(this, 6304);
            pushManager.register(this, 6320);
            pushManager.register(this, 6305);
            pushManager.register(this, 6303);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.disposeSubscription();
        LinkHistory.release();
        ArkValue.gMainHandler.removeCallbacks(this.inviteTimeoutTask);
        ArkValue.gMainHandler.removeCallbacks(this.inviteeTimeoutTask);
        SignalCenter.unregister(this);
        PushManager pushManager = PushManager.getInstance();
        if (pushManager != null) {
            pushManager.unregister(this, 6307);
            pushManager.unregister(this, 6306);
            pushManager.unregister(this, 6302);
            pushManager.unregister(this, 6304);
            pushManager.unregister(this, 6320);
            pushManager.unregister(this, 6305);
            pushManager.unregister(this, 6303);
        }

        if (this.pkModel.isPkModeStarted()) {
            this.exitPkMode();
        }

        this.teardownPkViews();
        ArkValue.gMainHandler.removeCallbacks(this.resolutionResetTask);
    }

    /**
     * Routes each registered push id to its decoder. An id with no case is ignored.
     */
    @Override
    public void onCastPush(int cmd, byte[] data) {
        switch(cmd) {
            case 6302:
                this.parseStartNotice(data);
                break;
            case 6303:
                this.parsePkEndNotice(data);
                break;
            case 6304:
                this.parseRoundStartNotice(data);
                break;
            case 6305:
                this.parseRoundEndNotice(data);
                break;
            case 6306:
                this.parseInviteeNotice(data);
                break;
            case 6307:
                this.parseInviterRsp(data);
                break;
            case 6320:
                this.parsePkInfoNotice(data);
        }

    }

    /**
     * Each parse method decodes the payload on the calling thread and then posts the handling to
     * the main handler, so all state changes in the handle methods run on the main looper.
     */
    private void parseInviterRsp(byte[] data) {
        final PKInviterRsp inviterRsp = new PKInviterRsp();
        inviterRsp.readFrom(new JceInputStream(data));
        L.info("starshow_pk", "onPKInviterRsp, %s", new Object[]{inviterRsp.toString()});
        ArkValue.gMainHandler.post(new Runnable() {
            @Override
            public void run() {
                StarShowPkInviteManager.this.handleInviterRsp(inviterRsp);
            }
        });
    }

    private void parseInviteeNotice(byte[] data) {
        final PKInviteeNotice notice = new PKInviteeNotice();
        notice.readFrom(new JceInputStream(data));
        L.info("starshow_pk", "onPKInviteeNotice, %s", new Object[]{notice.toString()});
        ArkValue.gMainHandler.post(new Runnable() {
            @Override
            public void run() {
                StarShowPkInviteManager.this.handleInviteeNotice(notice);
            }
        });
    }

    private void parseStartNotice(byte[] data) {
        final PKStartNotice notice = new PKStartNotice();
        notice.readFrom(new JceInputStream(data));
        L.info("starshow_pk", "onPKStartNotice, %s", new Object[]{notice.toString()});
        ArkValue.gMainHandler.post(new Runnable() {
            @Override
            public void run() {
                StarShowPkInviteManager.this.handleStartNotice(notice);
            }
        });
    }

    private void parseRoundStartNotice(byte[] data) {
        final PKRoundStartNotice notice = new PKRoundStartNotice();
        notice.readFrom(new JceInputStream(data));
        L.info("starshow_pk", "onPKRoundStartNotice, %s", new Object[]{notice.toString()});
        ArkValue.gMainHandler.post(new Runnable() {
            @Override
            public void run() {
                StarShowPkInviteManager.this.handleRoundStartNotice(notice);
            }
        });
    }

    /**
     * In verbose debug mode the whole PKInfo is logged. Otherwise only the status, session,
     * serial, timer, result and per-side pid/ready/score fields are logged, which keeps the
     * periodic info log short.
     */
    private void parsePkInfoNotice(byte[] data) {
        final PKInfo info = new PKInfo();
        info.readFrom(new JceInputStream(data));
        if (DebugConfig.verbose.get().booleanValue()) {
            L.info("starshow_pk", "onPKInfoNotice, %s", new Object[]{info.toString()});
        } else {
            L.info("starshow_pk", "onPKInfoNotice, iStatus=%d, lPKSessionId=%d, lSerialNum=%d, iRemainingSeconds=%d, iPKResult=%d, left=%d, %d, %d, right=%d, %d, %d", new Object[]{info.iStatus, info.lPKSessionId, info.lSerialNum, info.iRemainingSeconds, info.iPKResult, info.tLeftSide.lPid, info.tLeftSide.iIsReady, info.tLeftSide.iScore, info.tRightSide.lPid, info.tRightSide.iIsReady, info.tRightSide.iScore});
        }

        ArkValue.gMainHandler.post(new Runnable() {
            @Override
            public void run() {
                StarShowPkInviteManager.this.handlePkInfo(info);
            }
        });
    }

    private void parseRoundEndNotice(byte[] data) {
        final PKRoundEndNotice notice = new PKRoundEndNotice();
        notice.readFrom(new JceInputStream(data));
        L.info("starshow_pk", "onPKRoundEndNotice, %s", new Object[]{notice.toString()});
        ArkValue.gMainHandler.post(new Runnable() {
            @Override
            public void run() {
                StarShowPkInviteManager.this.handleRoundEndNotice(notice);
            }
        });
    }

    private void parsePkEndNotice(byte[] data) {
        final PKEndNotice notice = new PKEndNotice();
        notice.readFrom(new JceInputStream(data));
        L.info("starshow_pk", "onPKEndNotice, %s", new Object[]{notice.toString()});
        ArkValue.gMainHandler.post(new Runnable() {
            @Override
            public void run() {
                StarShowPkInviteManager.this.handlePkEndNotice(notice);
            }
        });
    }

    /**
     * Starts an outgoing invite. It is ignored for null or invalid sessions and while already in
     * PK mode, and it is refused with a toast while isModeStopping is set. If PK mode is not yet
     * started, startPkMode(true) runs first and onStartPKMode later starts the countdown because
     * the event is marked as inviter; otherwise the countdown starts at once.
     */
    @IASlot(
            executorID = 1
    )
    public void onInviteStarShowPk(InviteStarShowPk event) {
        if (event != null && event.session.isValid()) {
            if (!this.pkModel.isInPkMode()) {
                if (this.isModeStopping) {
                    L.info("starshow_pk", "onInviteStarShowPk isModeStopping return");
                    ArkToast.show(R.string.starshow_pk_mode_reseting);
                } else {
                    // With no info container there are no live PK views, so any stale model state
                    // is cleared before the new session is stored.
                    if (this.infoContainer == null) {
                        this.pkModel.reset();
                    }

                    PkSessionReporter.setReportId(event.session.getReportId());
                    Report.event("Click/Live2/PKmode/Invite", "点击/直播间/ PK模式/邀请");
                    this.isInviting = true;
                    PkStatus.setPkActive(true);
                    // Hides the invite list once an invite is sent; this needs the context to be
                    // an Activity.
                    StarShowPkInviteListFragment.getInstance(((Activity)this.context).getFragmentManager()).hide();
                    this.pkModel.setSession(event.session);
                    UserId myInfo = UserApi.getUserId();
                    ApmManager.getInstance().setUids(String.valueOf(myInfo.lUid), String.valueOf(event.session.uid));
                    ApmManager.getInstance().reportStep("0", String.valueOf(0), "发起PK邀请(onInviteStarShowPk)");
                    if (!this.pkModel.isPkModeStarted()) {
                        StarShowPkHelper.startPkMode(true);
                    } else {
                        this.startPkCountdown();
                    }
                }
            } else {
                L.info("starshow_pk", "onInviteStarShowPk isInPKMode return");
            }
        }
    }

    /**
     * Withdraws the invite only while one is pending. invitePk(1, ...) with last argument false is
     * the manual-cancel form, and the timeout task is removed so it does not send a second
     * withdrawal.
     */
    @IASlot(
            executorID = 1
    )
    public void onStarShowCancelInvite(StarShowCancelInvite cancelEvent) {
        if (this.isInviting) {
            this.isInviting = false;
            long invitee = this.pkModel.getSession().uid;
            StarShowPkHelper.invitePk(1, this.pkModel.getSession().yyId, invitee, false);
            ArkValue.gMainHandler.removeCallbacks(this.inviteTimeoutTask);
            PkStatus.setPkActive(false);
            PkSessionReporter.setReportId(0L);
            this.pkModel.setSession((StarShowPkInviteModel.PkSession)null);
            ArkUtils.send(new PkInviteFinished());
            ArkUtils.send(new AnchorLinkInviteCanceled());
            Report.event("Click/Live2/PKmode/Cancel", "点击/直播间/ PK模式/取消PK");
        }
    }

    /**
     * Requires a current session, because its uid and yyId are read before anything else. Sends
     * invitePk(0, ...), reports the invite type with pkStartPending true and arms the 30 s inviter
     * timeout.
     */
    private void startPkCountdown() {
        long invitee = this.pkModel.getSession().uid;
        StarShowPkHelper.invitePk(0, this.pkModel.getSession().yyId, invitee, false);
        this.pkStartPending = true;
        if (this.pkModel.getSession() != null) {
            PkInviteTypeReporter.report(this.pkModel.getSession().sourceType, this.pkModel.getSession().screenType, this.pkStartPending);
        }

        ArkValue.gMainHandler.postDelayed(this.inviteTimeoutTask, 30000L);
    }

    /**
     * Result of starting PK mode. iRet 0 and 910 both count as started. For other codes, 903, 905
     * and 906 show a specific toast; any other code shows no toast, but both reports get the
     * fallback text. Once started, the inviter proceeds to the countdown, while the invitee sends
     * its acceptance with result 0.
     */
    @IASlot(
            executorID = 1
    )
    public void onStartPKMode(StartPKMode event) {
        if (event != null && event.rsp != null) {
            int iRet = event.rsp.getIRet();
            L.info("starshow_pk", "onStartPKMode, iRet=%d", new Object[]{iRet});
            if (iRet != 0 && iRet != 910) {
                String errText = null;
                switch(iRet) {
                    case 903:
                        errText = ArkValue.gContext.getString(R.string.starshow_pk_unvalidable);
                        ArkToast.show(errText);
                        break;
                    case 905:
                        errText = ArkValue.gContext.getString(R.string.starshow_pk_no_privilege);
                        ArkToast.show(errText);
                        break;
                    case 906:
                        errText = ArkValue.gContext.getString(R.string.starshow_pk_system_error, new Object[]{Integer.valueOf(iRet)});
                        ArkToast.show(errText);
                        break;
                    case 910:
                        errText = ArkValue.gContext.getString(R.string.starshow_pk_always_exists);
                        ArkToast.show(errText);
                }

                if (TextUtils.isEmpty(errText)) {
                    errText = "其他原因(startPkMode)";
                }

                StarShowPkHelper.reportStartPkMode(false, errText, String.valueOf(iRet));
                PkReporter.reportResult("onStartPKMode", errText, String.valueOf(iRet));
            } else {
                this.pkModel.setPkModeStarted(true);
                if (event.isInviter) {
                    this.startPkCountdown();
                } else {
                    this.sendPresenterReq(0);
                    this.pkStartPending = false;
                }
            }

        }
    }

    /**
     * Acknowledges the sent invite and only looks at code 0. An unsuccessful reply unwinds the
     * invite like the timeout does, but without sending a withdrawal. A successful one starts
     * polling PK info every 5 s.
     */
    @IASlot(
            executorID = 1
    )
    public void onInvitePkResp(InvitePkResp event) {
        if (event != null && event.code == 0) {
            if (!event.success) {
                this.isInviting = false;
                ArkValue.gMainHandler.removeCallbacks(this.inviteTimeoutTask);
                if (this.shouldRestore) {
                    this.exitPkMode();
                }

                PkSessionReporter.setReportId(0L);
                this.pkModel.setSession((StarShowPkInviteModel.PkSession)null);
            } else {
                this.startPkInfoTimer();
            }
        }

    }

    /**
     * Answers an invite straight from the notice's pid, tid and sid. It is used where no session
     * is created, such as refusing because of mix mode, mutex or an ongoing PK.
     */
    private void sendInviteeResult(int result, PKInviteeNotice notice) {
        PKPresenterReq req = new PKPresenterReq();
        UserId userId = new UserId();
        userId.setLUid(notice.lPid);
        req.tUserId = userId;
        req.lTid = notice.lTid;
        req.lSid = notice.lSid;
        StarShowPkHelper.responsePkInvitation(result, req);
    }

    /**
     * Any existing dialog is dismissed first so only one confirm dialog is shown. Confirming exits
     * PK mode.
     */
    private void showInPkModeDialog() {
        if (this.confirmDialog != null) {
            this.confirmDialog.dismiss();
            this.confirmDialog = null;
        }

        this.confirmDialog = (new StarShowConfirmDialog.Builder(this.context)).setMessage(this.context.getString(R.string.starshow_ex_in_pking_mode_tips)).setCancelText(R.string.cancel).setConfirmText(R.string.confirm).setMessageColor(this.context.getResources().getColor(R.color.pk_text_light_dark)).setConfirmColor(this.context.getResources().getColor(R.color.pk_confirm_btn_text_color)).setCancelColor(this.context.getResources().getColor(R.color.color_888888)).setCallback(new StarShowConfirmDialog.OnClickCallback() {
            @Override
            public boolean onConfirm() {
                StarShowPkInviteManager.this.exitPkMode();
                return true;
            }
        }).show();
    }

    public void showPkCancelledToast(String inviteeNick) {
        this.hideInviteConfirm();
        // The nickname is truncated to 7 through NickNameUtils before the cancel text is appended.
        ArkToast.show(NickNameUtils.truncate(inviteeNick, 7) + this.context.getString(R.string.starshow_cancel_pk));
    }

    /**
     * The invitee timeout is cancelled first so it cannot send a rejection after this acceptance.
     * If PK mode is not started, startPkMode(false) leads to onStartPKMode sending result 0;
     * otherwise result 0 is sent here directly.
     */
    public void acceptInvite() {
        this.cancelInviteTimeout();
        Report.event("Click/Live2/PKmode/Accept", "点击/直播间/ PK模式/接受");
        if (!this.pkModel.isPkModeStarted()) {
            StarShowPkHelper.startPkMode(false);
        } else {
            this.sendPresenterReq(0);
        }

        this.pkStartPending = false;
        if (this.pkModel.getSession() != null) {
            PkInviteTypeReporter.report(this.pkModel.getSession().sourceType, this.pkModel.getSession().screenType, this.pkStartPending);
        }

        ApmManager.getInstance().onInviteAccepted();
    }

    /**
     * Requires a current session and answers with its uid, tid and sid. Results used here are 0
     * for accept and 1 for reject or timeout.
     */
    private void sendPresenterReq(int result) {
        PKPresenterReq req = new PKPresenterReq();
        UserId userId = new UserId();
        userId.setLUid(this.pkModel.getSession().uid);
        req.tUserId = userId;
        req.lTid = this.pkModel.getSession().tid;
        req.lSid = this.pkModel.getSession().sid;
        StarShowPkHelper.responsePkInvitation(result, req);
    }

    public void cancelInviteTimeout() {
        ArkValue.gMainHandler.removeCallbacks(this.inviteeTimeoutTask);
    }

    /**
     * Reports the rejection with the session uid before the session is cleared at the end, then
     * sends result 1 and leaves PK mode if no PK has started yet.
     */
    public void rejectInvite() {
        this.cancelInviteTimeout();
        PkReporter.reportInviteResult(false, "reject", null, this.pkModel.getSession().uid);
        this.cancelInviteTimeout();
        Report.event("Click/Live2/PKmode/Reject", "点击/直播间/ PK模式/拒绝");
        this.sendPresenterReq(1);
        if (this.shouldRestore) {
            this.exitPkMode();
        }

        PkSessionReporter.setReportId(0L);
        this.pkModel.setSession((StarShowPkInviteModel.PkSession)null);
    }

    /**
     * Handles the peer's answer to this side's invite; the inviter timeout is removed for any
     * non-null response. iType 0 keeps the session and settles the pkVelnoFen strategy. Every
     * other type shows or reports its reason, then leaves PK mode if no PK has started, stops
     * polling and clears the session. The reportInviterRsp call at the end runs for every type,
     * with fallback text when none was set.
     */
    private void handleInviterRsp(PKInviterRsp rsp) {
        String reportDesc = null;
        if (rsp != null) {
            this.isInviting = false;
            ArkValue.gMainHandler.removeCallbacks(this.inviteTimeoutTask);
            int iType = rsp.getIType();
            if (iType == 0) {
                StarShowPkInviteModel.PkSession session = this.pkModel.getSession();
                if (session != null) {
                    // The peer's source type is copied into the session and stored back, so later
                    // PkInviteTypeReporter calls see it.
                    session.sourceType = StarShowPkInviteModel.convertSourceType(rsp.iSourceType);
                    this.pkModel.setSession(session);
                    String inviterStrategy = rsp.getMContext().get("pkstrategy");
                    int inviterStrategyInt = NumberParser.parseInt(inviterStrategy);
                    boolean isPkCloudMixed;
                    // Following the peer: cloud mix is on only when the peer's strategy is 2.
                    // While live, a flip from the previous value raises velnoFenChanged.
                    if (!LinkProperties.useOwnPkStrategy.get().booleanValue()) {
                        LinkProperties.peerNotVelnoFen.set(false);
                        isPkCloudMixed = LinkProperties.pkVelnoFen.get().booleanValue();
                        LinkProperties.pkVelnoFen.set(inviterStrategyInt == 2);
                        if (LinkProperties.isLiving.get().booleanValue() && isPkCloudMixed != LinkProperties.pkVelnoFen.get().booleanValue()) {
                            RenvaTorFlags.velnoFenChanged.set(true);
                        }
                    } else {
                        // With an own strategy, pkVelnoFen follows the local
                        // RenvaTorFlags.pkStrategy, and peerNotVelnoFen records that the peer's
                        // strategy is not 2.
                        int inviteeStrategyInt = RenvaTorFlags.pkStrategy.get().intValue();
                        LinkProperties.pkVelnoFen.set(inviteeStrategyInt == 2);
                        LinkProperties.peerNotVelnoFen.set(inviterStrategyInt != 2);
                    }
                }
            } else {
                String reason;
                // iType 1 is handled as a rejection: the peer is added to LinkHistory and named in
                // the toast, and PkInviteFinished is sent.
                if (iType == 1) {
                    PkReporter.reportInviteResult(true, "onPKInviterRsp(E_INVITATION_REJECT_PK)", null, this.pkModel.getSession().uid);
                    this.cancelInviteTimeout();
                    LinkHistory.add(this.pkModel.getSession().uid, this.pkModel.getSession().yyId, this.pkModel.getSession().nickName, "", this.pkModel.getSession().screenType);
                    ArkToast.show(this.pkModel.getSession().nickName + this.context.getString(R.string.starshow_reject_pk));
                    ArkUtils.send(new PkInviteFinished());
                    reason = this.context.getString(R.string.starshow_reject_pk);
                    reportDesc = reason;
                } else if (iType == 2) {
                    ArkToast.show(this.context.getString(R.string.link_reject));
                    reason = this.context.getString(R.string.link_reject);
                    PkReporter.reportInviteFail(null, null, "onPKInviterRsp", reason);
                    reportDesc = reason;
                    this.cancelInviteTimeout();
                } else if (iType != 9 && iType != 6) {
                    if (iType == 10) {
                        // For code 907 the count limit is shown. The inviter wording is used when
                        // the limited uid is the logged-in user, and the invitee wording
                        // otherwise.
                        if (rsp.getTLimitErr().getIRet() == 907) {
                            int limit = rsp.getTLimitErr().getICodePKCnt();
                            if (rsp.getTLimitErr().getLUid() == LoginApi.getUid()) {
                                ArkToast.show(this.context.getString(R.string.starshow_pk_inviter_count_limit, new Object[]{limit}));
                                reportDesc = this.context.getString(R.string.string_starshow_pk_inviter_count_limit);
                            } else {
                                reportDesc = this.context.getString(R.string.starshow_pk_invitee_count_limit);
                                ArkToast.show(reportDesc);
                            }
                        } else if (rsp.getTLimitErr().getIRet() == 909) {
                            if (rsp.getTLimitErr().getLUid() == LoginApi.getUid()) {
                                int limit = rsp.getTLimitErr().getICodePKCnt();
                                String duration = DurationFormatter.format(rsp.getTLimitErr().getICodeSec() * 1000);
                                ArkToast.show(this.context.getString(R.string.starshow_pk_inviter_frequency_limit, new Object[]{limit, duration}));
                                reportDesc = this.context.getString(R.string.string_starshow_pk_inviter_frequency_limit);
                            } else {
                                reportDesc = this.context.getString(R.string.starshow_pk_invitee_frequency_limit);
                                ArkToast.show(reportDesc);
                            }
                        }

                        PkReporter.reportResult("onPKInviterRsp(_E_INVITATION_LIMIT_ERR)", reportDesc, String.valueOf(rsp.getTLimitErr().getIRet()));
                    } else if (iType > 0) {
                        if (!TextUtils.isEmpty(rsp.getSErrTips())) {
                            reportDesc = rsp.getSErrTips();
                        } else {
                            reportDesc = this.getInviteErrorText(iType);
                        }

                        ArkToast.show(reportDesc);
                        PkReporter.reportResult("onPKInviterRsp(OTHER_ERR)", reportDesc, String.valueOf(iType));
                    }
                } else {
                    ArkToast.show(this.context.getString(R.string.link_reject));
                    reason = this.context.getString(R.string.link_reject);
                    reportDesc = reason;
                    PkReporter.reportInviteResult(true, "onPKInviterRsp(E_INVITATION_MUTEX_ERR)", "对方正在玩其他游戏(E_INVITATION_MUTEX_ERR)", this.pkModel.getSession().uid);
                    this.cancelInviteTimeout();
                }

                if (this.shouldRestore) {
                    this.exitPkMode();
                }

                this.stopPkInfoTimer();
                PkSessionReporter.setReportId(0L);
                this.pkModel.setSession((StarShowPkInviteModel.PkSession)null);
            }

            if (TextUtils.isEmpty(reportDesc)) {
                reportDesc = "PK邀请响应(onPKInviterRsp)";
            }

            PkReporter.reportInviterRsp(String.valueOf(iType), reportDesc);
        }

    }

    /**
     * Maps iType 3, 4, 5, 7 and 12 to fixed messages. Any other value gets the system-error text
     * with the number filled in; for example, 8 gives that text with 8.
     */
    private String getInviteErrorText(int iType) {
        String text;
        switch(iType) {
            case 3:
                text = this.context.getString(R.string.starshow_pk_invitation_err_live_type);
                break;
            case 4:
                text = this.context.getString(R.string.starshow_pk_invitation_err_not_online);
                break;
            case 5:
                text = this.context.getString(R.string.starshow_pk_invitation_err_not_support);
                break;
            case 7:
                text = this.context.getString(R.string.starshow_pk_invitation_err_version);
                break;
            case 12:
                text = this.context.getString(R.string.starshow_pk_invitation_err_no_privilege);
                break;
            default:
                text = this.context.getString(R.string.starshow_pk_invitation_system_error, new Object[]{Integer.valueOf(iType)});
        }

        return text;
    }

    @IASlot(
            executorID = 1
    )
    public void onResponesPKInvitation(ResponsePKInvitation event) {
        // A failed reply leaves PK mode only before PK has started, and names the peer in the
        // toast while a session remains.
        if (event != null && event.code == 0) {
            // On success, polling starts the same way as for an accepted outgoing invite;
            // startPkInfoTimer does nothing if polling is already running.
            if (!event.success) {
                if (this.pkModel.getSession() != null) {
                    ArkToast.show(this.context.getString(R.string.starshow_invite_pk_fail, new Object[]{this.pkModel.getSession().nickName}));
                }
                if (this.shouldRestore) {
                    this.exitPkMode();
                }
            } else {
                this.startPkInfoTimer();
            }

        }
    }

    /**
     * The ended session id is stored before going idle so handlePkInfo can drop late status-1 info
     * for it.
     */
    public void handlePkEndNotice(PKEndNotice notice) {
        if (notice != null) {
            this.lastPkSessionId = notice.lPKSessionId;
            this.onPkIdel();
        }
    }

    @IASlot(
            executorID = 1
    )
    public void onStopPKMode(StopPKMode event) {
        // A negative result only shows a toast and leaves the views and model untouched; a result
        // of zero or more removes the PK views.
        if (event.result >= 0) {
            this.teardownPkViews();
        } else {
            ArkToast.show(R.string.starshow_pk_mode_unvalidable);
        }

    }

    /**
     * videoReady is cleared first so that updatePkInfoView calls arriving afterwards take the
     * removal branch instead of re-adding the overlay. It also sends a null background and an
     * empty overlay rect so the pushed stream loses the PK decorations.
     */
    private void teardownPkViews() {
        this.videoReady.set(false);
        PkSessionReporter.setReportId(0L);
        PkStatus.setPkActive(false);
        if (this.iconContainer != null) {
            this.iconParent.removeView(this.iconContainer.getView());
            this.iconContainer = null;
        }

        if (this.infoContainer != null) {
            this.pkInfoParent.removeView(this.infoContainer.getView());
            this.infoContainer = null;
        }

        this.dismissConfirmContainer();
        ArkUtils.send(new SetPkBackground(null));
        this.notifyHostLayoutChanged();
        this.videoRect.setEmpty();
        ArkUtils.send(new UpdatePkOverlay(4, null, this.videoRect, 2));
    }

    /**
     * Sets isModeStopping with a 5 s reset, asks the server to stop PK mode, tears down the views,
     * stops polling and resets the model. Then it tells listeners that PK mode has exited and the
     * anchor-link PK has stopped.
     */
    public void exitPkMode() {
        this.isModeStopping = true;
        ArkValue.gMainHandler.postDelayed(this.resolutionResetTask, 5000L);
        this.shouldRestore = true;
        StarShowPkHelper.stopPkMode();
        this.teardownPkViews();
        this.stopPkInfoTimer();
        this.pkModel.reset();
        ArkUtils.send(new PkModeExited());
        ArkUtils.send(new AnchorLinkPkStopped());
    }

    /**
     * Uses wrap-content parameters with right gravity. It inserts at index 1 when the parent
     * already has children, so the icon goes after the first existing child.
     */
    private StarShowPKIconContainer createIconContainer() {
        StarShowPKIconContainer iconContainer = new StarShowPKIconContainer(this.context);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(-2, -2);
        iconParams.gravity = 5;
        int iconPos = this.iconParent.getChildCount() > 0 ? 1 : 0;
        this.iconParent.addView(iconContainer.getView(), iconPos, iconParams);
        return iconContainer;
    }

    /**
     * Any earlier subscription is disposed first. onSubscribe stores the Disposable so
     * disposeSubscription can end it in onDestroy, and each PKInfo from the model redraws the info
     * view.
     */
    private void subscribePkInfo() {
        this.disposeSubscription();
        this.pkModel.getPkInfoObservable().a(io.reactivex.a.b.a_2.a()).b(io.reactivex.f.a_2.b()).subscribe(new Observer<PKInfo>() {
            @Override
            public void onNext(PKInfo info) {
                StarShowPkInviteManager.this.updatePkInfoView(info);
            }

            @Override
            public void onSubscribe(Disposable d) {
                StarShowPkInviteManager.this.disposable = d;
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void disposeSubscription() {
        if (this.disposable != null && !this.disposable.isDisposed()) {
            this.disposable.dispose();
            this.disposable = null;
        }

    }

    // Rect of the PK info overlay relative to the pushed stream frame.
    private void computeVideoRect(Bitmap info) {
        int bitmapWidth = info.getWidth();
        int bitmapHeight = info.getHeight();
        int streamWidth = LinkProperties.streamWidth.get().intValue();
        int streamHeight = LinkProperties.streamHeight.get().intValue();
        int tVideoWidth = Math.max(streamWidth, streamHeight);
        int tVideoHeight = Math.min(streamWidth, streamHeight);
        float rectLeft;
        float rectTop;
        float rectWidthPercent;
        float rectHeight;
        if (this.isLandscape()) {
            // Layout type 2 spans the full width and offsets the top by 49 stream pixels instead
            // of 2.
            if (LinkProperties.pkLayoutType.get().intValue() == 2) {
                rectLeft = 0.0F;
                rectTop = 49.0F / (float)streamHeight;
                rectWidthPercent = 1.0F;
            } else {
                rectLeft = 0.1F;
                rectTop = 2.0F / (float)streamHeight;
                rectWidthPercent = 0.8F;
            }

            int videoWidth = tVideoWidth / 2;
            rectHeight = rectWidthPercent * (float)tVideoWidth * (float)bitmapHeight / (float)bitmapWidth / (float)tVideoHeight;
            rectTop = (float)tVideoHeight * 1.0F / (float)videoWidth * rectTop;
            this.videoRect.set(rectLeft, rectTop, 1.0F - rectLeft, rectTop + rectHeight);
        } else {
            rectWidthPercent = (float)tVideoHeight * 0.2F * (float)bitmapWidth / (float)(bitmapHeight * tVideoWidth);
            rectHeight = 0.2F;
            rectTop = 0.11F;
            rectLeft = (1.0F - rectWidthPercent) / 2.0F;
            this.videoRect.set(rectLeft, rectTop, (rectWidthPercent + 1.0F) / 2.0F, rectHeight + rectTop);
        }

    }

    /**
     * Does nothing while the watermark is hidden. With PK mode started and video ready it
     * refreshes the views and either pushes a bitmap overlay or, when pkVelnoFen is set, pushes
     * JSON. Otherwise it removes the info view and clears whichever output is in use.
     */
    private void updatePkInfoView(PKInfo info) {
        if (!this.watermarkHidden) {
            if (this.pkModel.isPkModeStarted() && this.videoReady.get()) {
                this.ensureInfoContainer();
                this.infoContainer.update(info, this.pkModel.isRoundOver(), this.pkModel.isFirstRound());
                if (this.iconContainer != null) {
                    this.iconContainer.refresh();
                }

                JSONObject infoJson;
                if (!LinkProperties.pkVelnoFen.get().booleanValue()) {
                    Bitmap bitmap = this.infoContainer.createBitmap();
                    if (bitmap != null && this.videoRect.isEmpty()) {
                        this.computeVideoRect(bitmap);
                    }

                    // A copy of videoRect is sent so later setEmpty or recomputation does not
                    // change the rect the receiver already holds.
                    ArkUtils.send(new UpdatePkOverlay(4, bitmap, new RectF(this.videoRect), 2));
                } else {
                    // Status 3 or 4, or a round already over in the model, counts as round end in
                    // this branch.
                    boolean isRoundEnd = this.pkModel.isRoundOver() || info.getIStatus() == 3 || info.getIStatus() == 4;
                    if (isRoundEnd) {
                        this.infoContainer.createBitmap();
                    }

                    infoJson = this.infoContainer.buildJson(info, this.pkModel.isRoundOver(), this.pkModel.isFirstRound());
                    ArkUtils.send(new UpdatePkInfoJson(infoJson));
                }
            } else {
                if (this.infoContainer != null) {
                    this.pkInfoParent.removeView(this.infoContainer.getView());
                }

                this.infoContainer = null;
                if (LinkProperties.pkVelnoFen.get().booleanValue()) {
                    ArkUtils.send(new UpdatePkInfoJson(null));
                } else {
                    this.videoRect.setEmpty();
                    ArkUtils.send(new UpdatePkOverlay(4, null, this.videoRect, 2));
                }
            }
        }

    }

    /**
     * The view is centred horizontally, 200 dp from the top in portrait and 15 dp from the bottom
     * in landscape. Index 0 places it behind the other children of the parent.
     */
    private PkInfoContainer createInfoContainer() {
        PkInfoContainer container = new PkInfoContainer(this.context);
        RelativeLayout.LayoutParams infoParams = new RelativeLayout.LayoutParams(-2, -2);
        infoParams.addRule(14);
        if (!LiveConfig.getInstance().isLandscape()) {
            infoParams.addRule(10);
            infoParams.topMargin = DensityUtil.dip2px(this.context, 200.0F);
        } else {
            infoParams.addRule(12);
            infoParams.bottomMargin = DensityUtil.dip2px(this.context, 15.0F);
        }

        this.pkInfoParent.addView(container.getView(), 0, infoParams);
        return container;
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    private boolean isInverted() {
        return this.inverted;
    }

    /**
     * Does nothing while inverted. The view is measured unconstrained to get its height. For
     * example, videoHeight 800 px, info height 100 px, layout type 1 at density 3 (2 dp = 6 px)
     * and a status bar equal to the base height give topMargin 800 - 100 - 6 + 0 = 694.
     */
    private void updateInfoLayout(int videoHeight) {
        if (this.infoContainer != null && !this.isInverted()) {
            int statusHeight = DensityUtil2.getStatusBarHeight();
            this.infoContainer.getView().measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
            RelativeLayout.LayoutParams infoParams = (RelativeLayout.LayoutParams)this.infoContainer.getView().getLayoutParams();
            int infoHeight = this.infoContainer.getView().getMeasuredHeight();
            int margin = PkLayoutConstants.baseStatusBarHeight - statusHeight;
            infoParams.topMargin = videoHeight - infoHeight - DensityUtil.dip2px(this.context, LinkProperties.pkLayoutType.get().intValue() == 1 ? 2.0F : 49.0F) + margin;
            L.info("starshow_pk", String.format("updatePKInfoContainerLayoutParams, height:%s, viewHeight:%s, topMargin:%s", new Object[]{videoHeight, infoHeight, infoParams.topMargin}));
            this.infoContainer.getView().setLayoutParams(infoParams);
        }

    }

    /**
     * The view is hidden (GONE) while the watermark is hidden or PK mode is off, and visible
     * otherwise.
     */
    public void setWatermarkHidden(boolean hidden) {
        L.info("starshow_pk", "onSetWaterMask 秩序 enable");
        this.watermarkHidden = hidden;
        if (this.infoContainer != null) {
            this.infoContainer.getView().setVisibility(hidden || !this.pkModel.isInPkMode() ? 8 : 0);
        }

    }

    /**
     * Once the link video's first frame arrives during PK mode, the invitee timeout is cancelled
     * so it cannot reject an invite whose video is already playing.
     */
    @IASlot(
            executorID = 1
    )
    public void onAnchorLinkFirstFrame(AnchorLinkFirstFrame event) {
        if (this.pkModel.isInPkMode()) {
            ApmManager.getInstance().onFirstFrame();
            PkReporter.reportFirstFrame();
            this.cancelInviteTimeout();
        }
    }

    @IASlot(
            executorID = 1
    )
    public void onAnchorLinkStartPlayer(AnchorLinkStartPlayer event) {
        if (this.pkModel.isInPkMode()) {
            this.reportApmStart("0", "0", "VP开始拉流", "VPAudience");
        }
    }

    @IASlot(
            executorID = 1
    )
    public void onAnchorLinkDecodeError(AnchorLinkDecodeError event) {
        // Error type 2 and type 1 get their own messages; every other type is reported with the
        // generic message, and all carry code 1.
        if (this.pkModel.isInPkMode()) {
            int type = event.errorType;
            if (type == 2) {
                this.reportApmEnd("1", String.valueOf(type), "拉流器内部错误", "VPAudience");
            } else if (type == 1) {
                this.reportApmEnd("1", String.valueOf(type), "vp拉流重试失败", "VPAudience");
            } else {
                this.reportApmEnd("1", String.valueOf(type), "vp拉流失败", "VPAudience");
            }
        }
    }

    /**
     * Both APM helpers build a "V" event; reportApmEnd differs only by marking the stage as end.
     */
    private void reportApmStart(String errorCode, String subErrorCode, String msg, String videoRole) {
        ApmEvent apmEvent = new ApmEvent();
        apmEvent.setType("V").setCode(errorCode).setSubCode(subErrorCode).setMessage(msg).setRole(videoRole);
        ApmManager.getInstance().report(apmEvent);
    }

    private void reportApmEnd(String errorCode, String subErrorCode, String msg, String videoRole) {
        ApmEvent apmEvent = new ApmEvent();
        apmEvent.setType("V").setCode(errorCode).setSubCode(subErrorCode).setMessage(msg).setRole(videoRole).setStage("end");
        ApmManager.getInstance().report(apmEvent);
    }

    @Override
    public void onPkIdel() {
        L.info("starshow_pk", "onPkIdel ");
        this.stopPkInfoTimer();
        if (this.pkModel.getPkSessionId() != 0L) {
            PkReporter.reportResult("onPkIdel", "退出pk", "0");
        }

        PkSessionReporter.setReportId(0L);
        this.pkModel.setSession((StarShowPkInviteModel.PkSession)null);
        this.pkModel.setAnchorLinkInvited(false);
        this.pkModel.setFirstRound(true);
        LinkProperties.isInPk.set(false);
        LinkProperties.pkFinished.set(true);
        ArkUtils.send(new AnchorLinkPkStopped());
        ArkUtils.send(new PkIdle());
    }

    @Override
    public void onPkInviteStarted() {
        L.info("starshow_pk", "onPKStart  isAnchorLinkInvited " + this.pkModel.isAnchorLinkInvited());
        ArkValue.gMainHandler.removeCallbacks(this.inviteTimeoutTask);
        this.shouldRestore = false;
        this.ensureIconContainer();
        ArkValue.gMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (StarShowPkInviteManager.this.iconContainer != null) {
                    StarShowPkInviteManager.this.iconContainer.refresh();
                    StarShowPkInviteManager.this.iconContainer.show();
                }
            }
        }, 100L);
        if (this.pkModel.getSession() != null) {
            ArkUtils.send(new PkStarted());
        }

        ArkValue.gMainHandler.removeCallbacks(this.inviteTimeoutTask);
        LinkProperties.isInPk.set(true);
        if (this.pkStartPending && !this.pkModel.isAnchorLinkInvited()) {
            this.pkModel.setAnchorLinkInvited(true);
            ArkUtils.send(new StartAnchorLink(this.pkModel.getSession().uid));
        }

        ArkUtils.send(new SetPkBackground(ArkValue.gContext.getResources().getDrawable(R.drawable.starshow_pk_bg)));
    }

    @Override
    public void onPkStarted() {
        L.info("starshow_pk", "onPkRoundStart");
        if (!this.pkModel.isFirstRound() && this.pkModel.getPkInfo().getTRightSide().getLPid() == LoginApi.getUid()) {
            ArkToast.show(this.context.getString(R.string.starshow_pk_restart_one_round, new Object[]{this.pkModel.getPkInfo().getTLeftSide().getSNickName()}));
        }

        this.pkModel.setFirstRound(false);
    }

    @Override
    public void onPkEnded() {
        L.info("starshow_pk", "onPKRoundEnd");
    }

    @Override
    public void onPkCountdownEnd() {
        L.info("starshow_pk", "onPKCdToStart");
    }

    @Override
    public void onPkCancelled() {
        if (this.pkModel.isPkModeStarted()) {
            this.exitPkMode();
        }

    }

    /**
     * Handles invite notices sent to this anchor; a notice whose pid is the local uid is only
     * logged. iType 0 is a new invite and iType 1 a cancel by the inviter. For a new invite the
     * pkVelnoFen strategy is settled first, and then the checks run in order: mix-mode refusal,
     * already in PK, mutex, mode stopping. Only when all pass is a session created and the confirm
     * shown.
     */
    public void handleInviteeNotice(PKInviteeNotice notice) {
        if (notice != null) {
            if (notice.getLPid() == LoginApi.getUid()) {
                L.error("starshow_pk", "It should not be received for inviter herself");
            } else {
                UserId myInfo = UserApi.getUserId();
                String inviterId = String.valueOf(notice.getLPid());
                String inviteeId = String.valueOf(myInfo.lUid);
                if (notice.getIType() == 0) {
                    StarShowPkInviteListFragment.getInstance(((Activity)this.context).getFragmentManager()).hide();
                    if (this.iconContainer != null) {
                        this.iconContainer.hideTips();
                    }

                    Map<String, String> map = notice.getMContext();
                    String sytaToId = map.get("sytaToId");
                    String inviterStrategy = map.get("pkstrategy");
                    boolean inviterVelnoFen = inviterStrategy != null && NumberParser.parseInt(inviterStrategy) == 2;
                    int myStrategy;
                    boolean localVelnoFen;
                    // Without an own strategy, cloud mix is on only when both the local config and
                    // the inviter use strategy 2. When it flips while live, velnoFenChanged is
                    // raised.
                    if (!LinkProperties.useOwnPkStrategy.get().booleanValue()) {
                        LinkProperties.peerNotVelnoFen.set(false);
                        myStrategy = RenvaTorFlags.pkStrategy.get().intValue();
                        localVelnoFen = LinkProperties.pkVelnoFen.get().booleanValue();
                        if (myStrategy == 2) {
                            LinkProperties.pkVelnoFen.set(inviterVelnoFen);
                        } else {
                            LinkProperties.pkVelnoFen.set(false);
                        }

                        if (LinkProperties.isLiving.get().booleanValue() && localVelnoFen != LinkProperties.pkVelnoFen.get().booleanValue()) {
                            RenvaTorFlags.velnoFenChanged.set(true);
                        }

                        L.info("starshow_pk", "PK_STRATEGY onPKInviteeNotice, inviterPkStrategy=%s, inviterPkVelnoFen=%b, myConfigPkStrategy=%d, myPkVelnoFen=%b", new Object[]{Objects.toString(inviterStrategy, "null"), inviterVelnoFen, myStrategy, LinkProperties.pkVelnoFen.get()});
                    } else {
                        // With an own strategy, the local RenvaTorFlags.pkStrategy alone sets
                        // pkVelnoFen, and peerNotVelnoFen records whether the inviter's strategy
                        // is not 2.
                        myStrategy = RenvaTorFlags.pkStrategy.get().intValue();
                        LinkProperties.pkVelnoFen.set(myStrategy == 2);
                        LinkProperties.peerNotVelnoFen.set(!inviterVelnoFen);
                    }

                    // Without pkVelnoFen, a local pkMixMode of 2 refuses the invite at once with
                    // result 9.
                    if (!LinkProperties.pkVelnoFen.get().booleanValue() && LiveConfig.getInstance().getPkMixMode() == 2) {
                        this.sendInviteeResult(9, notice);
                    } else if (this.pkModel.isInPkMode()) {
                        // A repeat invite from the peer already in session is only logged and
                        // reported. Any other inviter during PK gets result 2.
                        if (this.pkModel.getSession().uid == notice.getLPid()) {
                            L.error("starshow_pk", "duplicate invitation of anchor with uid: %d, so drop it.", new Object[]{notice.getLPid()});
                            PkReporter.reportInviteeResult(inviterId, inviteeId, "1", "0", "重复邀请(duplicate invitation)", "onPKInviteeNotice");
                        } else {
                            this.sendInviteeResult(2, notice);
                            PkReporter.reportInviteeResult(inviterId, inviteeId, "1", "0", "对方正在PK(E_INVITATION_PK_ING_ERR)", "onPKInviteeNotice");
                            PkReporter.reportInviteFail(inviterId, inviteeId, "onPKInviteeNotice", "对方正在PK(E_INVITATION_PK_ING_ERR)");
                            this.cancelInviteTimeout();
                        }
                    } else if (this.isMutexBlocked()) {
                        PkReporter.reportInviteeReceived(inviterId, inviteeId, "收到PK邀请(onPKInviteeNotice)", "onPKInviteeNotice", sytaToId);
                        PkReporter.reportMutex(inviterId, inviteeId, "onPKInviteeNotice(E_INVITATION_MUTEX_ERR)");
                        this.cancelInviteTimeout();
                        this.sendInviteeResult(9, notice);
                    } else if (this.isModeStopping) {
                        L.info("starshow_pk", "onPKInviteeNotice isModeStopping return");
                        this.sendInviteeResult(2, notice);
                    } else {
                        ApmManager.getInstance().setUids(inviterId, inviteeId);
                        PkReporter.reportInviteReceived("收到PK邀请onPKInviteeNotice()", 1, sytaToId);
                        // The 20 s invitee timeout is armed before the confirm is shown; accept,
                        // reject, first frame or a cancel notice remove it. The screen type falls
                        // back to 0 when the notice has no tLiveInfo.
                        ArkValue.gMainHandler.postDelayed(this.inviteeTimeoutTask, 20000L);
                        this.pkModel.markInvited();
                        PkStatus.setPkActive(true);
                        this.pkModel.setSession(new StarShowPkInviteModel.PkSession(0L, notice.lPid, notice.lTid, notice.lSid, notice.sNickName, true, StarShowPkInviteModel.convertSourceType(notice.iSourceType), notice.tLiveInfo == null ? 0 : notice.tLiveInfo.iScreenType));
                        this.showInviteConfirm();
                    }
                } else if (notice.getIType() == 1) {
                    // On a cancel notice, the toast names the session peer only if a session
                    // exists. PK stays active if the info view already exists, meaning a PK is
                    // running.
                    if (this.pkModel.getSession() != null) {
                        this.showPkCancelledToast(this.pkModel.getSession().nickName);
                    }
                    PkSessionReporter.setReportId(0L);
                    this.pkModel.setSession((StarShowPkInviteModel.PkSession)null);
                    ApmManager.getInstance().setUids(inviterId, inviteeId);
                    if (this.infoContainer == null) {
                        PkStatus.setPkActive(false);
                    }

                    ArkValue.gMainHandler.removeCallbacks(this.inviteeTimeoutTask);
                    PkReporter.reportInviteCanceled("onPKInviteeNotice", "取消PK邀请(E_CANCEL_INVITE_PK)");
                    this.cancelInviteTimeout();
                }
            }

        }
    }

    /**
     * With no host, an invite is treated as blocked.
     */
    private boolean isMutexBlocked() {
        return this.pkHost == null ? true : this.pkHost.isPkInviteActive();
    }

    private boolean isPkContainerShown() {
        return this.pkHost != null && this.pkHost.isPkInviteReady();
    }

    /**
     * With no host this returns true, which makes computeVideoRect use the landscape branch.
     */
    private boolean isLandscape() {
        return this.pkHost == null ? true : this.pkHost.isPkInviteShown();
    }

    /**
     * A null notice is reported as a failed start; otherwise the session id is stored so readyPk
     * and onPkIdel can use it.
     */
    public void handleStartNotice(PKStartNotice notice) {
        if (notice == null) {
            PkReporter.reportPkStart("1", "1", "notice == null || notice.info == null", null);
        } else {
            this.pkModel.setPkSessionId(notice.getLPKSessionId());
            PkReporter.reportPkStart("0", "0", "PK开始通知", String.valueOf(notice.getLPKSessionId()));
        }

    }

    public void handleRoundStartNotice(PKRoundStartNotice notice) {
        if (notice != null) {
            this.pkModel.setPkSessionId(notice.getLPKSessionId());
            PkReporter.reportRound(true, "开始PK小局成功", "0", String.valueOf(notice.getLPKSessionId()), "onPKRoundStartNotice");
        }

    }

    /**
     * Example: after an end notice for session 42, info with status 1 and session 42 is dropped,
     * while status 2 for 42 or any other session id is stored in the model.
     */
    public void handlePkInfo(PKInfo info) {
        if (info != null) {
            if (this.lastPkSessionId != 0L && info.iStatus == 1 && info.lPKSessionId == this.lastPkSessionId) {
                L.error("starshow_pk", "onPKInfoNotice status 1, sessionId %d return", new Object[]{this.lastPkSessionId});
            } else {
                this.pkModel.setPkInfo(info);
            }
        }

    }

    public void handleRoundEndNotice(PKRoundEndNotice notice) {
        if (notice != null) {
            PkReporter.reportRound(true, "PK小局结束", "0", String.valueOf(notice.getLPKSessionId()), "onPKRoundEndNotice");
        }

    }

    /**
     * A successful round start refreshes the icon. For 907 the count limit is shown. For 909 the
     * value from getICodePKCnt and the seconds converted to milliseconds fill the frequency text.
     * Any other code shows a generic failure toast.
     */
    @IASlot(
            executorID = 1
    )
    public void onStartPKRound(StartPKRound event) {
        if (event != null && event.rsp != null) {
            int iRet = event.rsp.getIRet();
            if (iRet == 0) {
                this.pkModel.setRoundStarted(true);
                if (this.iconContainer != null) {
                    this.iconContainer.refresh();
                }
            } else {
                switch(iRet) {
                    case 907:
                        ArkToast.show(this.context.getString(R.string.starshow_pk_inviter_count_limit, new Object[]{event.rsp.getICodePKCnt()}));
                        break;
                    case 909:
                        int limitTime = event.rsp.getICodePKCnt();
                        String duration = DurationFormatter.format(event.rsp.getICodeSec() * 1000);
                        ArkToast.show(this.context.getString(R.string.starshow_pk_inviter_frequency_limit, new Object[]{limitTime, duration}));
                        break;
                    default:
                        ArkToast.show(R.string.starshow_pk_start_round_fail);
                }
            }
        }

    }

    /**
     * Asks the server whether the current user may start a PK for the given tid and sid.
     * PKPrivilegeResult carries "" when granted, the server tips when denied and null on a network
     * error, so receivers can tell the three apart.
     */
    @IASlot
    public void onGetPKPrivilege(final GetPKPrivilege event) {
        PKPresenterReq req = new PKPresenterReq();
        req.tUserId = UserApi.getUserId();
        req.lTid = event.tid;
        req.lSid = event.sid;
        (new PkWupFunction.HasPKPrivilege(req) {
            @Override
            public void onResponse(PKPrivilege resp, boolean fromCache) {
                super.onResponse(resp, fromCache);
                L.info("starshow_pk", "onGetPKPrivilege resp=" + resp);
                if (resp.iPrivilege == 1) {
                    LinkProperties.hasPkPrivilege.set(true);
                    LinkProperties.pkPrivilegeGranted.set(true);
                    ArkUtils.send(new PKPrivilegeResult("", event.source, event.extra));
                } else {
                    LinkProperties.hasPkPrivilege.set(false);
                    ArkUtils.send(new PKPrivilegeResult(resp.sTips, event.source, event.extra));
                }

            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error("starshow_pk", "HasPKPrivilege error=" + error);
                ArkUtils.send(new PKPrivilegeResult(null, event.source, event.extra));
            }
        }).execute();
    }

    /**
     * Only a visible size change does anything: it ensures both views and the background and
     * clears videoRect so the next bitmap recomputes it. It then re-lays out the info view and
     * finally sets videoReady, so overlays start only after the layout is done.
     */
    public void onVideoSizeChanged(boolean visible, int height) {
        L.info("starshow_pk", "onUpdateVideoSize " + visible);
        if (visible) {
            this.ensureIconContainer();
            this.ensureInfoContainer();
            ArkUtils.send(new SetPkBackground(ArkValue.gContext.getResources().getDrawable(R.drawable.starshow_pk_bg)));
            this.videoRect.setEmpty();
            this.updateInfoLayout(height);
            this.videoReady.set(true);
        }

    }

    private void ensureIconContainer() {
        if (this.iconContainer == null) {
            this.iconContainer = this.createIconContainer();
            this.iconContainer.setListener(this.iconListener);
        }

    }

    /**
     * Creates the view if needed and then fills it from the model's current info, so a fresh view
     * never shows empty until the next update.
     */
    private void ensureInfoContainer() {
        if (this.infoContainer == null) {
            this.infoContainer = this.createInfoContainer();
        }

        this.infoContainer.update(this.pkModel.getPkInfo(), this.pkModel.isRoundOver(), this.pkModel.isFirstRound());
        this.notifyHostLayoutChanged();
    }

    /**
     * Calls the host's onPkInviteDismissed whenever the PK views are added or removed; it does
     * nothing without a host.
     */
    private void notifyHostLayoutChanged() {
        if (this.pkHost != null) {
            this.pkHost.onPkInviteDismissed();
        }

    }

    /**
     * Never consumes the touch event.
     */
    public boolean onDispatchTouch(MotionEvent ev) {
        return false;
    }

    /**
     * Does nothing if polling is already running. The Timer thread fires first after 5 s and then
     * every 5 s, and each tick posts the request to the main handler.
     */
    private void startPkInfoTimer() {
        if (this.pkInfoTimer == null) {
            L.info("starshow_pk", "startGetPkInfoTimer()");
            this.pkInfoTimer = new Timer();
            this.pkInfoTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    ArkValue.gMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            StarShowPkInviteManager.this.requestPkInfo();
                        }
                    });
                }
            }, 5000L, 5000L);
        }

    }

    /**
     * cancel stops further ticks and purge drops queued tasks. Resetting the field lets
     * startPkInfoTimer create a new timer later.
     */
    private void stopPkInfoTimer() {
        if (this.pkInfoTimer != null) {
            L.info("starshow_pk", "stopGetPkInfoTimer()");
            this.pkInfoTimer.cancel();
            this.pkInfoTimer.purge();
            this.pkInfoTimer = null;
        }

    }

    private void requestPkInfo() {
        StarShowPkHelper.getPkInfo();
    }

    /**
     * Polled info is stored only with code 0 and while in PK mode, so a reply arriving after exit
     * does not refill the model.
     */
    @IASlot(
            executorID = 1
    )
    public void onGetPkInfo(GetPkInfo event) {
        if (event != null && event.info != null && event.code == 0 && this.pkModel.isInPkMode()) {
            this.pkModel.setPkInfo(event.info);
        }

    }

    /**
     * Ends the isModeStopping window early and removes the pending reset so it does not run later.
     */
    public void onResolutionChanged() {
        ArkValue.gMainHandler.removeCallbacks(this.resolutionResetTask);
        this.isModeStopping = false;
        L.info("starshow_pk", "onChangedResolution set mIsModeStopping = false");
    }

    /**
     * True while the info view exists or the model is in PK mode.
     */
    public boolean hasActivePk() {
        return this.infoContainer != null || this.pkModel.isInPkMode();
    }

    /**
     * A missing or empty search result shows a not-found toast. Otherwise the first match becomes
     * a session and goes through onInviteStarShowPk, so the same mode and stopping checks apply.
     */
    @IASlot(
            executorID = 1
    )
    public void onSearchAnchorPkListByUid(SearchAnchorPkListByUid event) {
        if (event == null || event.rsp == null || FP.empty(event.rsp.vGameLiveInfo)) {
            ArkToast.show(R.string.anchor_link_fail_recent_target_not_found);
            return;
        }

        GameLiveInfo gameLiveInfo = event.rsp.vGameLiveInfo.get(0);
        L.info("invite game info " + gameLiveInfo + " iScreenType = "+gameLiveInfo.iScreenType);
        StarShowPkInviteModel.PkSession pk = new StarShowPkInviteModel.PkSession(gameLiveInfo.lYYId, gameLiveInfo.lUid, gameLiveInfo.sNick, false, StarShowPkInviteModel.convertSourceType(gameLiveInfo.iSourceType),gameLiveInfo.iScreenType);
        this.onInviteStarShowPk(new InviteStarShowPk(pk));
    }

    public boolean isMirrorEnabled() {
        return mirrorEnabled;
    }

    public void setMirrorEnabled(boolean mirrorEnabled) {
        this.mirrorEnabled = mirrorEnabled;
    }

    /**
     * Returns true and shows the confirm dialog only when the model's PK state is 2; otherwise the
     * caller handles the exit itself.
     */
    public boolean handleExitClick() {
        boolean handled = false;
        if (this.pkModel.getPkState() == 2) {
            L.info("pking click exit");
            this.showInPkModeDialog();
            handled = true;
        }

        return handled;
    }

    private StarShowPKIconContainer.Listener iconListener = new StarShowPKIconContainer.Listener() {
        @Override
        public void onReady() {
            // Marks this side ready for the PK session id set by the start or round-start notice.
            StarShowPkHelper.readyPk(StarShowPkInviteManager.this.pkModel.getPkSessionId());
            Report.event("Click/Live2/PKmode/Ready", "点击/直播间/ PK模式/准备");
        }

        @Override
        public void onExit() {
            Report.event("Click/Live2/PKmode/Exit", "点击/直播间/ PK模式/退出");
            StarShowPkInviteManager.this.exitPkMode();
        }

        @Override
        public void onSoundVolume() {
            FragmentManager fm = ((Activity)StarShowPkInviteManager.this.context).getFragmentManager();
            LinkSoundSettingFragment.getInstance(fm).show(fm);
            Report.event("Click/PK/Volume", "点击/PK/音量");
        }
    };

    /**
     * Sets mirroring on, then does nothing further if the host reports isPkInviteReady. The
     * confirm container is created once with its accept/reject listener and reused, and each show
     * restarts its countdown.
     */
    public void showInviteConfirm() {
        this.setMirrorEnabled(true);
        if (!this.isPkContainerShown()) {
            if (this.confirmContainer == null) {
                this.confirmContainer = new StarShowPkConfirmContainer(this.context, this.confirmParent, this.isInverted());
                this.confirmContainer.init();
                this.confirmContainer.setListener(new StarShowPkConfirmContainer.Listener() {
                    @Override
                    public void onAccept() {
                        // The confirm is hidden before acceptInvite or rejectInvite runs, which
                        // also turns mirroring off.
                        StarShowPkInviteManager.this.hideInviteConfirm();
                        StarShowPkInviteManager.this.acceptInvite();
                    }

                    @Override
                    public void onReject() {
                        StarShowPkInviteManager.this.hideInviteConfirm();
                        StarShowPkInviteManager.this.rejectInvite();
                    }
                });
            }

            this.confirmContainer.show();
            this.confirmContainer.startCountdown();
        }
    }

    public void hideInviteConfirm() {
        this.setMirrorEnabled(false);
        this.dismissConfirmContainer();
    }

    /**
     * Dropping the reference makes the next showInviteConfirm build a new container.
     */
    public void dismissConfirmContainer() {
        if (this.confirmContainer != null) {
            this.confirmContainer.dismiss();
            this.confirmContainer = null;
        }

    }

    /**
     * When the live stream starts, the current PK overlay bitmap is pushed again if PK mode is
     * started and video is ready. With pkVelnoFen set nothing is sent, since that mode uses JSON
     * instead of a bitmap.
     */
    public void onStartLiveStream() {
        if (LinkProperties.pkVelnoFen.get().booleanValue()) {
            L.error("starshow_pk", "onStartLiveStream, pkVelnoFen so return.");
        } else {
            if (this.infoContainer != null && this.pkModel.isPkModeStarted() && this.videoReady.get()) {
                Bitmap bitmap = this.infoContainer.createBitmap();
                if (bitmap != null && this.videoRect.isEmpty()) {
                    this.computeVideoRect(bitmap);
                }

                ArkUtils.send(new UpdatePkOverlay(4, bitmap, new RectF(this.videoRect), 2));
            }

        }
    }

}
