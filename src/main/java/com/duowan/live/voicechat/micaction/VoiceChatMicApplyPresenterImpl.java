/*
 * Receives meeting-stat and seat-action signals, keeps the latest applicant list and pushes it to
 * a weakly held view at most once per 300 ms. Accept and reject taps are forwarded as seat actions
 * carrying the applicant uid and the session id. Stat updates go through setApplyUsers, which
 * posts refreshTask on the main handler. refreshTask reads applyUsers when it runs, so only the
 * newest list reaches the view. Seat-action outcomes come back through the two action slots, which
 * either toast an error or let the view drop the handled applicant.
 */
package com.duowan.live.voicechat.micaction;

import android.text.TextUtils;

import meeting.ActionResponse;
import meeting.MeetingStatResponse;
import meeting.RequestError;
import meeting.SeatActions;

import com.android.volley.TimeoutError;
import com.duowan.HUYA.ApplyUser;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.SignalPresenter;
import com.dallevex.mtp.utils.FP;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 麦位申请
 */

public class VoiceChatMicApplyPresenterImpl extends SignalPresenter implements IVoiceChatMicApplyPresenter {

    /**
     * Latest list from a stat update, or null when the update carried no applicants. refreshTask
     * reads it on the main thread when it runs, not when it is posted.
     */
    public ArrayList<ApplyUser> applyUsers;
    public long lastUpdateTime;
    /**
     * Held weakly so the presenter does not keep a closed dialog alive; every entry point checks
     * hasLiveView first and returns when the view is gone.
     */
    public final WeakReference<IVoiceChatMicApplyView> viewRef;

    /**
     * lastUpdateTime starts at construction, so stat updates arriving within the first 300 ms are
     * deferred by refreshTask.
     */
    public VoiceChatMicApplyPresenterImpl(IVoiceChatMicApplyView view) {
        this.viewRef = new WeakReference<>(view);
        this.lastUpdateTime = System.currentTimeMillis();
    }

    private boolean hasLiveView() {
        return viewRef != null && viewRef.get() != null;
    }

    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (!hasLiveView()) {
                return;
            }
            // Example: the last refresh was at 1000 ms and the task runs at 1120 ms, so the gap is
            // 120 < 300. The task removes any pending copy and reposts itself 180 ms later, and at
            // about 1300 ms it refreshes.
            long currentTime = System.currentTimeMillis();
            // 300ms内只刷新一次，剩余时间后再执行
            if (currentTime - lastUpdateTime < 300) {
                ArkValue.gMainHandler.removeCallbacks(this);
                ArkValue.gMainHandler.postDelayed(this, 300 - (currentTime - lastUpdateTime));
            } else {
                lastUpdateTime = currentTime;
                viewRef.get().updateMicApplyList(applyUsers);
            }
        }
    };


    /**
     * Overwrites the list and replaces any pending refresh with one fresh post, so a burst of
     * updates leads to a single view update carrying the newest list.
     */
    public final void setApplyUsers(ArrayList<ApplyUser> applyUsers) {
        synchronized (VoiceChatMicApplyPresenterImpl.class) {
            this.applyUsers = applyUsers;
            ArkValue.gMainHandler.removeCallbacks(refreshTask);
            ArkValue.gMainHandler.post(refreshTask);
        }
    }

    /**
     * 同意上麦
     */
    @Override
    public void acceptMicApply(ApplyUser user, long sessionId) {
        SeatActions.acceptSeatApply(user.lUid, sessionId, null);
    }

    /**
     * 拒绝上麦
     */
    @Override
    public void rejectMicApply(ApplyUser user, long sessionId) {
        SeatActions.rejectSeatApply(user.lUid, sessionId, null);
    }


    @IASlot(executorID = 2)
    public void onMeetingStatChange(MeetingStatResponse meetingStat) {
        if (!hasLiveView()) {
            return;
        }

        // Updates while the dialog is hidden are dropped. Updates within 300 ms of the last
        // refresh are deferred by refreshTask.
        if (viewRef.get().isHide()) {
            return;
        }
        if (meetingStat == null || meetingStat.stat == null) {
            return;
        }

        if (FP.isCollectionEmpty(meetingStat.stat.vApplyList)) {
            L.info("voiceChatLive", "update apply mic list is null");
            setApplyUsers(null);
        } else {
            setApplyUsers(meetingStat.stat.vApplyList);
        }
    }


    @IASlot(executorID = 1)
    public void onMicSeatActionFail(RequestError actionResponse) {
        if (!hasLiveView()) {
            return;
        }
        if (actionResponse == null || actionResponse.error == null) {
            return;
        }

        // A timeout gets a generic retry toast from resources. Other errors show the tag text only
        // when it is non-empty; otherwise nothing is shown.
        if (actionResponse.error instanceof TimeoutError) {
            ArkToast.show(ArkValue.gContext.getString(R.string.hyzs_voice_chat_action_fail_please_retry));
        } else {
            if (!TextUtils.isEmpty(actionResponse.tag)) {
                ArkToast.show(actionResponse.tag);
            }
        }
    }


    @IASlot(executorID = 1)
    public void onMicSeatActionSuccess(ActionResponse actionResponse) {
        if (!hasLiveView() || actionResponse == null) {
            L.info("voiceChatLive", "onMicSeatActionSuccess but view or rsp is null");
            return;
        }

        // Only responses whose request action is 5 or 6 are passed on; the view then removes the
        // request's uid from both tabs.
        if (actionResponse.request.action != 5 && actionResponse.request.action != 6) {
            L.info("voiceChatLive", "not this action ignore");
            return;
        }

        viewRef.get().onActionSuccess(actionResponse);
    }


}
