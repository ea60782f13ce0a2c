/*
 * Tracks the video link seat and uses a Handler to keep two repeating keep-alive requests running:
 * one while an invite is outstanding, and one while the seat is in state 2. Server results reach
 * it through LinkVideoNotify, which it creates with itself as proxy. Action responses and seat
 * notifications adjust the loop flags before they are passed on to LinkBaseManager. Clearing
 * mNeedHoldInvite or mNeedConversationInvite stops its loop at the next tick, and onStop drops any
 * pending ticks. The conversation keep-alive reads its session id from the stored
 * MVideoSytaToStat, so setMVideoSytaToStat must be called first.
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

public class LinkVideoManager extends LinkBaseManager implements ILinkNotify {

    /**
     * Both loops and getLinkState use this seat index, and parseSeatStat maps server position 1 to
     * it.
     */
    public static final int DEFAULT_INDEX = 0;

    private static final int MSG_HOLD_INVITE = 1;
    /**
     * Delays are in milliseconds: the invite keep-alive repeats every 1000 ms and the conversation
     * keep-alive every 5000 ms.
     */
    private static final int HOLD_INVITE_DELAY = 1000;
    private static final int MSG_HOLD_CONVERSATION = 2;
    private static final int HOLD_CONVERSATION_DELAY = 5000;

    private ILinkVideoAction mLinkVideoAction;
    private boolean mNeedHoldInvite = false;
    private boolean mNeedConversationInvite = false;
    private VideoSeatState mMyOldSeatState;
    private MVideoSytaToStat mMVideoSytaToStat;

    /**
     * The Handler is built during construction and takes the current thread's Looper, so the
     * manager must be created on a thread that has one.
     */
    private Handler mHandler = new Handler(this);

    public LinkVideoManager() {
        mLinkVideoAction = new LinkVideoAction();
        // mSytaToNotify is inherited, and LinkVideoNotify forwards action responses back to this
        // object.
        mSytaToNotify = new LinkVideoNotify(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only pending ticks are removed; the flags keep their values, so a later start call can
        // restart a loop.
        mHandler.removeMessages(MSG_HOLD_INVITE);
        mHandler.removeMessages(MSG_HOLD_CONVERSATION);
    }

    @Override
    public void onSytaToActionResponse(boolean isSuccess, int action, SeatState state) {
        // Only successful responses to actions 1, 2 and 3 are handled here, but every response,
        // successful or not, still reaches the base class afterwards.
        switch (action) {
            case 1:
                if (isSuccess) {
                    onSytaToSwitch(true);
                }
                break;
            case 2:
                if (isSuccess) {
                    onSytaToSwitch(false);
                }
                break;
            case 3:
                if (isSuccess) {
                    startHoldInvite();
                }
                break;
        }
        super.onSytaToActionResponse(isSuccess, action, state);
    }

    private void startHoldInvite() {
        mNeedHoldInvite = true;
        // Removing any pending tick before sending keeps a single chain of invite messages, even
        // if action 3 succeeds twice.
        mHandler.removeMessages(MSG_HOLD_INVITE);
        holdInvite();
    }

    private void stopHoldInvite() {
        // The pending message is left in place; the next tick sees the cleared flag and neither
        // sends nor reschedules.
        mNeedHoldInvite = false;
    }

    private void holdInvite() {
        // Sends one hold request and then reschedules itself. While the flag stays set it repeats
        // every 1000 ms, so a 3.5 s wait gives requests at 0, 1, 2 and 3 s.
        if (mNeedHoldInvite) {
            mLinkVideoAction.holdInvite(DEFAULT_INDEX);
            mHandler.sendEmptyMessageDelayed(MSG_HOLD_INVITE, HOLD_INVITE_DELAY);
        }
    }

    @Override
    public void onSeatStatNotify(SeatState seatStat) {
        // The cast assumes the seat state came from parseSeatStat; any other SeatState type throws
        // ClassCastException.
        VideoSeatState videoSeatState = (VideoSeatState) seatStat;
        L.info(TAG, "onSeatStatNotify=>uid:%d,index:%d,state:%d,action:%d",
                videoSeatState.getLUid(), videoSeatState.getIPos(), videoSeatState.getIState(),
                videoSeatState.getICurAction());
        // The action is handled first, then the seat state decides the conversation loop, and the
        // base class is told last.
        switch (((VideoSeatState) seatStat).getICurAction()) {
            case 1:
                onSytaToSwitch(true);
                break;
            case 2:
                onSytaToSwitch(false);
                break;
            //接受
            case 4:
                // When videoLinkType is not 1, the accepted user is dragged to the mic, and the
                // long uid is narrowed to int for dragToMic.
                if (Properties.videoLinkType.get() != 1) {
                    ChannelHelper.getInstance().dragToMic((int) (seatStat.getLUid()));
                }
                // Accept, hangup and reject all end the invite loop.
                stopHoldInvite();
                break;
            //挂断
            case 6:
                stopHoldInvite();
                break;
            case 5: { //拒绝
                stopHoldInvite();
            }
            break;
        }
        // State 0 stops the conversation loop and state 2 starts it; any other state leaves the
        // loop as it is.
        switch (((VideoSeatState) seatStat).getIState()) {
            case 0:
                stopHoldConversation();
                break;
            case 2:
                startHoldConversation();
                break;
        }
        super.onSeatStatNotify(seatStat);
    }

    private void startHoldConversation() {
        // This skips only when the flag is already set and a tick is pending, so a repeated state
        // 2 notification does not start a second chain. If onStop removed the tick, the loop
        // restarts here.
        if (!mNeedConversationInvite || !mHandler.hasMessages(MSG_HOLD_CONVERSATION)) {
            mNeedConversationInvite = true;
            holdConversation();
        }
    }

    private void stopHoldConversation() {
        mNeedConversationInvite = false;
    }

    private void holdConversation() {
        if (mNeedConversationInvite) {
            // Needs mMVideoSytaToStat to be set first, otherwise this throws
            // NullPointerException. setSytaToStat stores it before dispatching seat
            // notifications.
            mLinkVideoAction.holdConversation(DEFAULT_INDEX, Properties.uid.get(),
                    mMVideoSytaToStat.getLSessionId());
            // Repeats every 5000 ms until stopHoldConversation clears the flag.
            mHandler.sendEmptyMessageDelayed(MSG_HOLD_CONVERSATION, HOLD_CONVERSATION_DELAY);
        }
    }

    /**
     * Server positions start at 1, so subtracting 1 turns position 1 into DEFAULT_INDEX 0, which
     * matches the lookups in LinkVideoNotify.
     */
    public SeatState parseSeatStat(MVideoMicSeatStat stat) {
        //index -1
        return new VideoSeatState(
                stat.getIPos() - 1,
                stat.getIState(),
                stat.getIUpdateTime(),
                stat.getIActiveTime(),
                stat.getLUid(),
                stat.getLYYId(),
                stat.getSNick(),
                stat.getSIcon(),
                stat.getICurAction(),
                stat.getIUserType(),
                stat.getTContext(),
                stat.getLTopCid(),
                stat.getLSubCid());
    }

    /**
     * The manager is held weakly so delayed ticks do not keep it alive; once it has been
     * collected, pending ticks do nothing.
     */
    private static class Handler extends android.os.Handler {
        private WeakReference<LinkVideoManager> mManager;

        public Handler(LinkVideoManager manager) {
            mManager = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HOLD_INVITE: {
                    if (mManager != null && mManager.get() != null) {
                        mManager.get().holdInvite();
                    }
                }
                break;
                case MSG_HOLD_CONVERSATION: {
                    if (mManager != null && mManager.get() != null) {
                        mManager.get().holdConversation();
                    }
                }
                break;
            }
        }
    }

    public VideoSeatState getLinkState() {
        // The cast assumes seats were stored as VideoSeatState.
        return (VideoSeatState) getSeatStateByIndex(DEFAULT_INDEX);
    }

    public boolean hasVideoLink() {
        VideoSeatState seatState = getLinkState();
        // A missing seat at index 0 counts as no link.
        if (seatState != null && seatState.isLinking()) {
            return true;
        }
        return false;
    }

    public void setMVideoSytaToStat(MVideoSytaToStat stat) {
        mMVideoSytaToStat = stat;
    }

    public MVideoSytaToStat getMVideoSytaToStat() {
        return mMVideoSytaToStat;
    }
}
