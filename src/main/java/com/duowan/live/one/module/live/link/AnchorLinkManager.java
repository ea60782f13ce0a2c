/*
 * Tracks the anchor's single video link seat and runs two repeating server heartbeats on a Handler
 * bound to the creating thread's looper. A successful invite response starts a 1-second
 * hold-invite loop, which runs until a seat notify reports accept, reject or hangup. A 5-second
 * hold-conversation loop is switched on and off through startOrStopConversationHold and sends the
 * session id stored in MVideoSytaToStat. onStop cancels pending ticks of both loops. Server seat
 * data is converted by parseSeatStat, and link state is always read from seat index 0.
 */
package com.duowan.live.one.module.live.link;

import android.os.Message;

import com.duowan.HUYA.MVideoSytaToStat;
import com.duowan.HUYA.MVideoMicSeatStat;
import com.duowan.auk.util.L;
import com.duowan.live.one.module.live.link.core.ILinkNotify;
import com.duowan.live.one.module.live.link.core.LinkBaseManager;
import com.duowan.live.one.module.live.model.SeatState;
import com.duowan.live.one.module.live.model.VideoSeatState;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.channel.ChannelHelper;

import java.lang.ref.WeakReference;

public class AnchorLinkManager extends LinkBaseManager implements ILinkNotify {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Set through setMVideoSytaToStat. The conversation heartbeat reads its session id here, and
     * getLinkLiveId returns 0 while this is null.
     */
    private MVideoSytaToStat mMVideoSytaToStat;
    private static final int MSG_HOLD_INVITE = 1;
    private static final int MSG_HOLD_CONVERSATION = 2;
    private static final int HOLD_INVITE_DELAY = 1000;
    private static final int HOLD_CONVERSATION_DELAY = 5000;
    /**
     * Each loop resends and reschedules only while its flag is true. Clearing a flag therefore
     * ends the loop when the next pending tick fires without doing anything.
     */
    private boolean mNeedHoldInvite = false;
    private boolean mNeedConversationInvite = false;
    /**
     * Handler keeps only a weak reference back to this manager.
     */
    private Handler mHandler = new Handler(this);
    /**
     * This id is kept separately from the session id inside mMVideoSytaToStat, which is the one
     * the conversation heartbeat uses.
     */
    private long mSessionId = 0;
    /**
     * Both heartbeats are sent through this LinkVideoAction instance.
     */
    private ILinkVideoAction mLinkVideoAction = new LinkVideoAction();

