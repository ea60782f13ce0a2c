/*
 * Keeps the latest mic apply list from meeting stat events and pushes it to a weakly held view
 * through one throttled main-thread task, so view updates are spaced at least 300 ms apart. Seat
 * action results are forwarded too: successes of action types 5 and 6 go to the view, and failures
 * become toasts. Agree and reject calls send the applicant's uid with the caller's session id. The
 * view's isHide() decides whether stat events are used at all.
 */
package com.duowan.liveroom.live.living.voicechat.micaction;

import android.text.TextUtils;

import com.duowan.HUYA.ApplyUser;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.android.volley.TimeoutError;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.liveroom.R;
import com.duowan.liveroom.live.living.voicechat.module.VoiceChatCallback;
import com.duowan.liveroom.live.living.voicechat.module.VoiceChatSeatRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class VoiceChatMicApplyPresenterImpl extends BasePresenter implements IVoiceChatMicApplyPresenter {

    private final WeakReference<IVoiceChatMicApplyView> viewRef;
    private static final String TAG = VoiceChatMicApplyPresenterImpl.class.getName();
    /**
     * Written by setApplyList under the class lock and read later by refreshTask on the main
     * handler; null stands for an empty list.
     */
    private ArrayList<ApplyUser> applyUsers;

    /**
     * Worked example: if the last refresh was 120 ms ago, duration is 120 and the task reposts
     * itself after 180 ms, so it then reads the newest applyUsers. The earlier removeCallbacks
     * keeps only one pending copy.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (isViewAttached()) {
                long now = System.currentTimeMillis();
                long duration = now - lastRefreshTime;
                if (duration < 300) {
                    ArkValue.gMainHandler.removeCallbacks(this);
                    ArkValue.gMainHandler.postDelayed(this, 300 - duration);
                } else {
                    lastRefreshTime = now;
                    viewRef.get().updateMicApplyList(applyUsers);
                }
            }
        }
    };

    /**
     * Set in the constructor and again on each delivered refresh; refreshTask measures its 300 ms
     * gap from this value.
     */
    private long lastRefreshTime;

    public VoiceChatMicApplyPresenterImpl(IVoiceChatMicApplyView view) {
        this.viewRef = new WeakReference<>(view);
        lastRefreshTime = System.currentTimeMillis();
    }

    private boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    @IASlot(executorID = 2)
    public void onMeetingStatChange(VoiceChatCallback.MeetingStatEvent event) {

        // Events that arrive while the dialog is hidden are dropped. Events within 300 ms of the
        // last refresh are deferred by the refresh task. The constructor stamps
        // lastRefreshTime, so events in the first 300 ms are deferred too.
        if (isViewAttached() && !viewRef.get().isHide()) {
            // A null event or stat is ignored, and the last list stays on screen.
            if (event != null && event.stat != null) {
                // An empty list is passed on as null, so the view gets a single form for "no
                // applicants".
                if (FP.empty(event.stat.getVApplyList())) {
                    L.info("voiceChatLive", "update apply mic list is null");
                    setApplyList(null);
                } else {
                    setApplyList(event.stat.getVApplyList());
                }
            }
        }
    }

    @IASlot(executorID = 1)
    public void onMicSeatActionSuccess(VoiceChatCallback.MeetingActionEvent event) {
        if (isViewAttached() && event != null) {
            // 只处理动作类型 5 和 6
            if (event.info.actionType == 5 || event.info.actionType == 6) {
                viewRef.get().onActionSuccess(event);
            } else {
                L.info("voiceChatLive", "not this action ignore");
            }
        } else {
            L.info("voiceChatLive", "onMicSeatActionSuccess but view or rsp is null");
        }
    }

    @IASlot(executorID = 1)
    public void onMicSeatActionFail(VoiceChatCallback.MeetingErrorEvent event) {
        if (isViewAttached() && event != null && event.error != null) {
            // A timeout shows a fixed localized retry message. Other errors show the server
            // message only when it is non-empty; otherwise nothing is shown.
            if (event.error instanceof TimeoutError) {
                ArkToast.show(ArkValue.gContext.getString(R.string.voice_chat_action_fail_please_retry));
            } else {
                if (!TextUtils.isEmpty(event.message)) {
                    ArkToast.show(event.message);
                }
            }
        }
    }

    @Override
    public void agreeMicApply(ApplyUser v, long sessionId) {
        // Only the applicant's uid and the session id supplied by the caller are sent.
        VoiceChatSeatRequest.agreeApply(v.getLUid(), sessionId, null);
    }

    @Override
    public void rejectMicApply(ApplyUser v, long sessionId) {
        VoiceChatSeatRequest.rejectApply(v.getLUid(), sessionId, null);
    }

    private void setApplyList(ArrayList<ApplyUser> result) {
        // The lock is on the class object, so it is shared by every instance. Removing before
        // posting means a burst of events leaves one queued refresh, which reads the latest list.
        synchronized (VoiceChatMicApplyPresenterImpl.class) {
            this.applyUsers = result;
            ArkValue.gMainHandler.removeCallbacks(refreshTask);
            ArkValue.gMainHandler.post(refreshTask);
        }
    }
}
