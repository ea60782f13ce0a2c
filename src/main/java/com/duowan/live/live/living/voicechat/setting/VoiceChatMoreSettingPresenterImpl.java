/*
 * A presenter for the settings dialog that keeps the view only as a weak reference and checks it
 * before each call. Between onResume and onPause it is registered with two event buses, so its
 * annotated handlers receive mic-seat action results. Each action either asks the view to show
 * something, flips a ChannelConfig flag and broadcasts the change, sends a request event, or opens
 * another dialog, and several also report statistics. Mic toggling takes two steps:
 * anchorMicOperation sends the request, and onMicSeatActionSuccess later updates the view and
 * broadcasts the new state.
 */
package com.duowan.live.live.living.voicechat.setting;

import android.app.Activity;
import android.app.FragmentManager;
import android.text.TextUtils;

import com.android.volley.TimeoutError;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.StartActivity;
import com.duowan.live.feedback.VoiceChatFeedbackDialogFragment;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.voicechat.playaccompany.VoiceChatPlayAccompanyDialogFragment;
import com.duowan.live.one.framework.SS;
import com.duowan.live.one.module.live.voicechat.VoiceChatAction;
import com.duowan.live.one.module.live.voicechat.VoiceChatCallback;
import com.duowan.live.one.module.live.voicechat.VoiceChatInterface;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;
import com.dallevex.statistics.core.StatisticsContent;

import java.lang.ref.WeakReference;

public class VoiceChatMoreSettingPresenterImpl implements IVoiceChatMoreSettingPresenter {

    private static final String TAG = "VoiceChatMoreSettingPresenterImpl";
    private static final String BASE_CLASS_NAME = VoiceChatMoreSettingPresenterImpl.class.getName();

    /**
     * A weak reference, so the presenter does not keep the dialog alive; every use checks that
     * get() is still non-null.
     */
    private WeakReference<IVoiceChatMoreSettingView> mView;

    public VoiceChatMoreSettingPresenterImpl(IVoiceChatMoreSettingView view) {
        mView = new WeakReference<>(view);
    }

    @Override
    public void onResume() {
        // Paired with the unregistration in onPause, so the IASlot handlers fire only while the
        // dialog is resumed.
        SS.register(this, BASE_CLASS_NAME);
        ArkUtils.register(this);
    }

