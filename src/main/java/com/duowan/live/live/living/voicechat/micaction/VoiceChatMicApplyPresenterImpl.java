/*
 * Connects voice-chat meeting events to the mic apply view, holding the view only weakly. onResume
 * registers with SS and ArkUtils and onPause unregisters, so the slot methods receive events only
 * in between. A meeting-state change stores the latest apply list and schedules
 * mUpdateApplyListRunnable, which pushes it to the view at most once per 300 ms and reschedules
 * itself when called too early. Successful actions 5 and 6 go to the view, failures become toasts,
 * and accept or reject send the user's uid with the session id through VoiceChatAction.
 */
package com.duowan.live.live.living.voicechat.micaction;

import android.text.TextUtils;

import com.android.volley.TimeoutError;
import com.duowan.HUYA.ApplyUser;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkToast;
import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.one.framework.SS;
import com.duowan.live.one.module.live.voicechat.VoiceChatAction;
import com.duowan.live.one.module.live.voicechat.VoiceChatCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class VoiceChatMicApplyPresenterImpl implements IVoiceChatMicApplyPresenter {
    private final static String TAG = "voiceChatLive";
    /**
     * Passed as the key to SS.register and SS.unregister.
     */
    private final static String BASE_CLASS_NAME = VoiceChatMicApplyPresenterImpl.class.getName();
    private final static int DEFAULT_UPDATE_TIME = 300; //刷新间隔300毫秒
    /**
     * checkView guards each access because the referent can be cleared.
     */
    private final WeakReference<IVoiceChatMicApplyView> mView;

    private ArrayList<ApplyUser> mApplyList;
    /**
     * Starts at construction time, so a first push within 300 ms of creation is also deferred.
     */
    private long mLastUpdateTime;

    public VoiceChatMicApplyPresenterImpl(IVoiceChatMicApplyView view) {
        mView = new WeakReference<>(view);
        mLastUpdateTime = System.currentTimeMillis();
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }
    private boolean checkView() {
        return mView != null && mView.get() != null;
    }
    @Override
    public void onResume() {
        SS.register(this, BASE_CLASS_NAME);
        ArkUtils.register(this);
    }

    @Override
    public void onPause() {
        SS.unregister(this, BASE_CLASS_NAME);
        ArkUtils.unregister(this);
    }


    @IASlot(executorID = 2)
    public void onMeetingStatChange(VoiceChatCallback.OnMeetingStatChange meetingStat) {
        // Drops all updates while the view is hidden. Updates within 300 ms of the last list push
        // are deferred by mUpdateApplyListRunnable.
        if (!checkView() || mView.get().isHide()) {
            return;
        }
        if (meetingStat == null || meetingStat.mMeetingStat == null) {
            return;
        }
        if (FP.empty(meetingStat.mMeetingStat.getVApplyList())) {
            L.info(TAG, "update apply mic list is null");
            // An empty incoming list is passed on as null, which the view treats as empty and
            // answers by showing its tips.
            handleMicSeatState(null);
        } else {
            handleMicSeatState(meetingStat.mMeetingStat.getVApplyList());
        }
    }

    @IASlot(executorID = 1)
    public void onMicSeatActionSuccess(VoiceChatCallback.OnVoiceChatActionSuccess rsp) {
        if (!checkView() || rsp == null) {
            L.info(TAG, "onMicSeatActionSuccess but view or rsp is null");
            return;
        }
        // Only actions 5 and 6 reach the view; every other action from the same event is ignored.
        if (rsp.req.mAction != 5 && rsp.req.mAction != 6) {
            L.info(TAG, "not this action ignore");
            return;
        }
        mView.get().onActionSuccess(rsp);
    }

    @IASlot(executorID = 1)
    public void onMicSeatActionFail(VoiceChatCallback.OnVoiceChatActionFail result) {
        if (!checkView() || result == null || result.error == null) {
            return;
        }
        // A timeout shows the generic retry string; other errors show the server message only when
        // it is non-empty, otherwise nothing.
        if (result.error instanceof TimeoutError) {
            ArkToast.show(BaseApp.gContext.getString(R.string.voice_chat_action_fail_please_retry));
        } else if (!TextUtils.isEmpty(result.sMessage)) {
            ArkToast.show(result.sMessage);
        }
    }

    @Override
    public void acceptApply(ApplyUser applyUser, long sessionId) {
        VoiceChatAction.acceptSeatApply(applyUser.getLUid(), sessionId, null);
    }

    @Override
    public void rejectApply(ApplyUser applyUser, long sessionId) {
        VoiceChatAction.rejectSeatApply(applyUser.getLUid(), sessionId, null);
    }

    /**
     * Example: last push at t=1000 and this runs at t=1120, so the interval is 120 < 300 and it
     * reposts itself after 180 ms. At t=1300 it pushes whatever mApplyList holds then and records
     * that time.
     */
    private Runnable mUpdateApplyListRunnable = new Runnable() {
        @Override
        public void run() {
            if (checkView()) {
                long curTime = System.currentTimeMillis();
                long intervalTime = curTime - mLastUpdateTime;
                if (intervalTime < DEFAULT_UPDATE_TIME) {
                    BaseApp.removeRunAsync(this);
                    BaseApp.runAsyncDelayed(this, DEFAULT_UPDATE_TIME - intervalTime);
                } else {
                    mLastUpdateTime = curTime;
                    mView.get().updateMicApplyList(mApplyList);
                }
            }
        }
    };

    private void handleMicSeatState(ArrayList<ApplyUser> apply) {
        // Holding the class lock makes each swap of the list and reschedule a single step.
        // Removing the pending runnable before posting leaves one queued copy, which delivers only
        // the newest list.
        synchronized (VoiceChatMicApplyPresenterImpl.class) {
            mApplyList = apply;
            BaseApp.removeRunAsync(mUpdateApplyListRunnable);
            BaseApp.runAsync(mUpdateApplyListRunnable);
        }
    }
}
