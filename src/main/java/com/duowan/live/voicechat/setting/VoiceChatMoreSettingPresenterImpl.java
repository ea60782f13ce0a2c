/*
 * Presenter for the voice-chat "more settings" panel. It turns the panel's actions into view
 * calls, bus events sent with ArkUtils.send, a dialog or an IM screen, and it reports several
 * clicks through ReportUtils2. The view is held through a weak reference, and every call on the
 * view is preceded by a check that the referent still exists, so work arriving after the view is
 * gone is dropped. Two slot methods marked @IASlot take the results of mic-seat requests. Failures
 * become toasts, and a mic-on or mic-off success for the logged-in user's own uid updates the
 * view's mic item.
 */
package com.duowan.live.voicechat.setting;

import app.statistics.StatisticEvent;

import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import meeting.RequestError;
import meeting.ActionResponse;

import com.android.volley.TimeoutError;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.SignalPresenter;
import com.dallevex.accompany.VoiceChatPlayAccompanyDialogFragment;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.pridator.preference.PridaTorConfig;
import com.dallevex.live.interact.game.api.bean.ComponentInfo;
import com.dallevex.live.service.ServiceManager;
import com.hy.component.im.api.IIMNavigation;

import java.lang.ref.WeakReference;

import app.report4.ReportUtils2;

import meeting.event.ClearBeckoningEvent;

import moresetting.MorePointVisibleEvent;

public class VoiceChatMoreSettingPresenterImpl extends SignalPresenter implements IVoiceChatMoreSettingPresenter {
    /**
     * Weak so the presenter does not keep the view alive; the referent can turn null at any time,
     * which is why each use checks it again.
     */
    public WeakReference<IVoiceChatMoreSettingView> viewRef;

    public VoiceChatMoreSettingPresenterImpl(IVoiceChatMoreSettingView view) {
        viewRef = new WeakReference<>(view);
    }

    private boolean hasView() {
        return viewRef != null && viewRef.get() != null;
    }

    /**
     * Clears nothing itself: it asks the view to show a confirmation, and does nothing if the view
     * is gone.
     */
    @Override
    public void clearBeckoning() {
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().showClearBeckoningConfirm();
        }
    }

    @Override
    public void clearBeckoningById(long uid) {
        // Sends the clear event for the given uid before reporting the click; the uid is passed on
        // without any check.
        ArkUtils.send(new ClearBeckoningEvent(uid));
        ReportUtils2.reportEventWithValue("Click/Makefriends/More/Emptyheartbeat",
                "\u70b9\u51fb/\u4ea4\u53cb/\u66f4\u591a/\u6e05\u7a7a\u5fc3\u52a8\u503c");
    }

    @Override
    public void showPlayAccompany(FragmentManager fragmentManager) {
        // The payload carries the logged-in uid and the current time in milliseconds. The report
        // is sent before the dialog from getInstance is shown on the same fragment manager.
        StatisticEvent statisticEvent = new StatisticEvent();
        statisticEvent.put("uid", LoginApi.getUid());
        statisticEvent.put("time", System.currentTimeMillis());
        ReportUtils2.reportEventWithParams("Click/Menu/Peiwan/PushOrder", "\u70b9\u51fb/\u83dc\u5355/\u966a\u73a9/\u6d3e\u5355", null, statisticEvent);
        VoiceChatPlayAccompanyDialogFragment.getInstance(fragmentManager).show(fragmentManager);
    }

    @Override
    public void openRoomIntroduction() {
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().showRoomIntroduction();
        }
    }

    @IASlot(executorID = 1)
    public void onMicSeatActionFail(RequestError requestError) {
        // Silent when the view is gone or the error is missing. A timeout shows a fixed localized
        // retry text; any other error shows its tag text, or nothing when that tag is null or
        // empty.
        if (hasView() && requestError != null && requestError.error != null) {
            if (requestError.error instanceof TimeoutError) {
                ArkToast.show(ArkValue.gContext.getString(R.string.hyzs_voice_chat_action_fail_please_retry));
            } else if (!TextUtils.isEmpty(requestError.tag)) {
                ArkToast.show(requestError.tag);
            }
        }
    }

    @IASlot(executorID = 1)
    public void onMicSeatActionSuccess(ActionResponse rsp) {
        // Each early exit logs a reason and leaves the view's mic item as it was.
        if (!hasView() || rsp == null || rsp.request == null) {
            L.info("VoiceChatMoreSettingPresenterImpl", "onMicSeatActionSuccess but view or rsp is null");
            return;
        }
        // only mic on (11) / mic off (10) actions are handled
        if (rsp.request.action != 11 && rsp.request.action != 10) {
            L.info("VoiceChatMoreSettingPresenterImpl", "not this action ignore");
            return;
        }
        // Responses for other users are dropped, so the item follows the logged-in user's own seat
        // only.
        if (rsp.request.uid != LoginApi.getUid()) {
            L.info("VoiceChatMoreSettingPresenterImpl", "rsp.req.mOperatedUid != LoginApi.getUid() ignore");
            return;
        }
        // Example: action 10 for the user's own uid gives micOn false and calls
        // updateMicItem(false); action 11 gives true.
        boolean micOn = rsp.request.action == 11;
        viewRef.get().updateMicItem(micOn);
    }

    @Override
    public void openMessage(FragmentActivity fragmentManager) {
        // When the service lookup yields null or the activity argument is null, no screen opens
        // and no click is reported.
        IIMNavigation IIMNavigation = ServiceManager.getInstance().getService(IIMNavigation.class);
        if (IIMNavigation != null && fragmentManager != null) {
            IIMNavigation.conversationList(fragmentManager);
            ReportUtils2.reportEventWithValue("Click/Makefriends/Letter", "\u70b9\u51fb/\u4ea4\u53cb/\u79c1\u4fe1");

        }

    }

    @Override
    public void showPridaTorNotice(FragmentManager fragmentManager, ComponentInfo componentInfo, RecyclerView.Adapter adapter) {
        // The click is reported on every call, before the flag check.
        ReportUtils2.reportEventWithValue("Usr/Click/Livenotice/Live",
                "\u7528\u6237/\u70b9\u51fb/\u5f00\u64ad\u63d0\u9192\u5f39\u7a97/\u5f00\u64ad\u4e2d");
        // The remaining steps run while the notice flag is still set: the flag is cleared, the
        // item's mMsgNumber is set to -1 and the adapter is refreshed, with a
        // MorePointVisibleEvent sent before and after. componentInfo and adapter are dereferenced
        // only in this branch.
        if (PridaTorConfig.isNewFlag(PridaTorConfig.NewFlag.Begin_Live_Notice)) {
            PridaTorConfig.setNewFlag(PridaTorConfig.NewFlag.Begin_Live_Notice, false);
            ArkUtils.send(new MorePointVisibleEvent());
            componentInfo.mMsgNumber = -1;
            adapter.notifyDataSetChanged();
            ArkUtils.send(new MorePointVisibleEvent());
        }
    }
}
