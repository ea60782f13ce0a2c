/*
 * Shows one gift combo banner inside a parent RelativeLayout, built from a gift notification's
 * sender, gift id, counts and color level. startImpl inflates the room or tool layout, attaches it
 * and slides it in. When the slide ends, giftRepeat takes one queued repeat count at a time and
 * plays the repeat animation, whose end calls giftRepeat again. Once the queue is empty the banner
 * waits 2000 ms, and addRepeatItem can queue more counts to restart the loop. Otherwise the banner
 * fades out, is hidden and is removed 100 ms later, then stop() runs; onEnd cancels the animations
 * and drops the context and parent.
 */
package com.duowan.live.webp.time;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.HUYA.SendItemPresenterNotify;
import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.duowan.live.common.utils.NobleResUtils;
import com.duowan.live.common.widget.StrokeTextView;
import com.dallevex.mtp.utils.DensityUtil;

import item.model.BigGiftNotify;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Queue;

import util.SafeQueues;

import app.stream.BadgeConfig;

public class GameGiftStream extends StreamBase {

    /**
     * Selects the room layout, a fixed-width banner stacked from the bottom; false gives the tool
     * layout, which fills the parent.
     */
    public boolean mIsRoom = true;
    /**
     * Set when the slide-in starts, and cleared by startImpl and at fade-out; addRepeatItem
     * accepts counts only while it is true.
     */
    public boolean mIsRunning = false;
    /**
     * True while the queue is empty and the 2000 ms exit timer is pending, so a newly added count
     * must restart the loop by hand.
     */
    private boolean mIsMovingOut = false;
    /**
     * Holds the initial group count from the notification, then the count most recently shown by
     * giftRepeat.
     */
    public int mRepeatTimes = 0;
    public int mGiftLevel = 0;
    public int mGiftId = 0;
    public int mGiftCountByGroup = 0;
    public int mGiftCount = 0;
    public String mPresenterName = null;
    public String mPresenterIcon = null;
    public long mSenderUid;
    /**
     * Slot index of this banner; each slot raises a room banner by 50 dp.
     */
    public int mStreamNum = 0;
    public int mStreamId = 0;

    private Animation mAnimMoveIn;
    private Animation mAnimRepeat;
    private Animation mAnimEnd;

    /**
     * Repeat counts waiting to be shown, consumed in arrival order by giftRepeat.
     */
    private Queue<Integer> mRepeatItems = new LinkedList<>();
    public RelativeLayout mLayout = null;

    private static final int STREAM_HEIGHT = 50;// 流距离底部高度
    private static final int STREAM_TOOL_HEIGHT = 23;// 流距离底部高度

