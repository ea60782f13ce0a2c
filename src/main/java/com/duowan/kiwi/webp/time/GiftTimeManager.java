/*
 * Schedules and plays two kinds of animated banners, gift banners (GiftAnimationItem) and entry
 * banners (DradeVexAnimation), in at most two stacked channels inside one parent RelativeLayout.
 * Each incoming item goes through addAnimationItem, which starts it in a free channel, merges it
 * as a repeat into an equal banner already on screen, or appends it to a waiting queue; equals()
 * decides what counts as the same group. Showing is posted to a main-looper Handler, and each
 * banner's enter, repeat and exit animations chain through listeners until activateNextGiftTime
 * refills its channel from the queue or releases it. mAnimatingCount, the two channel fields,
 * mIsCurrentLow and the queue are shared state that all of these steps must keep consistent.
 */
package com.duowan.kiwi.webp.time;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.DensityUtil;
import com.duowan.auk.util.FP;
import com.duowan.live.R;
import com.duowan.live.common.NobleUtil;
import com.duowan.live.common.ViewBind;
import com.duowan.live.common.viphead.NobleAvatarView;
import com.duowan.live.common.widget.StrokeTextView;
import com.duowan.live.live.living.widget.UserInfoDialogFragment;
import com.duowan.live.one.module.yysdk.Properties;
import com.dallevex.force.SystemUI;

import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The handler, the animation listeners and the delayed view removals all run on the main looper,
 * while addAnimationItem changes the same queue and channel fields directly; only the channel
 * counter is atomic.
 */
public class GiftTimeManager {
    private static String TAG = "GiftTimeManager";
    // 是否是游戏直播间
    private boolean mIsGameRoom = true;
    // 获取资源
    private Context mContext = null;
    /**
     * Used only to reach the fragment manager for the user-info dialog; when it is null, taps on
     * names and avatars do nothing.
     */
    private Activity mActivity = null;
    // 父ViewGroup
    private RelativeLayout mParentView = null;
    // 主线程Handler
    private Handler mHandler = null;
    // 显示当前的礼物显示在低通道上还是高通道
    private boolean mIsCurrentLow = true;

    // 显示礼物的通道信号量
    private AtomicInteger mAnimatingCount = new AtomicInteger();
    // 等待显示的礼物条队列
    private LinkedList<BannerAnimationInter> mGiftAnimationItemList = new LinkedList<BannerAnimationInter>();
    // 礼物条效果的低通道实例对象
    private BannerAnimationInter mGiftAnimationItemLow = null;
    // 礼物条效果的高通道实例对象
    private BannerAnimationInter mGiftAnimationItemHigh = null;

    //是否为横屏
    private boolean mIsLandscape = false;
    private boolean isFromRight = false;
    /**
     * 显示礼物消息
     */
    public static final int MSG_SHOW_GIFT_TIME = 2;
    /**
     * 显示礼物连击效果消息
     */
    public static final int MSG_SHOW_GIFT_REPEATE = 3;

    /**
     * Orientation is read once here, so banners placed later keep the margins of the orientation
     * the manager was built in. The handler is bound to the main looper no matter which thread
     * builds the manager.
     */
    public GiftTimeManager(boolean isGameRoom, RelativeLayout parentView, Context context, Activity activity) {
        mIsGameRoom = isGameRoom;
        mParentView = parentView;
        mContext = context;
        mActivity = activity;
        mIsLandscape = isLandscape();
        mHandler = new GiftHandler(Looper.getMainLooper());
    }

