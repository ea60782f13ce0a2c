/*
 * Runs the host-side PK lifecycle. Clicks and switch signals become start or stop requests through
 * VoiceChatPkHelper, and result events, server notifications and network signals come back as
 * SignalCenter slot methods. Every PK info goes through handlePkInfo, which keeps the latest one
 * in mPkInfo and drives the FunSwitch voiceChatPk flag, the living view's animation and the score
 * board. A one-second Timer, started when the status turns 0, counts the remaining seconds locally
 * and asks the server again every fifth tick. onCreate registers the slots; onDestroy unregisters
 * them and stops everything.
 */
package com.duowan.live.live.living.voicechat.pk;

import android.app.Activity;
import android.content.DialogInterface;

import com.duowan.HUYA.MakeFriendsPKInfo;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.asignal.SignalCenter;
import com.duowan.auk.asignal.notify.PropertySet;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.IPresenter;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.live.living.voicechat.living.IVoiceChatLivingView;
import com.duowan.live.one.module.live.voicechat.VoiceChatInterface;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;
import com.duowan.live.one.util.NetworkUtil;
import com.dallevex.live.common.FunSwitch;
import com.yy.hymedia.utils.FP;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 连麦PK管理类
 */
public class VoiceChatPkManager implements IPresenter {

    private static final String TAG = "voice_chat_pk";
    private Activity mActivity;
    private VoiceChatPkInfoContainer mPkInfoContainer;
    private IVoiceChatLivingView iVoiceChatLivingView;
    /**
     * Non-null exactly while the timer runs; startTimer and stopTimer use it as their guard.
     */
    private Timer mTimer;
    /**
     * Last accepted PK info. It is null before a session's first info and after a start or stop
     * reset, and handlePkInfo reads that as previous status -1.
     */
    private MakeFriendsPKInfo mPkInfo;
    /**
     * Counts ticks across sessions and is never reset; only its value mod 5 is used.
     */
    private int mTickCount;

    public VoiceChatPkManager(Activity activity, VoiceChatPkInfoContainer pkInfoContainer, IVoiceChatLivingView iVoiceChatLivingView) {
        this.mActivity = activity;
        this.iVoiceChatLivingView = iVoiceChatLivingView;
        this.mPkInfoContainer = pkInfoContainer;
    }

    @Override
    public void onCreate() {
        SignalCenter.register(this);
        // The answer arrives in onGetPKPrivilege, which sets voiceChatPkEnabled.
        VoiceChatPkHelper.getPKPrivilege();
    }