    /**
     * 相同的礼物检测
     */
    @Override
    public boolean equals(Object obj) {
        // Two banners match when the presenter name, gift id and per-group count match, so level
        // and totals are ignored here.
        if (obj instanceof GameGiftStream) {
            GameGiftStream gift = (GameGiftStream) obj;
            return TextUtils.equals(mPresenterName, gift.mPresenterName) &&
                    mGiftId == gift.mGiftId &&
                    mGiftCountByGroup == gift.mGiftCountByGroup;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals. For example, gift id 3 with group count 10 gives 3*31+10
        // = 103 before the name is mixed in; a null or empty name adds nothing.
        int hash = mGiftId * 31 + mGiftCountByGroup;
        if (!TextUtils.isEmpty(mPresenterName))
            hash = hash * 31 + mPresenterName.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        return "GiftStream{" +
                "mRepeatTimes=" + mRepeatTimes +
                ", mGiftId=" + mGiftId +
                ", mGiftCountByGroup=" + mGiftCountByGroup +
                '}';
    }

    /**
     * 动画结束时移除view
     */
    private java.lang.Runnable endRunnable = new java.lang.Runnable() {
        @Override
        public void run() {
            // Runs 2000 ms after the repeat queue runs dry unless addRepeatItem cancels it first,
            // and starts the fade-out.
            giftTimeAnimEnd(mLayout);
        }
    };
    protected Context mContext;

    public GameGiftStream(Context context, RelativeLayout parentView) {
        mContext = context;
        mParentView = new WeakReference<>(parentView);
    }

    public GameGiftStream(SendItemPresenterNotify notify, Context context, RelativeLayout parentView) {
        this(notify, context, parentView, true);
    }

    /**
     * Leaves the parent reference empty, so startImpl inflates the layout but attaches nothing
     * until setParentView supplies a parent; only this constructor sets the stream id, the others
     * leave it 0.
     */
    public GameGiftStream(BigGiftNotify giftNotify, Context context) {
        mContext = context;
        mParentView = new WeakReference<>(null);
        mSenderUid = giftNotify.senderUid;
        mGiftCount = giftNotify.itemCount;
        mGiftCountByGroup = giftNotify.itemCountByGroup;
        mGiftId = giftNotify.itemType;
        mPresenterName = giftNotify.senderNick;
        mRepeatTimes = giftNotify.itemGroup;
        mGiftLevel = giftNotify.pidColorType;
        mStreamId = giftNotify.effectStreamId;
        mIsRoom = false;
    }

    /**
     * Passes no parent and selects the tool layout.
     */
    public GameGiftStream(SendItemPresenterNotify notify, Context context) {
        this(notify, context, null, false);
    }

    /**
     * 设置父布局
     */
    public void setParentView(RelativeLayout parentView) {
        mParentView = new WeakReference<>(parentView);
    }

    /**
     * Shared by the notification constructors; it copies the sender, counts, gift id, nickname,
     * group count and color level.
     */
    public GameGiftStream(SendItemPresenterNotify notify, Context context, RelativeLayout parentView, boolean isRoom) {
        mContext = context;
        mParentView = new WeakReference<>(parentView);
        mSenderUid = notify.lSenderUid;
        mGiftCount = notify.iItemCount;
        mGiftCountByGroup = notify.iItemCountByGroup;
        mGiftId = notify.iItemType;
        mPresenterName = notify.sSenderNick;
        mRepeatTimes = notify.iItemGroup;
        mGiftLevel = notify.iGameColorType;
        mIsRoom = isRoom;
    }

    @Override
    public void startImpl(int streamNum) {
        // Reset so that a started stream rejects counts until its slide-in actually begins.
        mIsRunning = false;
        mIsMovingOut = false;
        mStreamNum = streamNum;
        // A group count of 1 or less is not queued, so the first giftRepeat finds the queue empty
        // and goes straight to the exit timer without showing a repeat number.
        if (mRepeatTimes > 1) {
            SafeQueues.offer(mRepeatItems, mRepeatTimes);
        }
        // Inflated with no root, so the view has layout params only after addView below; that is
        // why setGiftTimeLayoutParams runs after addView and can cast to
        // RelativeLayout.LayoutParams.
        mLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(mIsRoom ? R.layout.hyzs_gift_time_camera : R.layout
                .hyzs_gift_time_tool_camera, null);
        GiftTimeAnimation.giftTimeAnim(mLayout, mGiftLevel, mIsRoom);
        GiftTimeAnimation.giftAnim(mLayout, mGiftId, mStreamId, true);
        // Without a live parent the layout is never attached or animated, so mIsRunning stays
        // false and addRepeatItem keeps returning false.
        if (mParentView != null && mParentView.get() != null) {
            mParentView.get().addView(mLayout);
            setGiftTimeLayoutParams(mLayout);
            giftViewAnim(mLayout);
        }
    }

    /**
     * 添加数据了
     *
     * @param repeatTimes
     * @return
     */
    @Override
    public boolean addRepeatItem(int repeatTimes, int giftLevel) {
        boolean isSuccess = false;
        // Rejects counts before the slide-in starts and after fade-out begins, when mLayout is
        // null; the caller then gets false.
        if (mLayout != null && mIsRunning) {
            // The level is overwritten even when it drops, but the color animation is replayed
            // only when it rises. For example, going from 2 to 3 replays it, while going from 3 to
            // 2 does not.
            boolean isUpGift = mGiftLevel < giftLevel;
            mGiftLevel = giftLevel;
            SafeQueues.offer(mRepeatItems, repeatTimes);
            if (isUpGift) {
                GiftTimeAnimation.giftTimeAnim(mLayout, mGiftLevel, mIsRoom);
            }
            isSuccess = true;
            // While a repeat animation is playing, its end will poll the queue anyway; only the
            // idle exit wait needs its timer cancelled and the loop restarted.
            if (mIsMovingOut) {
                // 重新计数
                ArkValue.gMainHandler.removeCallbacks(endRunnable);
                giftRepeat(mLayout);
            }
        }
        return isSuccess;
    }

    @Override
    public boolean isRunning() {
        return mIsRunning;
    }

    private void giftViewAnim(final View parentLayout) {
        mAnimMoveIn = AnimationUtils.loadAnimation(mContext, R.anim.hyzs_time_gift_from_left_action);
        mAnimMoveIn.setFillAfter(true);
        mAnimMoveIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mIsRunning = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                giftRepeat(parentLayout);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        parentLayout.startAnimation(mAnimMoveIn);
    }

    /**
     * 礼物飞屏
     *
     * @param parentLayout
     */
    private void giftRepeat(final View parentLayout) {
        // A null result is treated as an empty queue.
        Integer repeatTimes = SafeQueues.poll(mRepeatItems);
        if (null == repeatTimes) {
            mIsMovingOut = true;
            // 启动一个定时器，如果在定时器时间内没有添加新的，则移除该view，并移除该定时
            ArkValue.gMainHandler.removeCallbacks(endRunnable);
            ArkValue.gMainHandler.postDelayed(endRunnable, 2000);
            return;
        }
        restartRepeatTimeout();
        // Cleared so that a count arriving during this repeat animation is left for the loop
        // instead of restarting it.
        mIsMovingOut = false;
        mRepeatTimes = repeatTimes;
        // The number view is updated before its animation starts, so each shown count matches the
        // item just polled.
        addRepeatView(this, parentLayout);
        giftRepeatSend(parentLayout);
    }

    /**
     * 计数递增
     *
     * @param gift
     * @param parentLayout
     */
    private void addRepeatView(GameGiftStream gift, View parentLayout) {
        int countNum = gift.mRepeatTimes;
        GiftTimeAnimation.addRepeatView(((LinearLayout) parentLayout.findViewById(R.id
                .ll_gift_time_repeat_number)), countNum);
    }

    private void giftRepeatSend(final View parentLayout) {
        final View repeatNumberView = (LinearLayout) parentLayout.findViewById(R.id.ll_gift_time_repeat_number);
        // Created once and reused; its listener keeps the layout from the first call, which is the
        // same mLayout for the whole life of this stream.
        if (mAnimRepeat == null) {
            mAnimRepeat = AnimationUtils.loadAnimation(mContext, R.anim.hyzs_time_gift_repeat_action);
            mAnimRepeat.setFillAfter(true);
            mAnimRepeat.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    giftRepeat(parentLayout);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        repeatNumberView.startAnimation(mAnimRepeat);
    }

    /**
     * 布局定位
     *
     * @param layout
     */
    @SuppressWarnings("ResourceAsColor")
    private void setGiftTimeLayoutParams(RelativeLayout layout) {
        // Room banners are 272 dp wide and 39 dp high, raised by 50 dp per slot plus 20 dp with a
        // navigation bar or 10 dp without; slot 2 with a bar gets 2*50+20 = 120 dp. Tool banners
        // fill the parent with no margin.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        float rWidth = mIsRoom ? 272 : -1;
        params.width = mIsRoom ? DensityUtil.dip2px(ArkValue.gContext, rWidth) : RelativeLayout.LayoutParams.MATCH_PARENT;
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (mIsRoom) {
            params.height = DensityUtil.dip2px(ArkValue.gContext, 39);
            if (GiftTimeAnimation.hasNavBar(mContext)) {
                params.bottomMargin = DensityUtil.dip2px(ArkValue.gContext, mStreamNum * STREAM_HEIGHT + 20);
            } else {
                params.bottomMargin = DensityUtil.dip2px(ArkValue.gContext, mStreamNum * STREAM_HEIGHT + 10);
            }
        } else {
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.bottomMargin = 0;
        }
        layout.setLayoutParams(params);

        // The sender's badge count picks the noble icon, which is shown beside the total gift
        // count and the sender name.
        int nobleLevel = BadgeConfig.getVipBarCount(mSenderUid);
        ImageView mIcon = layout.findViewById(R.id.iv_noble_title);
        mIcon.setImageResource(NobleResUtils.getNobleIconRes(nobleLevel));
        StrokeTextView mNumber = layout.findViewById(R.id.tv_gift_count);
        mNumber.setText(String.valueOf(mGiftCount));

        TextView mName = layout.findViewById(R.id.tv_time_name);
        mName.setText(mPresenterName);
    }

    @Override
    public boolean isSame(StreamBase base) {
        // Delegates to equals, so a stream of another type never matches.
        return equals(base);
    }

    @Override
    public void clean() {
        // Removes the view at once with no fade-out, then releases resources; it does nothing if
        // the layout or parent is already gone.
        if (mLayout == null || mParentView == null || mParentView.get() == null) {
            return;
        }
        mParentView.get().removeView(mLayout);
        onEnd();
    }

    /**
     * 删除背景
     */
    private void giftTimeAnimEnd(final View layout) {
        // Clearing mLayout first makes addRepeatItem refuse counts while the banner fades out.
        mIsRunning = false;
        mLayout = null;
        // Built once; its listener keeps the layout passed on the first call.
        if (mAnimEnd == null) {
            mAnimEnd = AnimationUtils.loadAnimation(mContext, R.anim.hyzs_time_gift_disapear);
            mAnimEnd.setFillAfter(true);
            mAnimEnd.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (layout != null) {
                        // The view is hidden right away, and its removal is posted to the main
                        // handler 100 ms later instead of being done inside this animation
                        // callback.
                        layout.setVisibility(View.GONE);
                        ArkValue.gMainHandler.postDelayed(new java.lang.Runnable() {
                            @Override
                            public void run() {
                                onAnimEnd(layout);
                            }
                        }, 100);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        if (layout != null) {
            layout.startAnimation(mAnimEnd);
        }
    }

    private void onAnimEnd(View layout) {
        // Removes the view if the parent still exists, then calls stop() either way.
        if (mParentView != null && mParentView.get() != null) {
            mParentView.get().removeView(layout);
        }
        stop();
    }

    @Override
    public void onEnd() {
        super.onEnd();
        // Listeners are cleared before cancelling, so no end callback can re-enter giftRepeat or
        // the removal chain after teardown.
        if (mAnimMoveIn != null) {
            mAnimMoveIn.setAnimationListener(null);
            mAnimMoveIn.cancel();
        }
        if (mAnimRepeat != null) {
            mAnimRepeat.setAnimationListener(null);
            mAnimRepeat.cancel();
        }
        if (mAnimEnd != null) {
            mAnimEnd.setAnimationListener(null);
            mAnimEnd.cancel();
        }
        // Drops any pending exit timer so that endRunnable cannot run on a torn-down stream.
        ArkValue.gMainHandler.removeCallbacks(endRunnable);
        mContext= null;
        mParentView.clear();
        mParentView = null;
    }
}
