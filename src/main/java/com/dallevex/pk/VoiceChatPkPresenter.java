/*
 * Keeps the voice chat PK state of a room in step with the server and drives its countdown, flag
 * and animation. Updates come from three places: push bytes for uri 1025604, result events
 * delivered to the IASlot methods, and the query that tick sends on every fifth tick. All of them
 * funnel into applyPkInfo, which either ends the PK through resetPk or merges the new info into
 * pkInfo. pkInfo, the timer and the shared LinkSwitch extraSwitch2 flag together form the PK
 * state. onCreate must run before pushes and signals can arrive, and onDestroy undoes both
 * registrations and resets the PK.
 */
package com.dallevex.pk;

import android.app.Activity;
import android.content.DialogInterface;

import com.didiglobal.booster.instrument.ShadowTimer;
import com.duowan.HUYA.MakeFriendsPKInfo;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.SignalCenter;
import com.duowan.auk.asignal.notify.PropertySet;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.one.util.NetworkUtil2;
import com.duowan.live.one.util.ToastUtil;
import com.duowan.networkmars.push.IPushWatcher;
import com.duowan.networkmars.push.TransmitService;
import com.duowan.taf.jce.JceInputStream;
import com.dallevex.mtp.utils.FP;
import com.dallevex.pk.callback.IPkAnimation;
import com.duowan.live.live.living.voicechat.pk.VoiceChatPkInfoContainer;

import app.makefriends.MakeFriendsPKInfoResult;
import app.makefriends.StartMakeFriendsPKResult;
import app.makefriends.StopMakeFriendsPKResult;

import app.report4.ReportUtils2;

import java.util.Timer;
import java.util.TimerTask;

import app.link.LinkSwitch;
import app.pkevent.PkDurationEvent;

import pkevent.PkInfoNotify;
import pkevent.SwitchPkNotify;

/**
 * The presenter is itself the push watcher, so one instance both receives raw pushes and holds the
 * IASlot handlers registered with SignalCenter.
 */
public class VoiceChatPkPresenter extends BasePresenter implements IPushWatcher
{
    public Activity activity;
    public Timer timer;
    /**
     * Last info accepted by applyPkInfo, which tick counts down. It is null when no PK is known or
     * right after startPk, and that makes the next applyPkInfo see a status change.
     */
    public MakeFriendsPKInfo pkInfo;
    public IPkAnimation pkAnimation;
    public VoiceChatPkInfoContainer infoContainer;
    /**
     * Counts ticks to pace the periodic query; resetPk leaves it untouched.
     */
    private int tickCount;

