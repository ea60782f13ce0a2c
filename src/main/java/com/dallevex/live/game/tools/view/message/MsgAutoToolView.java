/*
 * Shows incoming chat messages one at a time in a single-line strip that slides in from the left
 * and slides out after five seconds without a new message. Messages enter through addMessage or
 * addItem, are posted to a main-looper handler, and reach addAutoMessage, which filters them
 * before updateMessage renders the item, restarts the hide timer and plays the slide-in. The hide
 * timer's message later calls hideView, whose animation ends by setting the view GONE. The
 * presenter built in createPresenter drives these callbacks, while showAutoTool, the container's
 * pause state and a global setting decide whether anything is drawn.
 */
package com.dallevex.live.game.tools.view.message;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.live.R;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.common.framework.BaseViewContainer;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.messageboard.adapter.FoldTypes;
import com.dallevex.messageboard.presenter.IMessageInterface;
import com.dallevex.messageboard.presenter.MessagePresenter;
import com.dallevex.messageboard.widget.ChatSigTextView;

import java.lang.ref.WeakReference;

import flags.FlagEvent;
import app.chat.notice.EnterRoomMessage;
import app.chat.notice.MessageItem;
import push.settings.MessageSettings;
import push.settings.PushSettings;
import util.SafeArrays;
import app.live.widget.NetworkStatusView;