    @Override
    public void onDestroy() {
        SignalCenter.unregister(this);
        // Also cancels the timer and hides the board.
        stopPkImpl();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {
        if (FunSwitch.i().voiceChatPk.get()) {
            // Refreshes state on resume when PK is marked on; the reply arrives in onGetPkInfo.
            VoiceChatPkHelper.getPkInfo(false);
        }
    }

    public void onPkClicked() {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // 开启或者关闭PK
        if (!FunSwitch.i().voiceChatPk.get()) {
            // The flag is not set here; onStartPk sets it once the server accepts.
            VoiceChatPkHelper.startPk();
            Report.event("Click/Makefriends/More/PK", "点击/交友/更多/PK", "开");
        } else {
            Report.event("Click/Makefriends/More/PK", "点击/交友/更多/PK", "关");
            // A running PK (status 0) needs confirmation first; any other state stops at once.
            if (mPkInfo != null && mPkInfo.iStatus == 0) {
                new LiveAlert.Builder(mActivity).message(R.string.voice_chat_pk_stop_pk_tips).positive(R.string.force_exit).negative(R.string.cancel).cancelable(false).onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            VoiceChatPkHelper.stopPk();
                            ArkToast.show(R.string.voice_chat_pk_stop);
                        }
                    }
                }).show();
            } else {
                VoiceChatPkHelper.stopPk();
                ArkToast.show(R.string.voice_chat_pk_stop);
            }
        }
    }

    @IASlot(mark = "networkAvailable")
    public void onNetworkAvailable(PropertySet<Boolean> set) {
        // Re-queries only when the connection is up and PK is marked on.
        if (NetworkUtil.isNetworkAvailable(BaseApp.gContext) && FunSwitch.i().voiceChatPk.get()) {
            VoiceChatPkHelper.getPkInfo(false);
        }
    }

    @IASlot(executorID = 1)
    public void onSwtichPk(VoiceChatInterface.SwitchPk switchPk) {
        onPkClicked();
    }

    @IASlot(executorID = 1)
    public void onStartPk(VoiceChatPkCallback.StartPk startPk) {
        if (!checkActivity()) {
            return;
        }
        // A null rsp, meaning a failure with no decoded response, is dropped without any message,
        // whatever errorCode holds.
        if (startPk != null && startPk.rsp != null) {
            if (startPk.errorCode == 0) {
                // startPkImpl clears mPkInfo first, so the following handlePkInfo sees previous
                // status -1 and starts the timer if the status is 0.
                startPkImpl();
                if (startPk.rsp.tPKInfo != null) {
                    handlePkInfo(startPk.rsp.tPKInfo, false);
                }
            } else {
                // Falls back to unknown_error formatted with the code when the server sent no
                // message.
                String msg = FP.empty(startPk.rsp.sMessage) ? BaseApp.gContext.getString(R.string.unknown_error, startPk.errorCode) : startPk.rsp.sMessage;
                new LiveAlert.Builder(mActivity).message(msg).positive(R.string.i_known).show();
            }
        }
    }

    @IASlot(executorID = 1)
    public void onStopPk(VoiceChatPkCallback.StopPk stopPk) {
        // Stops locally whatever the reply holds, including a null rsp.
        stopPkImpl();
    }

    @IASlot(executorID = 1)
    public void onGetPkInfo(VoiceChatPkCallback.GetPkInfo getPkInfo) {
        if (!checkActivity()) {
            return;
        }
        // Failed queries carry a null rsp and change nothing.
        if (getPkInfo.rsp != null && getPkInfo.rsp.tPKInfo != null) {
            handlePkInfo(getPkInfo.rsp.tPKInfo, getPkInfo.timer);
        }
    }

    @IASlot(executorID = 1)
    public void onMakeFriendsPkInfoNotify(YYServiceCallback.OnMakeFriendsPkInfoNotify pkInfoNotify) {
        if (!checkActivity()) {
            return;
        }
        if (pkInfoNotify != null && pkInfoNotify.info != null) {
            handlePkInfo(pkInfoNotify.info, false);
        }
    }

    @IASlot(executorID = 1)
    public void onGetPKPrivilege(VoiceChatPkCallback.GetPKPrivilege getPKPrivilege) {
        // Any privilege other than 1, including the 0 sent on failure, disables the PK entry.
        FunSwitch.i().voiceChatPkEnabled.set(getPKPrivilege.privilege == 1);
    }

    private void handlePkInfo(MakeFriendsPKInfo pkInfoNotify, boolean timer) {
        if (pkInfoNotify == null) {
            return;
        }
        // Status 1 gets the automatic-stop toast, and other end conditions get the plain stop
        // toast; either toast shows only if PK was still marked on here.
        if (pkInfoNotify.lPKSessionId <=0 || pkInfoNotify.iStatus == 1 || pkInfoNotify.iStatus == 2) {
            if (FunSwitch.i().voiceChatPk.get()) {
                if (pkInfoNotify.iStatus == 1) {
                    ArkToast.show(R.string.voice_chat_pk_auto_stop);
                } else {
                    ArkToast.show(R.string.voice_chat_pk_stop);
                }
            }
            stopPkImpl();
        } else {
            // Timer polls are applied only when they end the PK; otherwise the locally counted
            // state is kept.
            if (!timer) {
                int preStatus = mPkInfo == null ? -1 : mPkInfo.iStatus;
                if (mPkInfo == null) {
                    mPkInfo = pkInfoNotify;
                } else {
                    // Within the same status, a server time less than 3 seconds from the local
                    // count is replaced by the local count. For example, local 58 and server 60
                    // keeps 58, while server 62 takes 62, so the countdown does not jump by a
                    // second or two.
                    if (mPkInfo.iStatus == pkInfoNotify.iStatus) {
                        long oldTime = mPkInfo.lRemainingSecond;
                        if (Math.abs(mPkInfo.lRemainingSecond - pkInfoNotify.lRemainingSecond) < 3) {
                            pkInfoNotify.lRemainingSecond = oldTime;
                        }
                    }
                    mPkInfo = pkInfoNotify;
                }

                // Start actions fire only on a transition into status 0, so repeated status-0
                // infos do not replay the animation; startTimer also refuses to create a second
                // timer.
                if (preStatus != mPkInfo.iStatus && mPkInfo.iStatus == 0) {//pk开始
                    startTimer();
                    FunSwitch.i().voiceChatPk.set(true);
                    iVoiceChatLivingView.showPkAnim();
                }

                mPkInfoContainer.updateUI(mPkInfo);
            }
        }
    }

    private void startPkImpl() {
        iVoiceChatLivingView.showPkAnim();
        FunSwitch.i().voiceChatPk.set(true);
        // Reset so the next info counts as a status change.
        mPkInfo = null;
    }

    private void stopPkImpl() {
        iVoiceChatLivingView.stopPkAnim();
        FunSwitch.i().voiceChatPk.set(false);
        mPkInfo = null;
        stopTimer();
        mPkInfoContainer.updateUI(null);
    }

    private boolean checkActivity() {
        return mActivity != null && !mActivity.isFinishing();
    }

    private void startTimer() {
        if (mTimer == null) {
            L.info(TAG, "startTimer");
            mTimer = new Timer();
            // The first tick comes after 1 s and then every 1 s on the Timer's own thread, which
            // hands the work to BaseApp.runAsync.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    BaseApp.runAsync(new Runnable() {
                        @Override
                        public void run() {
                            onTimer();
                        }
                    });
                }
            }, 1000, 1000);
        }
    }

    private void onTimer() {
        if (mPkInfo != null) {
            // Counts down in status 0 and 3 and stops at zero.
            if ((mPkInfo.iStatus == 0 || mPkInfo.iStatus == 3) && mPkInfo.lRemainingSecond > 0) {
                mPkInfo.lRemainingSecond--;
                mPkInfoContainer.updateUI(mPkInfo);
            }
            // On every fifth tick (5, 10, 15…) it asks the server with timer=true; handlePkInfo
            // then acts only if the reply ends the PK.
            if (++mTickCount % 5 == 0) {
                VoiceChatPkHelper.getPkInfo(true);
            }
        }
    }

    private void stopTimer() {
        if (mTimer != null) {
            L.info(TAG, "stopTimer");
            // cancel stops further runs and purge removes cancelled tasks from the queue; nulling
            // the field lets startTimer create a fresh timer.
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }
}