    /**
     * Handles the two message kinds on the main looper: building the view for an item already
     * assigned to a channel, and folding a queued duplicate into the equal banner that is still on
     * screen.
     */
    class GiftHandler extends Handler {
        public GiftHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SHOW_GIFT_TIME:// 显示礼物
                    // The runtime type picks the layout: gift items get the gift banner and
                    // DradeVexAnimation items the entry banner; an item of any other type gets no
                    // view.
                    if (msg.obj instanceof GiftAnimationItem) {
                        GiftAnimationItem item = (GiftAnimationItem) msg.obj;
                        showGiftTime(item);
                    } else if (msg.obj instanceof DradeVexAnimation) {
                        DradeVexAnimation item = (DradeVexAnimation) msg.obj;
                        showVipTime(item);
                    }
                    break;
                case MSG_SHOW_GIFT_REPEATE: // 显示重复连击效果
                    // The message carries the banner currently on screen, sent 100 ms after its
                    // repeat animation starts; the loop finds the first queued item equal to it.
                    BannerAnimationInter tempItem = (BannerAnimationInter) msg.obj;
                    BannerAnimationInter time = null;
                    for (BannerAnimationInter temp : mGiftAnimationItemList) {
                        if (temp.equals(tempItem)) {
                            time = temp;
                            break;
                        }
                    }
                    if (time != null) {
                        // The queued duplicate is consumed only while an equal banner is visible
                        // and still holds its layout; otherwise it stays queued and later gets a
                        // channel of its own through activateNextGiftTime.
                        BannerAnimationInter tempGiftTime = getCurrentItemInSameGroup(time);
                        if (tempGiftTime != null && tempGiftTime.mIsShowing && tempGiftTime.mLayout != null) {
                            if (tempGiftTime instanceof GiftAnimationItem && time instanceof GiftAnimationItem) {
                                GiftAnimationItem giftTimeCurrent = (GiftAnimationItem) tempGiftTime;
                                GiftAnimationItem giftTime = (GiftAnimationItem) time;
                                // The repeat count is replaced, not added, so the queued item must
                                // carry the running total; the level animation replays only on a
                                // rise, e.g. level 1 to 2 replays it, 2 to 2 does not.
                                giftTimeCurrent.mRepeatTimes = giftTime.mRepeatTimes;
                                boolean isLevelChange = giftTimeCurrent.mGiftLevel < giftTime.mGiftLevel;
                                giftTimeCurrent.mGiftLevel = giftTime.mGiftLevel;
                                activateRepeatEffect(giftTimeCurrent, isLevelChange);
                            }
                            // Removed even when the pair is not two gift items, so a queued
                            // duplicate of a visible entry banner is dropped here without being
                            // shown.
                            mGiftAnimationItemList.remove(time);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Routes one item by how many channels are busy. With none busy it takes the low channel. With
     * one busy, an equal item already waiting sends it to the queue, an equal item on screen turns
     * it into a repeat, an equal item not yet visible also queues it, and anything else opens the
     * other channel. With two busy it is queued unless an equal banner is on screen, in which case
     * it becomes a repeat.
     */
    public void addAnimationItem(BannerAnimationInter item) {
        // The count is set after the show call; showInLowChannel only posts a message, so the
        // banner's view is built later on the main looper.
        if (mAnimatingCount.get() == 0) {
            showInLowChannel(item);
            mAnimatingCount.set(1);
        } else if (mAnimatingCount.get() == 1) {
            // Checking the queue first keeps equal items in arrival order: once one is waiting,
            // later ones line up behind it instead of merging straight into the visible banner.
            if (containsItemInSameGroup(item)) {
                mGiftAnimationItemList.add(item);
            } else {
                // getCurrentItem reads the channel mIsCurrentLow points at, which the release code
                // in activateNextGiftTime moves to the still-busy channel when the count drops to
                // one.
                BannerAnimationInter currentItem = getCurrentItem();
                if (currentItem != null && currentItem.equals(item)) {
                    if (currentItem.mIsShowing) {
                        if (currentItem instanceof GiftAnimationItem && item instanceof GiftAnimationItem) {
                            GiftAnimationItem giftTimeCurrent = (GiftAnimationItem) currentItem;
                            GiftAnimationItem giftTime = (GiftAnimationItem) item;
                            giftTimeCurrent.mRepeatTimes = giftTime.mRepeatTimes;
                            boolean isLevelChange = giftTimeCurrent.mGiftLevel < giftTime.mGiftLevel ? true : false;
                            giftTimeCurrent.mGiftLevel = giftTime.mGiftLevel;
                            activateRepeatEffect(giftTimeCurrent, isLevelChange);
                        }
                    } else {
                        mGiftAnimationItemList.add(item);
                    }
                } else {
                    // The new item opens the channel opposite the busy one, and the show call
                    // moves mIsCurrentLow to it.
                    if (mIsCurrentLow) {
                        showInHighChannel(item);
                    } else {
                        showInLowChannel(item);
                    }
                    mAnimatingCount.set(2);
                }
            }
        } else {
            if (containsItemInSameGroup(item)) {
                mGiftAnimationItemList.add(item);
            } else {
                // Either channel may hold the equal banner, so both are searched; the high channel
                // wins if both hold equal visible items.
                BannerAnimationInter currentItem = getCurrentItemInSameGroup(item);
                if (currentItem != null && currentItem.mIsShowing) {
                    if (currentItem instanceof GiftAnimationItem && item instanceof GiftAnimationItem) {
                        GiftAnimationItem giftTimeCurrent = (GiftAnimationItem) currentItem;
                        GiftAnimationItem giftTime = (GiftAnimationItem) item;
                        giftTimeCurrent.mRepeatTimes = giftTime.mRepeatTimes;
                        boolean isLevelChange = giftTimeCurrent.mGiftLevel < giftTime.mGiftLevel ? true : false;
                        giftTimeCurrent.mGiftLevel = giftTime.mGiftLevel;
                        activateRepeatEffect(giftTimeCurrent, isLevelChange);
                    }
                } else {
                    // Covers a new group as well as an equal banner that has not started its entry
                    // or is already leaving, since both have mIsShowing false.
                    mGiftAnimationItemList.add(item);
                }
            }
        }
    }

    /**
     * mIsShowing is false before the entry animation starts and again once the exit begins, so
     * channel items in those windows are not returned.
     */
    private BannerAnimationInter getCurrentItemInSameGroup(BannerAnimationInter item) {
        if (mGiftAnimationItemHigh != null && mGiftAnimationItemHigh.equals(item) && mGiftAnimationItemHigh.mIsShowing) {
            return mGiftAnimationItemHigh;
        } else if (mGiftAnimationItemLow != null && mGiftAnimationItemLow.equals(item) && mGiftAnimationItemLow.mIsShowing) {
            return mGiftAnimationItemLow;
        }
        return null;
    }

    /**
     * Pending show and repeat messages are dropped before the views go, so no banner is rebuilt
     * into the emptied parent; the count returns to zero so the next item starts in the low
     * channel.
     */
    public void clean() {
        mHandler.removeMessages(MSG_SHOW_GIFT_TIME);
        mHandler.removeMessages(MSG_SHOW_GIFT_REPEATE);
        mGiftAnimationItemList.clear();
        mAnimatingCount.set(0);
        mParentView.removeAllViews();
        mGiftAnimationItemHigh = null;
        mGiftAnimationItemLow = null;
    }

    /**
     * The item is recorded as the low channel's occupant before its view exists, so later arrivals
     * already see the channel as taken; a null item changes nothing.
     */
    private void showInLowChannel(BannerAnimationInter item) {
        if (item == null) {
            return;
        }
        item.mIsLow = true;
        mGiftAnimationItemLow = item;
        mIsCurrentLow = true;
        sendMsgToShowGiftTime(item);
    }

    /**
     * Same steps as the low channel but without the null check, so the item must not be null.
     */
    private void showInHighChannel(BannerAnimationInter item) {
        item.mIsLow = false;
        mGiftAnimationItemHigh = item;
        mIsCurrentLow = false;
        sendMsgToShowGiftTime(item);
    }

    private BannerAnimationInter getCurrentItem() {
        return mIsCurrentLow ? mGiftAnimationItemLow : mGiftAnimationItemHigh;
    }

    /**
     * Uses equals(), so the same group is whatever that method compares; an empty queue gives
     * false.
     */
    private boolean containsItemInSameGroup(BannerAnimationInter item) {
        boolean flag = false;
        for (BannerAnimationInter idx : mGiftAnimationItemList) {
            if (idx.equals(item)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * A repeat for a banner whose layout was cleared by giftTimeAnimEnd is ignored. Otherwise the
     * repeated channel becomes current, the level animation replays only on a rise, the digits are
     * rebuilt from mRepeatTimes, and the repeat animation restarts, which schedules another
     * duplicate check and, at its end, the exit.
     */
    private void activateRepeatEffect(GiftAnimationItem item, boolean isLevelChange) {
        if (item.mLayout != null) {
            mIsCurrentLow = item.mIsLow;
            if (isLevelChange) {
                GiftTimeAnimation.giftTimeAnim(item.mLayout, item.mGiftLevel);
            }
            addRepeatView(item, item.mLayout);
            giftRepeatSend(item, item.mLayout);
        }
    }

    /**
     * Called once per finished banner to refill or release its channel. With two busy, the first
     * queued item not equal to the other channel's banner takes the finished channel; equal ones
     * are skipped so they can merge there as repeats. Example: low ends, high shows X, queue is
     * [X', Y] with X' equal to X: Y goes to the low channel and X' keeps waiting.
     */
    private void activateNextGiftTime(BannerAnimationInter item) {
        if (mGiftAnimationItemList.size() > 0) {
            if (mAnimatingCount.get() == 1) {
                // With one channel busy the queue head goes to the low channel even when the
                // finished banner was in the high one, and the count stays one.
                BannerAnimationInter firstItem = mGiftAnimationItemList.getFirst();
                mGiftAnimationItemList.removeFirst();
                showInLowChannel(firstItem);
            } else {
                BannerAnimationInter anotherItem = null;
                if (item.mIsLow) {
                    anotherItem = mGiftAnimationItemHigh;
                } else {
                    anotherItem = mGiftAnimationItemLow;
                }
                BannerAnimationInter nextToShowItem = null;
                for (BannerAnimationInter iter : mGiftAnimationItemList) {
                    if (!iter.equals(anotherItem)) {
                        nextToShowItem = iter;
                        break;
                    }
                }
                // 队列中只剩另一通道的同组礼物时，本通道空闲
                if (nextToShowItem == null) {
                    // The other channel is still busy, so it becomes current before the count
                    // drops from two to one.
                    mIsCurrentLow = !item.mIsLow;
                    mAnimatingCount.set(mAnimatingCount.get() - 1);
                    return;
                }
                mGiftAnimationItemList.remove(nextToShowItem);
                showInSameChannel(nextToShowItem, item);
            }
        } else {
            // With two busy, the remaining channel becomes current; with one busy the count
            // reaches zero and mIsCurrentLow is left as is, since the next item starts in the low
            // channel anyway.
            if (mAnimatingCount.get() == 2) {
                mIsCurrentLow = !item.mIsLow;
            }
            mAnimatingCount.set(mAnimatingCount.get() - 1);
        }
    }

    /**
     * The next item takes the slot the finished item left, so the other channel's banner is not
     * displaced.
     */
    private void showInSameChannel(BannerAnimationInter nextToShowItem, BannerAnimationInter item) {
        if (item.mIsLow) {
            showInLowChannel(nextToShowItem);
        } else {
            showInHighChannel(nextToShowItem);
        }
    }

    /**
     * Every show goes through the handler, so the view is inflated on the main looper after the
     * caller returns; the item already sits in its channel field by then.
     */
    private void sendMsgToShowGiftTime(BannerAnimationInter item) {
        Message msg = new Message();
        msg.what = MSG_SHOW_GIFT_TIME;
        msg.obj = item;
        mHandler.sendMessage(msg);
    }

    /**
     * 显示礼物条效果
     */
    private void showGiftTime(final GiftAnimationItem item) {
        // Inflated without a parent, so the view has no layout params until addView gives it
        // defaults; setGiftTimeLayoutParams casts those to RelativeLayout.LayoutParams and must
        // run after addView.
        final RelativeLayout layout = (RelativeLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.gift_time_camera, null);
        item.mLayout = layout;
        // Stays false until the entry animation's start callback, so equal items arriving in
        // between are queued instead of merged.
        item.mIsShowing = false;
        // 礼物条特效
        GiftTimeAnimation.giftTimeAnim(layout, item.mGiftLevel);
        GiftTimeAnimation.giftAnim(mIsGameRoom, layout, item);
        mParentView.addView(layout);
        setGiftTimeLayoutParams(layout, item);
        giftViewAnim(layout, item);
    }

    public void showUserInfoDialog(long uid, String name, String avatar, int nobleLevel) {
        if (mActivity != null) {
            UserInfoDialogFragment dialog = UserInfoDialogFragment.getInstance(mActivity.getFragmentManager());
            dialog.show(mActivity.getFragmentManager(), uid, name, avatar, nobleLevel);
        }
    }

    /**
     * Builds one of two entry layouts, fills it according to the item's kind, then slides it in
     * from the left and holds it before the exit.
     */
    private void showVipTime(final DradeVexAnimation item) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        final RelativeLayout layout;
        // In the new-noble layout the views are filled only when isNoble() is true; otherwise the
        // layout shows as inflated.
        if (item.mIsNewNoble) {
            layout = (RelativeLayout) inflater.inflate(R.layout.new_noble_banner, null);
            if (item.isNoble()) {
                ImageView iv_gift_time_bg = (ImageView) layout.findViewById(R.id.iv_gift_time_bg);
                iv_gift_time_bg.setImageResource(NobleUtil.newNobleBgId(item.mNobleLevel));

                ImageView iv_noble_icon = (ImageView) layout.findViewById(R.id.iv_noble_icon);
                iv_noble_icon.setImageResource(NobleUtil.nobleIconId(item.mNobleLevel));

                TextView tv_time_name = (TextView) layout.findViewById(R.id.tv_time_name);
                tv_time_name.setTextColor(BaseApp.gContext.getResources().getColor(ViewBind.getNobleColorId(item.mNobleLevel)));
                tv_time_name.setText(item.mNickName);

                TextView tv_noble_name = (TextView) layout.findViewById(R.id.tv_noble_name);
                // isOpenFlag() chooses between the become and renewals strings, and the chosen
                // word is joined to the noble name with one space.
                String prefixStr = BaseApp.gContext.getResources().getString(item.isOpenFlag()?R.string.become:R.string.renewals);
                String nobleName = BaseApp.gContext.getResources().getString(NobleUtil.nobleNameId(item.mNobleLevel));
                String str = prefixStr +" "+nobleName;
                tv_noble_name.setText(str);
            }
        } else {
            layout = (RelativeLayout) inflater.inflate(R.layout.vip_enter_banner, null);
            NobleAvatarView iv_time_avatar = (NobleAvatarView) layout.findViewById(R.id.iv_time_avatar);
            // An empty avatar address falls back to the default drawable.
            if (FP.empty(item.mAvatar)) {
                iv_time_avatar.getAvatarImageView().setImageResource(R.drawable.icon_presenter_avatar_default);
            } else {
                ViewBind.mobileLiveUserNoProcess(iv_time_avatar.getAvatarImageView(), item.mAvatar);
            }
            iv_time_avatar.setNobleLevel(item.mNobleLevel);
            iv_time_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showUserInfoDialog(item.mUid, item.mNickName, item.mAvatar, item.mNobleLevel);
                }
            });

            // High-noble styling takes precedence; week-ranker styling appears here only for items
            // that are not high nobles, and an item that is both gets it after the entry, in
            // onAnimationEnd.
            if (item.isHighNoble()) {
                ImageView iv_gift_time_bg = (ImageView) layout.findViewById(R.id.iv_gift_time_bg);
                iv_gift_time_bg.setImageResource(NobleUtil.enterNobleBgId(item.mNobleLevel));

                TextView tv_time_name = (TextView) layout.findViewById(R.id.tv_time_name);
                tv_time_name.setTextColor(BaseApp.gContext.getResources().getColor(ViewBind.getNobleColorId(item.mNobleLevel)));
                tv_time_name.setText(item.mNickName);

                TextView tv_time_enter = (TextView) layout.findViewById(R.id.tv_time_enter);
                tv_time_enter.setText(R.string.noble_enter_text);

                ImageView iv_vip_logo = (ImageView) layout.findViewById(R.id.iv_vip_logo);
                iv_vip_logo.setImageResource(NobleUtil.nobleIconId(item.mNobleLevel));

            } else if (item.isTop3WeekRanker()) {
                ImageView iv_gift_time_bg = (ImageView) layout.findViewById(R.id.iv_gift_time_bg);
                iv_gift_time_bg.setImageResource(R.drawable.enter_week_bg);

                TextView tv_time_name = (TextView) layout.findViewById(R.id.tv_time_name);
                tv_time_name.setTextColor(BaseApp.gContext.getResources().getColor(R.color.week_rank_nick_color));
                tv_time_name.setText(item.mNickName);

                TextView tv_time_enter = (TextView) layout.findViewById(R.id.tv_time_enter);
                tv_time_enter.setText(R.string.week_enter_text);

                ImageView iv_vip_logo = (ImageView) layout.findViewById(R.id.iv_vip_logo);
                iv_vip_logo.setImageResource(NobleUtil.enterWeekLogoId(item.mWeekRank));
            }
        }

        item.mLayout = layout;
        item.mIsShowing = false;
        // Added before setVipTimeLayoutParams for the same reason as gift banners: the inflated
        // view has no layout params until addView.
        mParentView.addView(layout);
        setVipTimeLayoutParams(layout, item);

        // The layout starts 296 dp left of its resting x and reaches 0 in 400 ms; the second
        // animator holds x at 0 for 2000 ms, so the set runs 2.4 s before the exit or the
        // week-rank switch.
        float rightMoveDistance = SystemUI.dpToPx(296.0F);

        ObjectAnimator moveInAnimation = ObjectAnimator.ofFloat(layout, "x", -rightMoveDistance, 0);
        moveInAnimation.setDuration(400);
        ObjectAnimator stayAnimation = ObjectAnimator.ofFloat(layout, "x", 0);
        stayAnimation.setDuration(2000);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(moveInAnimation, stayAnimation);
        final RelativeLayout finalLayout = layout;
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // From here an equal item passed to addAnimationItem is no longer queued, and
                // since the repeat merge applies only to gift items, nothing else is done with it.
                item.mIsShowing = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the classic layout for an item that is both a high noble and a top-3 week
                // ranker gets a second phase: the texts switch to the week-rank version and a
                // repeat animation plays on ll_gift_time_repeat_number before the exit.
                if (!item.mIsNewNoble && item.isHighNoble() && item.isTop3WeekRanker()) {
                    TextView tv_time_enter = (TextView) finalLayout.findViewById(R.id.tv_time_enter);
                    tv_time_enter.setText(R.string.week_enter_text);

                    ImageView iv_vip_logo = (ImageView) finalLayout.findViewById(R.id.iv_vip_logo);
                    iv_vip_logo.setImageResource(NobleUtil.enterWeekLogoId(item.mWeekRank));

                    final LinearLayout switchLayout = (LinearLayout) finalLayout.findViewById(R.id.ll_gift_time_repeat_number);
                    final Animation repeat_anim = AnimationUtils.loadAnimation(BaseApp.gContext, R.anim.time_gift_noble_repeat_action);
                    repeat_anim.setFillAfter(true);
                    repeat_anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            startMoveOutVipTime(finalLayout, item);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    switchLayout.startAnimation(repeat_anim);
                } else {
                    startMoveOutVipTime(finalLayout, item);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }

    private void startMoveOutVipTime(final RelativeLayout layout, final DradeVexAnimation item) {
        // Moves the banner from x 0 to 320 dp to the right in 200 ms.
        ObjectAnimator moveOutAnimation = ObjectAnimator.ofFloat(layout, "x", 0, SystemUI.dpToPx(320.0F));
        moveOutAnimation.setDuration(200);
        moveOutAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // State is cleared before the parent check, so a banner that finishes after
                // clean() still ends hidden and unreferenced.
                layout.setVisibility(View.GONE);
                item.mIsShowing = false;
                item.mLayout = null;
                // The banner was already removed by clean(), so its channel is no longer counted.
                if (layout.getParent() != mParentView) {
                    return;
                }
                // The channel is refilled or released at once; the view is removed one second
                // later and, being GONE, no longer draws meanwhile.
                activateNextGiftTime(item);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mParentView.removeView(layout);
                    }
                }, 1000);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        moveOutAnimation.start();
    }