public class MsgAutoToolView extends BaseViewContainer<MessagePresenter>
        implements IMessageInterface, MessagePresenter.HideToolCallback {

    private final String TAG = MsgAutoToolView.class.getSimpleName();

    private ChatSigTextView mSigTextView;

    private View mLeftBg;
    private View mRightBg;

    private ObjectAnimator mShowAnimator;
    private ObjectAnimator mHideAnimator;

    private static final int MSG_HIDE_AUTO_TOOL = 1001;
    private static final int MSG_ADD_MESSAGE = 1002;
    private final int AUTO_HIDE_TIME = 5000; // ms

    /**
     * Set only by showAutoTool; while false, updateMessage ignores every message, even one that
     * passed the filters in addAutoMessage.
     */
    private boolean mToolShouldShow = false;

    /**
     * True while the strip is slid in. It starts true, so the very first message appears in place
     * without the slide-in animation; hideView clears it and updateMessage sets it again before
     * sliding in.
     */
    private boolean mShow = true;

    /**
     * Only values listed in FoldTypes are accepted by setFoldType; when it equals the delayed
     * type, enter-room messages are not displayed.
     */
    private int mFoldType = FoldTypes.INSTANCE.getTypeOff();

    /**
     * The latest non-null message given to addAutoMessage, stored before the fold and pause checks
     * so showLastMessage can redisplay it later.
     */
    private MessageItem mLaseMessage;

    private NetworkStatusView mMessageTopView;
    /**
     * Read once per instance for the logged-in uid; updateMessage clears it, and the stored
     * setting, on the first message it displays.
     */
    private boolean mFirst = ChannelInfoConfig.isAutoMessageGuideEnabled(LoginApi.getUid());

    /**
     * Ties the hide timer and message delivery to the main thread; see MessageHandler.
     */
    private Handler mHandler = new MessageHandler(this);
    public MsgAutoToolView(Context context) {
        super(context);
    }

    public MsgAutoToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgAutoToolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    @Override
    public void init() {
        if (!isInEditMode()) {
            View root = UIUtils.inflate(getContext(), R.layout.hyzs_tool_auto_msg_layout, this, true);
            mSigTextView = root.findViewById(R.id.sig_text_view);
            mMessageTopView = new NetworkStatusView(root);
            mLeftBg = findViewById(R.id.view_bg_left);
            mRightBg = findViewById(R.id.view_bg_right);
        }
    }

    @Override
    public MessagePresenter createPresenter() {
        MessagePresenter messagePresenter = new MessagePresenter(this);
        messagePresenter.setToolMode(true);
        messagePresenter.setHideToolCallback(this);
        // Each new presenter restarts the hidden-message counter at zero; updateHideNews then adds
        // to it.
        MessageSettings.hideMsgNumber.set(0);
        return messagePresenter;
    }

    @Override
    public void onDestroy() {
        // updateMessage null-checks this field, so a message handled after destroy does not touch
        // the removed text view.
        mSigTextView = null;
        removeAllViews();
        //不再处理任何的
        mHandler.removeMessages(MSG_ADD_MESSAGE);
        mHandler.removeMessages(MSG_HIDE_AUTO_TOOL);
        if (mMessageTopView != null) {
            mMessageTopView.destroy();
        }
    }

    public void onAudioStateUpdate() {
        if (mMessageTopView != null) {
            mMessageTopView.updatePrivacyIcons();
        }
    }

    public void setUserOnline(int count) {
        if (mMessageTopView != null) {
            mMessageTopView.setOnlineNum(count);
        }
    }


    @Override
    public void setFoldType(int type) {
        // Unknown types are ignored and the previous mode is kept.
        if (FoldTypes.INSTANCE.getFoldTypes().contains(type)) {
            this.mFoldType = type;
        }
    }

    @Override
    public void notifyAdapter() {

    }

    @Override
    public void addMessage(MessageItem item) {
        sendAutoMessage(item);
    }


    public void setBgTransparent(boolean isTransparent) {
        // Requires init to have found both background views outside edit mode; in edit mode they
        // stay null.
        mLeftBg.setBackgroundResource(
                isTransparent ? R.drawable.hyzs_tool_message_left_bg2 : R.drawable.hyzs_tool_message_left_bg);
        mRightBg.setBackgroundResource(
                isTransparent ? R.drawable.hyzs_tool_message_right_bg2 : R.drawable.hyzs_tool_message_right_bg);
        if (mMessageTopView != null) {
            mMessageTopView.setBgTransparent(isTransparent);
        }
    }

    @Override
    public void addItem(MessageItem item) {
        sendAutoMessage(item);
    }

    public void clear() {

    }

    @Override
    public void setBig(boolean isBig) {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != mMessageTopView) {
            mMessageTopView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != mMessageTopView) {
            mMessageTopView.resume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Hiding also pauses and stops the container, which makes addAutoMessage return early through
     * isPause. Showing only resumes; the view becomes VISIBLE again when the next message reaches
     * updateMessage.
     */
    public void showAutoTool(boolean isShow) {
        mToolShouldShow = isShow;
        if (mToolShouldShow) {
            if (isPause()) {
                onResume();
            }

        } else {
            setVisibility(GONE);
            onPause();
            onStop();
        }
    }


    public boolean isPause() {
        return mPause;
    }

    private void hideView() {
        if (mHideAnimator == null) {
            // The 0, 0 values are placeholders; the real start and end are set before every start
            // below.
            mHideAnimator = ObjectAnimator.ofFloat(this, "translationX", 0, 0);
            mHideAnimator.setDuration(150);
            mHideAnimator.setInterpolator(new DecelerateInterpolator());
            mHideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Also runs when updateMessage cancels this animator, because Animator.cancel
                    // reports the end to listeners as well.
                    setVisibility(GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        int[] location = new int[2];
        getLocationOnScreen(location);
        int screenWidth = getWidth();
        // Slides from the x taken from the screen location to minus the view's own width, e.g.
        // from 0 to -600 for a 600 px wide strip, leaving it fully to the left of its origin.
        mHideAnimator.setFloatValues(SafeArrays.getInt(location, 0, 0), -screenWidth);
        mHideAnimator.start();
        mShow = false;
    }

    private void updateHideTime(int time) {
        // Removing first means each new message restarts the countdown instead of queuing another
        // hide, so the strip hides 5000 ms after the latest message.
        mHandler.removeMessages(MSG_HIDE_AUTO_TOOL);
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_AUTO_TOOL, time);
    }

    private void updateMessage(MessageItem item) {
        if (!mToolShouldShow) {
            return;
        }

        if (mSigTextView != null) {
            mSigTextView.setMessage(item);
        }
        updateHideTime(AUTO_HIDE_TIME);

        // Must come before the visibility check: cancelling fires onAnimationEnd, which sets GONE,
        // and the next step restores VISIBLE.
        if (mHideAnimator != null && mHideAnimator.isRunning()) {
            mHideAnimator.cancel();
        }

        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }

        if (!mShow) {
            mShow = true;
            if (mShowAnimator == null) {
                mShowAnimator = ObjectAnimator.ofFloat(this, "translationX", 0, 0);
                mShowAnimator.setDuration(150);
                mShowAnimator.setInterpolator(new AccelerateInterpolator());
            }

            // Resumes from wherever a cancelled hide left the strip; a translation of exactly 0 is
            // treated as off-screen, so the slide starts one width to the left, e.g. from -600 to
            // 0.
            float startX = getTranslationX();
            if (startX == 0) {
                startX = -getWidth();
            }

            mShowAnimator.setFloatValues(startX, 0);
            mShowAnimator.start();
        }
        //第一次收到自动拼消息，发消息出去
        if (mFirst) {
            mFirst = false;
            // Fires once per instance on the first displayed message and stores false for this
            // uid, which later instances read at construction.
            ArkUtils.send(new FlagEvent());
            ChannelInfoConfig.setAutoMessageGuideEnabled(LoginApi.getUid(), false);
        }
    }

    public void addAutoMessage(MessageItem message) {
        if (null == message) {
            // A null message hides the strip at once instead of waiting for the timer.
            hideView();
            return;
        }
        mLaseMessage = message;
        ///游戏时有折叠处理不展示入场消息
        if (mFoldType == FoldTypes.INSTANCE.getTypeDelayed() && mLaseMessage instanceof EnterRoomMessage) {
            if (mLaseMessage instanceof EnterRoomMessage) {
                return;
            }
        }
        // A paused container keeps the message for showLastMessage but draws nothing.
        if (isPause()) {
            return;
        }
        // Global setting that turns display off without stopping message intake or storage.
        if (MessageSettings.showAutoMessage.get()) {
            updateMessage(mLaseMessage);
        }
    }

    public void sendAutoMessage(MessageItem message) {

        if (mHandler != null) {
            // Posting works from any thread; the message is handled later on the main looper, so
            // messages arriving this way are processed on the UI thread in arrival order.
            Message.obtain(mHandler, MSG_ADD_MESSAGE, message).sendToTarget();
        }
    }

    /**
     * Skips the fold, pause and setting checks of addAutoMessage; only the mToolShouldShow gate in
     * updateMessage still applies.
     */
    public void showLastMessage() {
        if (null != mLaseMessage) {
            updateMessage(mLaseMessage);
        }
    }

    @Override
    public boolean disableEnterPush() {
        return PushSettings.disableEnterPush.get();
    }

    @Override
    public boolean disableFreePush() {
        return PushSettings.disableFreePush.get();
    }

    @Override
    public boolean disableUserPush() {
        return PushSettings.disableUserPush.get();
    }

    @Override
    public boolean enableGamePush() {
        return PushSettings.enableGamePush.get();
    }

    @Override
    public void hideTool() {

    }

    @Override
    public void resetHideMsgNumber() {
        MessageSettings.hideMsgNumber.reset();
    }

    @Override
    public void updateHideNews(int number) {
        // Accumulates across calls until resetHideMsgNumber or a new presenter sets it back.
        MessageSettings.hideMsgNumber.set(MessageSettings.hideMsgNumber.get() + number);
    }

    /**
     * Static with a weak reference so queued messages don't keep the view alive; once the view is
     * collected, pending messages are dropped without effect.
     */
    public static class MessageHandler extends Handler {

        public MessageHandler(MsgAutoToolView view) {
            // Bound to the main looper whatever thread builds the view, because both message kinds
            // touch views and animators.
            super(Looper.getMainLooper());
            viewRef = new WeakReference<>(view);
        }
        public WeakReference<MsgAutoToolView> viewRef;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HIDE_AUTO_TOOL:
                    if (viewRef.get() != null) {
                        viewRef.get().hideView();
                    }
                    break;
                case MSG_ADD_MESSAGE:
                    if (viewRef.get() != null) {
                        MsgAutoToolView view = viewRef.get();
                        // A null obj here comes from sendAutoMessage(null) and makes
                        // addAutoMessage hide the strip.
                        view.addAutoMessage((MessageItem)msg.obj);
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
