/*
 * Backs the voice chat room's "more settings" panel by turning each panel action into a call on
 * the view, a seat request, an event sent with ArkUtils.send, or a service fetched from
 * ServiceManager. The view is held weakly, and each method that touches it first checks that it
 * still exists. Some choices persist through SettingConfig flags, so they carry over between
 * calls. Mic results come back through the two @IASlot methods, which update the view's mic item
 * only when the logged-in user is the one operated on.
 */
package com.duowan.liveroom.live.living.voicechat.setting;

import android.app.Activity;
import android.app.FragmentManager;
import android.text.TextUtils;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.android.volley.TimeoutError;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.feedback.api.IFeedbackService;
import com.duowan.live.liveroom.R;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.settingboard.SettingConfig;
import com.duowan.live.settingboard.event.SettingChangeEvent;
import com.duowan.liveroom.live.living.voicechat.module.VoiceChatCallback;
import com.duowan.liveroom.live.living.voicechat.module.VoiceChatEvents;
import com.duowan.liveroom.live.living.voicechat.module.VoiceChatSeatRequest;
import com.dallevex.accompany.VoiceChatPlayAccompanyDialogFragment;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.pridator.widget.PridaTorNoticeDialog;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.pk.callback.PkCallback;
import com.dallevex.statistics.core.ReportParams;
import com.hy.component.im.api.IIMNavigation;

import java.lang.ref.WeakReference;

public class VoiceChatMoreSettingPresenterImpl extends BasePresenter implements IVoiceChatMoreSettingPresenter {
    private static final String logTag = VoiceChatMoreSettingPresenterImpl.class.getName();
    /**
     * A WeakReference does not keep the view alive, so the view may be gone at any time and get()
     * must be checked before each use.
     */
    private WeakReference<IVoiceChatMoreSettingView> viewRef;
    private PridaTorNoticeDialog noticeDialog;

    public VoiceChatMoreSettingPresenterImpl(IVoiceChatMoreSettingView view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void clearAllBeckoning() {
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().showClearBeckoningConfirm();
        }
    }

    @Override
    public void toggleMicForUser(long uid, boolean open) {
        if (!open) {
            VoiceChatSeatRequest.closeMic(LoginApi.getUid(), uid, -1, null);
        } else {
            VoiceChatSeatRequest.openMic(LoginApi.getUid(), uid, -1, null);
        }
    }

    @Override
    public void openRoomIntroduction() {
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().showRoomIntroduction();
        }
    }

    @Override
    public void toggleEchoCancellation() {
        if (SettingConfig.isFirstEchoCancellation()) {
            SettingConfig.setFirstEchoCancellation(false);
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().firstEchoCancellationAlert();
            }
        } else {
            boolean isOpen = !SettingConfig.isEchoCancellationOn();
            SettingConfig.setEchoCancellationOn(isOpen);
            ArkUtils.send(new SettingChangeEvent(isOpen));
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().updateEchoCancellationItem(isOpen);
            }
        }
    }

    @Override
    public void clearBeckoning(long uid) {
        ArkUtils.send(new VoiceChatEvents.ClearHeartbeatEvent(uid));
        Report.event("Click/Makefriends/More/Emptyheartbeat", "点击/交友/更多/清空心动值");
    }

    @Override
    public void showFeedback(FragmentManager fragmentManager) {
        IFeedbackService service = ServiceManager.getInstance().getService(IFeedbackService.class);
        // When no feedback service is registered, the call does nothing, with no error or toast.
        if (service != null) {
            service.showVoiceChatFeedbackDialog(fragmentManager);
        }
    }

    @IASlot(executorID = 1)
    public void onMicSeatActionFail(VoiceChatCallback.MeetingErrorEvent event) {
        if (!isViewAttached()) return;
        if (event == null || event.error == null) return;
        if (event.error instanceof TimeoutError) {
            ArkToast.show(ArkValue.gContext.getString(R.string.voice_chat_action_fail_please_retry));
        } else if (!TextUtils.isEmpty(event.message)) {
            ArkToast.show(event.message);
        }
    }

    @IASlot(executorID = 1)
    public void onMicSeatActionSuccess(VoiceChatCallback.MeetingActionEvent rsp) {
        if (!isViewAttached() || rsp == null || rsp.info == null) {
            L.info("VoiceChatMoreSettingPresenterImpl", "onMicSeatActionSuccess but view or rsp is null");
            return;
        }
        // only the two mic actions (11 and 10) are handled here
        if (rsp.info.action == 11 || rsp.info.action == 10) {
            if (rsp.info.operatedUid != LoginApi.getUid()) {
                L.info("VoiceChatMoreSettingPresenterImpl", "rsp.req.mOperatedUid != LoginApi.getUid() ignore");
                return;
            }
        } else {
            L.info("VoiceChatMoreSettingPresenterImpl", "not this action ignore");
            return;
        }
        boolean isOpen = rsp.info.action == 11;
        viewRef.get().updateMicItem(isOpen);
    }

    private boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    @Override
    public void togglePk() {
        ArkUtils.send(new PkCallback.PkStartEvent());
    }

    @Override
    public void openMessageList(Activity activity) {
        IIMNavigation iimNavigation = ServiceManager.getInstance().getService(IIMNavigation.class);
        if (iimNavigation != null && activity != null) {
            iimNavigation.conversationList(activity);
            Report.event("Click/Makefriends/Letter", "点击/交友/私信");
        }
    }

    @Override
    public void playAccompany(FragmentManager fm) {
        ReportParams reportParams = new ReportParams();
        reportParams.put("uid", LoginApi.getUid());
        reportParams.put("time", System.currentTimeMillis());
        Report.eventWithParams("Click/Menu/Peiwan/PushOrder", "点击/菜单/陪玩/派单", null, reportParams);

        VoiceChatPlayAccompanyDialogFragment.getInstance(fm).show(fm);
    }

    @Override
    public void showLiveNotice(FragmentManager fragmentManager, MoreSettingItem setting, MoreSettingAdapter adapter) {
        Report.event("Usr/Click/Livenotice/Live", "用户/点击/开播提醒弹窗/开播中");
        if (SettingConfig.isNewFlagShow(SettingConfig.NewFlag.Begin_Live_Notice)) {
            SettingConfig.setNewFlagShow(SettingConfig.NewFlag.Begin_Live_Notice, false);
            setting.newFlag = -1;
            adapter.notifyDataSetChanged();
        }

        // Each call takes an instance from getInstance and keeps it in noticeDialog, then shows it
        // under the tag "PridaTorNoticeDialog".
        noticeDialog = PridaTorNoticeDialog.getInstance(fragmentManager);
        noticeDialog.show(fragmentManager, "PridaTorNoticeDialog");
    }
}