    public VoiceChatPkPresenter(Activity activity, VoiceChatPkInfoContainer infoContainer, IPkAnimation pkAnimation)
    {
        this.activity = activity;
        this.pkAnimation = pkAnimation;
        this.infoContainer = infoContainer;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        // Registration lets the IASlot methods below receive their events; onDestroy unregisters.
        SignalCenter.register(this);

        TransmitService push = TransmitService.getInstance();
        if (push != null)
        {
            // The same uri is checked in onCastPush and used again in onDestroy to remove the
            // watcher.
            push.addWatcher(this, 1025604);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if (LinkSwitch.getInstance().extraSwitch2.get())
        {
            // 在PK状态下，切回前台时主动拉取一次数据
            VoiceChatPkHelper.queryPkInfo(false);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        SignalCenter.unregister(this);

        // Resetting here stops the timer, so it no longer posts ticks to the main handler after
        // teardown.
        resetPk();

        TransmitService push = TransmitService.getInstance();
        if (push != null)
        {
            push.removeWatcher(this, 1025604);
        }
    }

    @Override
    public void onCastPush(int uri, byte[] data)
    {
        if (uri == 1025604)
        {
            handlePkInfoPush(data);
        }
    }

    @IASlot(executorID = 1)
    public void onSwtichPk(SwitchPkNotify switcherNotify)
    {
        switchPk(switcherNotify.decoration, switcherNotify.isAdmin);
    }

    /**
     * A duration picked for a new PK starts it through the same path as the PK switch.
     */
    @IASlot(executorID = 1)
    public void onPkDuration(PkDurationEvent event)
    {
        if (!event.addTime)
        {
            switchPk(event.duration, false);
        }
    }

    @IASlot(executorID = 1)
    public void onStartPk(StartMakeFriendsPKResult response)
    {
        // Results that arrive after the activity finishes are dropped, because the error path
        // would build a dialog on that activity.
        if (!isActivityValid())
        {
            return;
        }

        if (response != null && response.response != null)
        {
            if (response.resultCode == 0)
            {
                // startPk sets the flag and clears pkInfo before applyPkInfo runs. The returned
                // info therefore counts as a status change, and with iStatus 0 it starts the
                // timer.
                startPk();
                if (response.response.tPKInfo != null)
                {
                    applyPkInfo(response.response.tPKInfo, false);
                }
            }
            else
            {
                // When the server message is empty, this falls back to the unknown-error text with
                // the result code filled in.
                String errorMsg = FP.empty(response.response.sMessage) ?
                        ArkValue.gContext.getString(R.string.hyzs_unknown_error, response.resultCode) : response.response.sMessage;
                new LiveAlert.Builder(activity).message(errorMsg).positive(R.string.hyzs_i_known).show();
            }
        }
    }

    @IASlot(executorID = 1)
    public void onStopPk(StopMakeFriendsPKResult response)
    {
        // Any stop result clears the local PK state, whatever it holds.
        resetPk();
    }

    @IASlot(executorID = 1)
    public void onGetPkInfo(MakeFriendsPKInfoResult response)
    {
        if (!isActivityValid())
        {
            return;
        }

        if (response.info != null && response.info.tPKInfo != null)
        {
            // A failed query is passed as isRequested, so it only gets the end-of-PK check in
            // applyPkInfo; a successful one is applied in full.
            applyPkInfo(response.info.tPKInfo, !response.success);
        }
    }

    @IASlot(executorID = 1)
    public void onMakeFriendsPkInfoNotify(PkInfoNotify pkNotify)
    {
        if (!isActivityValid())
        {
            return;
        }

        if (pkNotify != null && pkNotify.info != null)
        {
            applyPkInfo(pkNotify.info, false);
        }
    }

    @IASlot(mark = "networkAvailable")
    public void onNetworkAvailable(PropertySet<Boolean> propertySet)
    {
        // The signal is acted on only while NetworkUtil2 reports the network available.
        if (!NetworkUtil2.isNetworkAvailable(ArkValue.gContext))
        {
            return;
        }

        if (LinkSwitch.getInstance().extraSwitch2.get())
        {
            // 在PK状态下，网络重新恢复后主动拉取一次数据
            VoiceChatPkHelper.queryPkInfo(false);
        }
    }

    /**
     * The result handlers use this to drop events once the activity is null or finishing.
     */
    public final boolean isActivityValid()
    {
        return activity != null && !activity.isFinishing();
    }

    /**
     * Merges one PK snapshot into local state. With isRequested true, only the end check applies:
     * a snapshot that signals the end still resets, and any other is ignored.
     */
    public final void applyPkInfo(MakeFriendsPKInfo pkInfo, boolean isRequested)
    {
        if (pkInfo == null)
        {
            return;
        }

        // A non-positive session id, or status 1 or 2, ends the PK. The toast appears only for
        // status 1 and only while the flag still shows a running PK, so a repeated end snapshot
        // does not toast twice.
        if (pkInfo.lPKSessionId <= 0 || pkInfo.iStatus == 1 || pkInfo.iStatus == 2)
        {
            // pk结束
            if (LinkSwitch.getInstance().extraSwitch2.get() && pkInfo.iStatus == 1)
            {
                ArkToast.show(R.string.hyzs_voice_chat_pk_auto_stop);
            }

            resetPk();
            return;
        }

        if (!isRequested)
        {
            // oldStatus is -1 when there was no previous info, so a first snapshot with status 0
            // counts as a change and starts the timer below.
            int oldStatus = this.pkInfo == null ? -1 : this.pkInfo.iStatus;
            if (this.pkInfo == null)
            {
                this.pkInfo = pkInfo;
            }
            else if (this.pkInfo.iStatus == pkInfo.iStatus)
            {
                // 差值较小时保留本地倒计时
                if (Math.abs(this.pkInfo.lRemainingSecond - pkInfo.lRemainingSecond) < 3)
                {
                    // Example: local 58 and snapshot 60 differ by 2, which is below 3, so the
                    // snapshot takes 58 and the display does not jump back. At 62 the snapshot
                    // value would be kept.
                    pkInfo.lRemainingSecond = this.pkInfo.lRemainingSecond;
                }

                // 增加时间提示
                long durationInc = pkInfo.lEndTime - this.pkInfo.lEndTime;
                // Only an end time moved later counts as added time. For example, an increase of
                // 300 is shown as 300 / 60 = 5, and a later minus an earlier end time that is
                // negative shows nothing.
                if (durationInc > 0)
                {
                    ToastUtil.showToast(ArkValue.gContext.getString(R.string.hyzs_add_pk_duration_success, durationInc / 60));
                }
                this.pkInfo = pkInfo;
            }
            else
            {
                // A different status replaces the info outright, with no countdown smoothing and
                // no added-time toast.
                this.pkInfo = pkInfo;
            }

            if (oldStatus != this.pkInfo.iStatus)
            {
                // Only a change into status 0 starts the timer, sets the flag and shows the
                // animation; a change into any other status just refreshes the UI below.
                if (this.pkInfo.iStatus == 0)
                {
                    startTimer();
                    LinkSwitch.getInstance().extraSwitch2.set(true);
                    pkAnimation.showPkAnimation();
                }
            }

            // Runs for every accepted snapshot, even when the status stayed the same.
            infoContainer.updateUI(this.pkInfo);
        }
    }

    /**
     * Ends the PK locally without contacting the server. It can run more than once in a row, for
     * example after an end snapshot and again from onDestroy.
     */
    public final void resetPk()
    {
        pkAnimation.stopPkAnimation();
        LinkSwitch.getInstance().extraSwitch2.set(false);
        pkInfo = null;

        stopTimer();

        infoContainer.updateUI(null);
    }

    private void startTimer()
    {
        // Only one timer is kept, so repeated changes into status 0 do not stack a second tick
        // source.
        if (timer != null)
        {
            return;
        }

        L.info("voice_chat_pk", "startTimer");
        timer = new ShadowTimer("\u200bcom.huya.pk.VoiceChatPkPresenter");
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                // TimerTask runs on the timer's own thread; posting to the main handler keeps
                // tick, pkInfo and the UI updates on the main thread.
                ArkValue.gMainHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        tick();
                    }
                });
            }
        }, 1000, 1000);
    }

    private void stopTimer()
    {
        if (timer == null)
        {
            return;
        }

        L.info("voice_chat_pk", "stopTimer");
        // cancel stops future runs and purge drops the cancelled task. Clearing the field lets
        // startTimer build a new timer, since a cancelled java.util.Timer cannot schedule again.
        timer.cancel();
        timer.purge();
        timer = null;
    }

    public final void handlePkInfoPush(byte[] data)
    {
        try
        {
            MakeFriendsPKInfo pkInfo = new MakeFriendsPKInfo();
            // A decode failure, or a null team read in the log line, throws into the catch below,
            // and that push never reaches applyPkInfo.
            pkInfo.readFrom(new JceInputStream(data));

            L.info("voice_chat_pk", "onMakeFriendsPkInfoNotify, "
                            + "sessionId:%d, status:%d, time:%d, team1:%s, %d, team2:%s, %d",
                    pkInfo.lPKSessionId,
                    pkInfo.iStatus,
                    pkInfo.lRemainingSecond,
                    pkInfo.tTeam1.sTeamName, pkInfo.tTeam1.lScore,
                    pkInfo.tTeam2.sTeamName, pkInfo.tTeam2.lScore);

            // Rebroadcasts the decoded info as a PkInfoNotify event, the type that
            // onMakeFriendsPkInfoNotify takes.
            ArkUtils.send(new PkInfoNotify(pkInfo));
        }
        catch (Exception e)
        {
            L.error("voice_chat_pk", e);
        }
    }

    public void switchPk(int decoration, boolean isAdmin)
    {
        if (activity == null || activity.isFinishing())
        {
            return;
        }

        // While newPk is set, every switch request is refused with a toast, including admin ones.
        if (LinkSwitch.getInstance().newPk.get())
        {
            ToastUtil.showToastRes(R.string.hyzs_multi_pk_function_unable_to_use);
            return;
        }

        // An admin request skips the start-or-stop choice and the confirmation, passing the
        // decoration straight to the helper.
        if (isAdmin)
        {
            VoiceChatPkHelper.switchPkDirectly(decoration);
        }
        else
        {
            // extraSwitch2 picks the direction: off starts a PK and on stops it. Both directions
            // report the same event, with a value that marks which way.
            if (!LinkSwitch.getInstance().extraSwitch2.get())
            {
                VoiceChatPkHelper.startPk(decoration);
                ReportUtils2.reportEventWithValues("Click/Makefriends/More/PK",
                        "点击/交友/更多/PK", "开");
            }
            else
            {
                ReportUtils2.reportEventWithValues("Click/Makefriends/More/PK",
                        "点击/交友/更多/PK", "关");

                // A running PK (status 0) asks for confirmation in a dialog built with
                // cancelable(false), and only the positive button stops it.
                if (pkInfo != null && pkInfo.iStatus == 0)
                {
                    new LiveAlert.Builder(activity)
                            .message(R.string.hyzs_voice_chat_pk_stop_pk_tips)
                            .positive(R.string.hyzs_force_exit)
                            .negative(R.string.hyzs_cancel)
                            .cancelable(false)
                            .onClickListener(new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    if (which == DialogInterface.BUTTON_POSITIVE)
                                    {
                                        VoiceChatPkHelper.stopPk();
                                        ArkToast.show(R.string.hyzs_voice_chat_pk_stop);
                                    }
                                }
                            })
                            .show();
                }
                else
                {
                    VoiceChatPkHelper.stopPk();
                    ArkToast.show(R.string.hyzs_voice_chat_pk_stop);
                }
            }
        }
    }

    /**
     * 更新pk剩余时间
     */
    public final void tick()
    {
        // With no info there is neither a countdown nor the periodic query, because this returns
        // before tickCount moves.
        if (pkInfo == null)
        {
            return;
        }

        // Statuses 0 and 3 count down and stop at 0. For example, 1 becomes 0, and the next tick
        // leaves it there without a UI refresh.
        if (pkInfo.iStatus == 0 || pkInfo.iStatus == 3)
        {
            if (pkInfo.lRemainingSecond > 0)
            {
                pkInfo.lRemainingSecond -= 1;

                infoContainer.updateUI(pkInfo);
            }
        }

        // tick runs about once a second, so this pulls the PK info every fifth tick.
        if (++tickCount % 5 == 0)
        {
            VoiceChatPkHelper.queryPkInfo(true);
        }
    }

    /**
     * Marks a PK as started before any info arrives, and clears pkInfo so applyPkInfo treats the
     * next snapshot as a status change.
     */
    public final void startPk()
    {
        pkAnimation.showPkAnimation();
        LinkSwitch.getInstance().extraSwitch2.set(true);
        pkInfo = null;
    }
}