    @Override
    public void onPause() {
        SS.unregister(this, BASE_CLASS_NAME);
        ArkUtils.unregister(this);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void confirmClearBeckoning() {
        if (mView != null && mView.get() != null) {
            mView.get().showClearBeckoningConfirm();
        }
    }

    @Override
    public void anchorMicOperation(long sessionId, boolean isOpen) {
        // isOpen is the current state, so an open mic is muted and a closed one is unmuted.
        if (!isOpen) {
            VoiceChatAction.unMuteMic(Properties.uid.get(), sessionId, -1, null);
        } else {
            VoiceChatAction.muteMic(Properties.uid.get(), sessionId, -1, null);
        }
    }

    @Override
    public void roomIntroduction() {
        if (mView != null && mView.get() != null) {
            mView.get().showRoomIntroduction();
        }
    }

    @Override
    public void echoCancellationOperation() {
        //第一次点击时先弹出提示
        if (ChannelConfig.firstEchoCancellationOn()) {
            ChannelConfig.setFirstEchoCancellationOn(false);
            if (mView != null && mView.get() != null) {
                mView.get().firstEchoCancellationAlert();
            }
        } else {
            // Flips the stored value. For example, currently on gives false, which is persisted,
            // broadcast as a SwitchEchoCancellation event, and pushed to the view.
            boolean isOn = !ChannelConfig.echoCancellationOn();
            ChannelConfig.setEchoCancellationOn(isOn);
            ArkUtils.send(new LiveEvent.SwitchEchoCancellation(isOn));
            if (mView != null && mView.get() != null) {
                mView.get().updateEchoCancellationItem(isOn);
            }
        }
    }

    @Override
    public void clearBeckoning(long sessionId) {
        // Sends the clear request for this session, then records the click event.
        ArkUtils.send(new VoiceChatInterface.ClearBeckoningRequest(sessionId));
        Report.event("Click/Makefriends/More/Emptyheartbeat", "点击/交友/更多/清空心动值");
    }

    @Override
    public void showFeedbackDialogFragment(FragmentManager fragmentManager) {
        VoiceChatFeedbackDialogFragment f = VoiceChatFeedbackDialogFragment.getInstance(fragmentManager);
        f.show(fragmentManager, VoiceChatFeedbackDialogFragment.TAG);
    }


    @IASlot(executorID = 1)
    public void onMicSeatActionFail(VoiceChatCallback.OnVoiceChatActionFail msg) {
        // A timeout shows a generic retry toast. Any other error shows the server message if it is
        // non-empty, and otherwise nothing.
        if (checkView()
                && msg != null
                && msg.error != null) {
            if (msg.error instanceof TimeoutError) {
                ArkToast.show(BaseApp.gContext.getString(R.string.voice_chat_action_fail_please_retry));
            } else if (!TextUtils.isEmpty(msg.sMessage)) {
                ArkToast.show(msg.sMessage);
            }
        }
    }

    @IASlot(executorID = 1)
    public void onMicSeatActionSuccess(VoiceChatCallback.OnVoiceChatActionSuccess msg) {
        // Results are logged and ignored once the view is gone or the message lacks its request.
        if (!checkView()
                || msg == null
                || msg.req == null) {
            L.info(TAG, "onMicSeatActionSuccess but view or rsp is null");
        } else if ((msg.req.mAction == 11
                || msg.req.mAction == 10)
                && msg.req.mOperatedUid == Properties.uid.get()) {
            // Accepted results are codes 11 and 10 on the current user's uid. Only
            // code 11 counts as mic open; every other accepted result is treated as closed.
            boolean isMicOpen = msg.req.mAction == 11;
            mView.get().updateMicItem(isMicOpen);
            ArkUtils.send(new VoiceChatInterface.SwitchMicState(isMicOpen));
        } else {
            L.info(TAG, "not this action ignore");
        }
    }

    private boolean checkView() {
        return mView != null && mView.get() != null;
    }

    @Override
    public void setRenderCaptureOn() {
        // Toggles ear-return. The click is reported with the new on or off value before it is
        // persisted, shown in the view and broadcast.
        boolean isOn = !ChannelConfig.renderCaptureOn();
        Report.event("Click/Makefriends/More/EarReturn", "点击/交友/更多/耳返", isOn ? "开" : "关");

        ChannelConfig.setRenderCaptureOn(isOn);
        if (mView != null && mView.get() != null) {
            mView.get().updateRenderCaptureItem(isOn);
        }
        ArkUtils.send(new VoiceChatInterface.SetRenderCaptureOn(isOn));
    }

    @Override
    public void showMixDialogFragment(FragmentManager fragmentManager) {
        VoiceChatAudioFilterDialogFragment mixDialog = VoiceChatAudioFilterDialogFragment.getInstance(fragmentManager);
        mixDialog.show(fragmentManager);
        Report.event("Click/Makefriends/More/Mix", "点击/交友/更多/调音台");
    }

    @Override
    public void onPkClicked() {
        // Carries no state; whoever receives SwitchPk decides the new PK state.
        ArkUtils.send(new VoiceChatInterface.SwitchPk());
    }

    @Override
    public void onMessageClicked(Activity activity) {
        Report.event("Click/Makefriends/Letter", "点击/交友/私信");
        StartActivity.conversationList(activity.getFragmentManager());
    }

    /**
     * 陪玩
     */
    @Override
    public void onPlayAccompanyClicked(FragmentManager fragmentManager) {
        // 点击/菜单/陪玩/派单
        StatisticsContent statisticsContent = new StatisticsContent();
        // The report carries the caller's uid and the current time in milliseconds, and the
        // accompany dialog opens after it.
        statisticsContent.put("uid", YY.getUid());
        statisticsContent.put("time", System.currentTimeMillis());
        Report.event("Click/Menu/Peiwan/PushOrder", "点击/菜单/陪玩/派单", null, statisticsContent);

        VoiceChatPlayAccompanyDialogFragment fragment = VoiceChatPlayAccompanyDialogFragment.getInstance(fragmentManager);
        fragment.show(fragmentManager);
    }
}