    /**
     * Entry banners span the parent's width and sit at the top in landscape or the bottom in
     * portrait, with the high channel 55 dp further in. Example: portrait with a navigation bar
     * puts the low channel 20 dp and the high 75 dp from the bottom; landscape uses 10 and 65 dp
     * from the top with no navigation-bar change.
     */
    private void setVipTimeLayoutParams(RelativeLayout layout, DradeVexAnimation item) {
        LayoutParams param = (LayoutParams) layout.getLayoutParams();
        param.width = LayoutParams.MATCH_PARENT;
        if (mIsLandscape) {
            param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {
            param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        if (item.mIsLow) {
            if (mIsLandscape) {
                param.topMargin = DensityUtil.dip2px(BaseApp.gContext, 10.0F);
            } else {
                if (GiftTimeAnimation.hasNavBar(mContext)) {
                    param.bottomMargin = DensityUtil.dip2px(BaseApp.gContext, 20.0F);
                } else {
                    param.bottomMargin = DensityUtil.dip2px(BaseApp.gContext, 10.0F);
                }
            }
        } else {
            if (mIsLandscape) {
                param.topMargin = DensityUtil.dip2px(BaseApp.gContext, 65.0F);
            } else {
                if (GiftTimeAnimation.hasNavBar(mContext)) {
                    param.bottomMargin = DensityUtil.dip2px(BaseApp.gContext, 75.0F);
                } else {
                    param.bottomMargin = DensityUtil.dip2px(BaseApp.gContext, 65.0F);
                }

            }
        }
        layout.setLayoutParams(param);
    }


    /**
     * Gift banners are 272 by 39 dp and bottom-aligned in every orientation; the high channel sits
     * 50 dp above the low one, e.g. 10 and 60 dp without a navigation bar, 20 and 70 with one,
     * leaving 11 dp between the two 39 dp banners.
     */
    private void setGiftTimeLayoutParams(RelativeLayout layout, final GiftAnimationItem item) {
        LayoutParams param = (LayoutParams) layout.getLayoutParams();
        param.width = DensityUtil.dip2px(BaseApp.gContext, 272.0F);
        param.height = DensityUtil.dip2px(BaseApp.gContext, 39.0F);
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (item.mIsLow) {
            if (GiftTimeAnimation.hasNavBar(mContext)) {
                param.bottomMargin = DensityUtil.dip2px(BaseApp.gContext, 20.0F);
            } else {
                param.bottomMargin = DensityUtil.dip2px(BaseApp.gContext, 10.0F);
            }
        } else {
            if (GiftTimeAnimation.hasNavBar(mContext)) {
                param.bottomMargin = DensityUtil.dip2px(BaseApp.gContext, 70.0F);
            } else {
                param.bottomMargin = DensityUtil.dip2px(BaseApp.gContext, 60.0F);
            }

        }
        layout.setLayoutParams(param);

        // The noble level is looked up from the sender's uid once, while the banner is built, and
        // reused by the click handler.
        final int nobleLevel = Properties.nobleLevelByUid(item.mSenderUid);
        // Game rooms show the grouped count and center the background image horizontally; other
        // rooms show the noble icon and the plain gift count.
        if (mIsGameRoom) {
            TextView tv_time_send_number = (TextView) layout.findViewById(R.id.tv_time_send_number);
            tv_time_send_number.setText(String.valueOf(item.mGiftCountByGroup));

            // 火箭图片水平居中
            ImageView rocket_image = (ImageView) layout.findViewById(R.id.iv_gift_time_bg);
            LayoutParams par = (LayoutParams) rocket_image.getLayoutParams();
            par.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rocket_image.setLayoutParams(par);
        } else {
            ImageView iv_noble_title = (ImageView) layout.findViewById(R.id.iv_noble_title);
            iv_noble_title.setImageResource(NobleUtil.nobleIconId(nobleLevel));

            StrokeTextView tv_gift_count = (StrokeTextView) layout.findViewById(R.id.tv_gift_count);
            tv_gift_count.setText(String.valueOf(item.mGiftCount));
        }
        TextView tv_time_name = (TextView) layout.findViewById(R.id.tv_time_name);
        tv_time_name.setText(item.mPresenterName);
        tv_time_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUserInfoDialog(item.mSenderUid, item.mPresenterName, item.mPresenterIcon, nobleLevel);
            }
        });

    }

    private void giftViewAnim(View layout, GiftAnimationItem item) {
        Animation time_anim;
        // Game rooms enter from the right whatever isFromRight holds. The listener is attached
        // after startAnimation; this still catches onAnimationStart because a view animation
        // begins on the next draw.
        if (mIsGameRoom || isFromRight) {
            time_anim = AnimationUtils.loadAnimation(mContext,
                    R.anim.time_gift_from_right_action);
        } else {
            time_anim = AnimationUtils.loadAnimation(mContext,
                    R.anim.time_gift_from_left_action);
        }
        time_anim.setFillAfter(true);
        layout.startAnimation(time_anim);
        time_anim
                .setAnimationListener(new TimeViewAnimationListener(item, layout));
    }

    /**
     * Shows the item's current mRepeatTimes in the repeat-number container through
     * GiftTimeAnimation.addRepeatView; it runs 400 ms after entry starts and again on every merged
     * repeat.
     */
    private void addRepeatView(GiftAnimationItem item, View parentLayout) {
        int count = item.mRepeatTimes;

        LinearLayout layout = (LinearLayout) parentLayout.findViewById(R.id.ll_gift_time_repeat_number);
        GiftTimeAnimation.addRepeatView(layout, count);
    }

    /**
     * The exit starts only from this animation's end callback, so a gift banner leaves only after
     * a repeat animation completes.
     */
    private void giftRepeatSend(GiftAnimationItem item, View parentLayout) {
        LinearLayout ll_gift_time_repeat_number = (LinearLayout) parentLayout.findViewById(R.id.ll_gift_time_repeat_number);
        Animation repeat_anim = AnimationUtils.loadAnimation(mContext,
                R.anim.time_gift_repeat_action);
        repeat_anim.setFillAfter(true);
        repeat_anim
                .setAnimationListener(new RepeatAnimationListener(item, parentLayout));
        ll_gift_time_repeat_number.startAnimation(repeat_anim);
    }

    /**
     * Bound to one gift banner's entry animation; only its start callback does work.
     */
    private class TimeViewAnimationListener implements Animation.AnimationListener {

        private GiftAnimationItem mItem = null;
        private View mLayout = null;

        public TimeViewAnimationListener(GiftAnimationItem item, View layout) {
            mItem = item;
            mLayout = layout;
        }

        /**
         * The first repeat animation, and with it the first duplicate check, begins 400 ms after
         * the entry starts.
         */
        @Override
        public void onAnimationStart(Animation animation) {
            // 标志动画正在显示
            mItem.mIsShowing = true;
            // 延时执行重复进入的动画
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    addRepeatView(mItem, mLayout);
                    giftRepeatSend(mItem, mLayout);
                }
            }, 400);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }
    }

    /**
     * Bound to one repeat animation: its start schedules a duplicate check and its end starts the
     * exit.
     */
    private class RepeatAnimationListener implements Animation.AnimationListener {

        private GiftAnimationItem mItem = null;
        private View mLayout = null;

        public RepeatAnimationListener(GiftAnimationItem item, View layout) {
            mItem = item;
            mLayout = layout;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            // Sent 100 ms after the start, while the banner is visible; the handler then merges a
            // queued equal item and restarts this animation.
            Message msg = new Message();
            msg.what = MSG_SHOW_GIFT_REPEATE;
            msg.obj = mItem;
            mHandler.sendMessageDelayed(msg, 100);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            giftTimeAnimEnd(mItem, mLayout);
        }

    }

    /**
     * Showing and the layout reference are cleared before the fade-out, so an equal item arriving
     * during the fade is queued rather than merged into a leaving banner, and activateRepeatEffect
     * ignores repeats for it.
     */
    private void giftTimeAnimEnd(GiftAnimationItem item, final View layout) {
        item.mShowEnd = true;
        // 标志位置为false
        item.mIsShowing = false;
        item.mLayout = null;
        final GiftAnimationItem mItem = item;
        Animation time_anim = AnimationUtils.loadAnimation(mContext,
                R.anim.time_gift_disapear);
        time_anim.setFillAfter(true);
        layout.startAnimation(time_anim);
        time_anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 激活下一个条礼物播放动画
                activateNextGiftTime(mItem);
                // The view is removed a second after the channel is freed; fillAfter keeps its
                // final animated state until then.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mParentView.removeView(layout);
                    }
                }, 1000);
            }
        });
    }

    /**
     * Game rooms always enter from the right; other rooms follow this from the next banner on.
     */
    public void isFromRight(boolean isFromRight) {
        this.isFromRight = isFromRight;
    }

    /**
     * Read only in the constructor.
     */
    private boolean isLandscape() {
        return mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