    public AnchorLinkManager() {
        mSytaToNotify = new AnchorLinkNotify(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only pending ticks are removed; the flags keep their values. A loop resumes only through
        // startHoldInvite or startHoldConversation.
        mHandler.removeMessages(MSG_HOLD_INVITE);
        mHandler.removeMessages(MSG_HOLD_CONVERSATION);
    }

    @Override
    public void onSytaToActionResponse(boolean isSuccess, int action, SeatState seatState) {
        // Open, close and invite are handled before the base class sees the response. Failed
        // responses and all other actions reach the base class only.
        switch (action) {
            case 1: // open
                if (isSuccess) {
                    onSytaToSwitch(true);
                }
                break;
            case 2: // close
                if (isSuccess) {
                    onSytaToSwitch(false);
                }
                break;
            case 3: // invite
                if (isSuccess) {
                    startHoldInvite();
                }
                break;
        }
        super.onSytaToActionResponse(isSuccess, action, seatState);
    }

    private void startHoldInvite() {
        mNeedHoldInvite = true;
        // Any queued tick is cleared before sending at once. Without this, a second invite
        // arriving half a second after the first would leave two one-second chains running
        // together.
        mHandler.removeMessages(MSG_HOLD_INVITE);
        holdInvite();
    }

    private void stopHoldInvite() {
        mNeedHoldInvite = false;
    }


    //每隔 1 秒 发送一次排队
    private void holdInvite() {
        if (mNeedHoldInvite) {
            mLinkVideoAction.holdInvite(DEFAULT_INDEX);
            // Each tick schedules the next one, so the loop continues only while mNeedHoldInvite
            // remains true.
            mHandler.sendEmptyMessageDelayed(MSG_HOLD_INVITE, HOLD_INVITE_DELAY);
        }
    }

    @Override
    public void onSeatStatNotify(SeatState stat) {
        VideoSeatState videoSeatState = (VideoSeatState) stat;
        L.info(TAG, "onSeatStatNotify=>uid:%d,index:%d,state:%d,action:%d",
                videoSeatState.getLUid(), videoSeatState.getIPos(), videoSeatState.getIState(), videoSeatState.getICurAction());
        // Accept, reject and hangup all end the hold-invite loop. Accept also moves the user onto
        // the mic unless videoLinkType is 1, and the uid is narrowed to int for that call.
        switch (((VideoSeatState) stat).getICurAction()) {
            case 1: // open
                onSytaToSwitch(true);
                break;
            case 2: // close
                onSytaToSwitch(false);
                break;
            case 4: // accept
                if (Properties.videoLinkType.get() != 1) {
                    ChannelHelper.getInstance().dragToMic((int) stat.getLUid());
                }
                stopHoldInvite();
                break;
            case 5: // reject
                stopHoldInvite();
                break;
            case 6: // hangup
                stopHoldInvite();
                break;
            case 11://主播结束用户的链接
                break;
        }
        super.onSeatStatNotify(stat);
    }

    private void startHoldConversation() {
        // The loop starts unless it is already running with a tick queued. For example, a true
        // flag with a queued tick returns without sending, while a true flag with no queued tick
        // (as after onStop) sends at once and restarts the loop.
        if (!mNeedConversationInvite || !mHandler.hasMessages(MSG_HOLD_CONVERSATION)) {
            mNeedConversationInvite = true;
            holdConversation();
        }
    }

    private void stopHoldConversation() {
        mNeedConversationInvite = false;
    }

    //每隔 5 秒 发送连麦心跳
    private void holdConversation() {
        if (mNeedConversationInvite) {
            // mMVideoSytaToStat must be set before the heartbeat starts; a null value throws on
            // the first tick.
            mLinkVideoAction.holdConversation(DEFAULT_INDEX, Properties.uid.get(), mMVideoSytaToStat.getLSessionId());
            mHandler.sendEmptyMessageDelayed(MSG_HOLD_CONVERSATION, HOLD_CONVERSATION_DELAY);
        }
    }


    public SeatState parseSeatStat(MVideoMicSeatStat seatStat) {
        // server positions start at 1, local indexes at 0
        return new VideoSeatState(seatStat.getIPos() - 1,
                seatStat.getIState(),
                seatStat.getIUpdateTime(),
                seatStat.getIActiveTime(),
                seatStat.getLUid(),
                seatStat.getSNick(),
                seatStat.getSIcon(),
                seatStat.getICurAction(),
                seatStat.getIUserType(),
                seatStat.getTContext(),
                seatStat.getLTopCid(),
                seatStat.getLSubCid());
    }

    public VideoSeatState getLinkState() {
        // Returns null when there is no seat at index 0, and the cast assumes the stored state is
        // a VideoSeatState.
        return (VideoSeatState) getSeatStateByIndex(DEFAULT_INDEX);
    }


    public boolean hasVideoLink() {
        VideoSeatState seatState = getLinkState();
        // A missing seat counts as no link.
        return seatState != null && seatState.isLinking();
    }

    public void setMVideoSytaToStat(MVideoSytaToStat aMVideoSytaToStat) {
        mMVideoSytaToStat = aMVideoSytaToStat;
    }

    public MVideoSytaToStat getMVideoSytaToStat() {
        return mMVideoSytaToStat;
    }

    /**
     * use for pk, to start and stop hearted beat
     *
     * @param isStart true to start hearted beat;false to stop
     */
    void startOrStopConversationHold(boolean isStart) {
        if (isStart) {
            startHoldConversation();
        } else {
            stopHoldConversation();
        }
    }

    /**
     * Package-private, so only code in this package sets the session id that getSessionId returns.
     */
    void setSessionId(long sessionId) {
        mSessionId = sessionId;
    }

    public long getSessionId() {
        return mSessionId;
    }

    public long getLinkLiveId() {
        return mMVideoSytaToStat != null ? mMVideoSytaToStat.getLLiveId() : 0L;
    }

    /**
     * Queued heartbeat ticks do not keep the manager reachable. A tick that fires after the
     * manager has been collected is dropped.
     */
    private static class Handler extends android.os.Handler {
        private WeakReference<AnchorLinkManager> mManager;

        public Handler(AnchorLinkManager manager) {
            mManager = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HOLD_INVITE:
                    if (mManager == null || mManager.get() == null) {
                        return;
                    }
                    mManager.get().holdInvite();
                    break;
                case MSG_HOLD_CONVERSATION:
                    if (mManager == null || mManager.get() == null) {
                        return;
                    }
                    mManager.get().holdConversation();
                    break;
            }
        }
    }
}
