/*
 * Shows gift, VIP/noble-entry and red-bag banners in two stacked slots, "low" and "high", inside a
 * parent RelativeLayout. addAnimationItem is the entry point: it starts a request in a free slot,
 * merges it into an equal banner that is already showing (a combo), or queues it. A gift banner
 * slides in, shows its combo count 400 ms later and pulses it; when the pulse ends it slides out.
 * A VIP banner slides in, holds, then moves out. Both paths end in activateNextGiftTime, which
 * fills the freed slot from the queue. mAnimatingCount, mIsCurrentLow, the two current-item fields
 * and the queue are the shared state, and a main-looper handler delivers the delayed combo checks.
 */
package com.duowan.live.webp.time;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.utils.NobleResUtils;
import com.duowan.live.common.viphead.NobleAvatarView;
import com.duowan.live.common.widget.StrokeTextView;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.common.ui.FrameAnimationImageView;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.DensityUtil;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicInteger;

import app.stream.BadgeConfig;

import bitmap.BitmapLoader;

import util.SafeArrays;
import util.SafeLists;

import image.ImageLoader;

public class GiftTimeManager implements IGiftTimeBase {

    /**
     * addAnimationItem refuses new requests once the queue holds more than 200 entries, so the
     * queue can grow to 201 at most.
     */
    private static final int MAX_QUEUE_SIZE = 200;
    /**
     * Message codes for GiftHandler; clean() removes both kinds from the handler's queue.
     */
    public static final int MSG_SHOW_GIFT_TIME = 2;
    /**
     * Sent by RepeatAnimationListener 300 ms after a combo pulse starts, with the pulsing item as
     * msg.obj.
     */
    public static final int MSG_SHOW_GIFT_REPEATE = 3;

    private static String TAG = "GiftTimeManager";

    /**
     * Chooses the gift banner content (group count and centred background rather than noble icon
     * and gift count) and forces the gift slide-in to come from the right.
     */
    private boolean mIsGameRoom = true;
    private Context mContext = null;
    private Activity mActivity = null;
    /**
     * Held weakly, and every use checks get() for null, so banners are simply not attached or
     * removed once the container has been collected.
     */
    private WeakReference<RelativeLayout> mParentView = null;
    /**
     * Built on the main looper, so the delayed runnables and messages below run on the UI thread
     * alongside the view animations they touch.
     */
    private Handler mHandler = null;

    /**
     * Tells which slot received the latest item or combo. getCurrentItem reads it, and
     * addAnimationItem uses it to put a second, different item into the other slot.
     */
    private boolean mIsCurrentLow = true; // 当前正在播放的是否为低通道

    /**
     * Number of occupied slots, 0, 1 or 2. addAnimationItem raises it when it starts an item, and
     * activateNextGiftTime lowers it when a finishing item gets no successor.
     */
    private AtomicInteger mAnimatingCount = new AtomicInteger();     //正在播放的个数

    /**
     * FIFO of waiting requests. Entries equal to a banner that is showing are absorbed into that
     * banner by the MSG_SHOW_GIFT_REPEATE handling rather than shown again.
     */
    private LinkedList<BannerAnimationInter> mGiftAnimationItemList = new LinkedList<>();

    /**
     * The last item started in each slot. The fields are not cleared when the banner ends, and
     * activateNextGiftTime compares against them by identity.
     */
    private BannerAnimationInter mGiftAnimationItemLow = null;  //正处于显示状态下的低通道实例
    private BannerAnimationInter mGiftAnimationItemHigh = null; //正处于显示状态下的高通道实例

    /**
     * Inflated lazily, once per slot, and reused by every gift banner in that slot until clean()
     * drops them; VIP banners inflate a fresh layout each time.
     */
    private RelativeLayout mGiftTimeLayoutLow = null;  //低通道实例
    private RelativeLayout mGiftTimeLayoutHigh = null; //高通道实例
    //Low通道连击数view
    private LinearLayout mRepeatLayoutLow;
    //Low通道连击数图片数字1
    private ImageView mRepeatIv1Low;
    //Low通道连击数图片数字2
    private ImageView mRepeatIv2Low;
    //Low通道连击数图片数字3
    private ImageView mRepeatIv3Low;
    //高通道连击数view
    private LinearLayout mRepeatLayoutHigh;
    //高通道连击数图片数字1
    private ImageView mRepeatIv1High;
    //高通道连击数图片数字2
    private ImageView mRepeatIv2High;
    //高通道连击数图片数字3
    private ImageView mRepeatIv3High;

    /**
     * Read once in the constructor; setVipTimeLayoutParams uses it to anchor VIP banners at the
     * top in landscape and at the bottom otherwise.
     */
    private boolean mIsLandscape = false;

    /**
     * Set through isFromRight(boolean); it makes gift banners slide in from the right and is
     * passed on to each red-bag stream.
     */
    private boolean isFromRight = false;

    /**
     * showUserInfoDialog later casts owner to FragmentActivity. The context is used for inflation,
     * animations and resources.
     */
    public GiftTimeManager(boolean isGameRoom, RelativeLayout layout, Context context, Activity owner) {
        mIsGameRoom = isGameRoom;
        mParentView = new WeakReference<>(layout);
        mContext = context;
        mActivity = owner;
        mIsLandscape = isLandscape();
        mHandler = new GiftHandler(Looper.getMainLooper());
    }

    /**
     * Receives the deferred work of the banner flow on the main thread.
     */
    public class GiftHandler extends Handler {
        public GiftHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // MSG_SHOW_GIFT_TIME dispatches only gift and VIP items; red-bag items are started
            // directly by sendMsgToShowGiftTime.
            switch (msg.what) {
                case MSG_SHOW_GIFT_TIME:
                    final Object obj = msg.obj;
                    if (obj instanceof GiftAnimationItem) {
                        GiftAnimationItem giftAnimationItem = (GiftAnimationItem) obj;
                        showGiftTime(giftAnimationItem);
                    } else if (obj instanceof DradeVexAnimation) {
                        DradeVexAnimation dradeVexItem = (DradeVexAnimation) obj;
                        showVipTime(dradeVexItem);
                    }
                    break;
                // The combo check: find the first queued request equal to the pulsing item; if an
                // equal item is showing in either slot, hand it that request's count and level,
                // replay its pulse, and drop the request from the queue.
                case MSG_SHOW_GIFT_REPEATE:    // 第一次显示时，延迟300毫秒，开始连击效果
                    final BannerAnimationInter reqitem = (BannerAnimationInter) msg.obj;
                    BannerAnimationInter bannerAnimationInter = null;
                    for (BannerAnimationInter item : mGiftAnimationItemList) {
                        if (item.equals(reqitem)) {
                            bannerAnimationInter = item;
                            break;
                        }
                    }

                    if (bannerAnimationInter != null) {
                        // Returns null unless an equal item is currently showing, so a banner that
                        // has started leaving no longer takes combos here.
                        BannerAnimationInter curAnimationItem = getCurrentItemInSameGroup(bannerAnimationInter);
                        if (curAnimationItem != null && curAnimationItem.mIsShowing && curAnimationItem.mLayout != null) {
                            if (curAnimationItem instanceof GiftAnimationItem && bannerAnimationInter instanceof GiftAnimationItem) {
                                GiftAnimationItem curAnimationGiftItem = (GiftAnimationItem) curAnimationItem;
                                GiftAnimationItem reqGiftAnimationItem = (GiftAnimationItem) bannerAnimationInter;
                                curAnimationGiftItem.mRepeatTimes = reqGiftAnimationItem.mRepeatTimes;
                                boolean isLevelChange = false;
                                // Frames are reloaded only when the level rises. For example,
                                // showing level 2 and queued level 3 sets isLevelChange; queued
                                // level 1 just stores 1 without redrawing.
                                if (curAnimationGiftItem.mGiftLevel < reqGiftAnimationItem.mGiftLevel) {
                                    isLevelChange = true;
                                }
                                curAnimationGiftItem.mGiftLevel = reqGiftAnimationItem.mGiftLevel;

                                activateRepeatEffect(curAnimationGiftItem, isLevelChange);
                            }
                            // Sits outside the gift-type check, so an equal queued entry of any
                            // type is removed once a showing banner matches it.
                            SafeLists.remove(mGiftAnimationItemList, bannerAnimationInter);

                        }

                    }
                    break;
            }
        }
    }

    /**
     * 第一次显示礼物动画
     */
    private void showGiftTime(final GiftAnimationItem mItem) {
        // Each slot's layout is inflated once and attached to the container when that still
        // exists. It has no root at inflation, so addView gives it RelativeLayout params, which
        // setGiftTimeLayoutParams then casts and edits.
        if (mItem.mIsLow) {
            if (mGiftTimeLayoutLow == null) {
                mGiftTimeLayoutLow = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.hyzs_gift_time_camera, null);
                if (mParentView != null && mParentView.get() != null) {
                    mParentView.get().addView(mGiftTimeLayoutLow);
                }
            }
        } else {
            if (mGiftTimeLayoutHigh == null) {
                mGiftTimeLayoutHigh = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.hyzs_gift_time_camera, null);
                if (mParentView != null && mParentView.get() != null) {
                    mParentView.get().addView(mGiftTimeLayoutHigh);
                }
            }
        }
        View layout = mItem.mIsLow ? mGiftTimeLayoutLow : mGiftTimeLayoutHigh;

        mItem.mLayout = layout;
        // Stays false until the slide-in actually starts (TimeViewAnimationListener), so combos
        // arriving in between are queued instead of merged.
        mItem.mIsShowing = false;

        //设置动画 把动画文件夹传过去
        GiftTimeAnimation.giftTimeAnim(layout, mItem.mGiftLevel);
        //set礼物信息,
        GiftTimeAnimation.giftAnim(mIsGameRoom, mItem.mLayout, mItem);
        //位置参数
        setGiftTimeLayoutParams((RelativeLayout) mItem.mLayout, mItem);
        // 扫入扫出动画
        giftViewAnim(mItem.mLayout, mItem);
        // 播放礼物动画
        FrameAnimationImageView mGiftAnim = (FrameAnimationImageView) mItem.mLayout.findViewById(R.id.iv_gift_anim);
        mGiftAnim.startAnimation();
    }

    /**
     * 礼物动画，扫入动画
     */
    private void giftViewAnim(View layout, GiftAnimationItem mItem) {
        // Loads the slide-in from the right for game rooms or when isFromRight is set, otherwise
        // from the left; fill-after keeps the banner at its end position.
        Animation mAnimet;
        if (mIsGameRoom || isFromRight) {
            mAnimet = AnimationUtils.loadAnimation(mContext, R.anim.hyzs_time_gift_from_right_action);
        } else {
            mAnimet = AnimationUtils.loadAnimation(mContext, R.anim.hyzs_time_gift_from_left_action);
        }
        mAnimet.setFillAfter(true);
        layout.startAnimation(mAnimet);
        // The listener is attached right after startAnimation; a view animation begins on the next
        // drawn frame, so its start callback still reaches the listener.
        mAnimet.setAnimationListener(new TimeViewAnimationListener(mItem, layout)); // 进入动画开始后，延迟显示连击图片
    }

    /**
     * 设置礼物动画的位置、参数
     */
    private void setGiftTimeLayoutParams(RelativeLayout layout, GiftAnimationItem item) {
        // Every gift banner is 272 x 39 dp and sits on the container's bottom edge. The low slot
        // sits 10 dp up (20 dp with a navigation bar) and the high slot 60 dp (70 dp), so the high
        // banner always sits 50 dp above the low one.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        params.width = DensityUtil.dip2px(ArkValue.gContext, 272);
        params.height = DensityUtil.dip2px(ArkValue.gContext, 39);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (item.mIsLow) {
            if (GiftTimeAnimation.hasNavBar(mContext)) {
                params.bottomMargin = DensityUtil.dip2px(ArkValue.gContext, 20);
            } else {
                params.bottomMargin = DensityUtil.dip2px(ArkValue.gContext, 10);
            }
        } else {
            if (GiftTimeAnimation.hasNavBar(mContext)) {
                params.bottomMargin = DensityUtil.dip2px(ArkValue.gContext, 70);
            } else {
                params.bottomMargin = DensityUtil.dip2px(ArkValue.gContext, 60);
            }
        }
        layout.setLayoutParams(params);

        // When the item carries no positive noble level, the level is taken from BadgeConfig for
        // the sender; it feeds both the noble icon and the user card.
        int level = item.mNobleLevel;
        if (level <= 0) {
            level = BadgeConfig.getVipBarCount(item.mSenderUid);
        }

        // Game rooms show the per-group count and centre the background image. Other rooms show
        // the noble icon, hidden when no resource id above zero exists for the level, and the
        // plain gift count.
        if (mIsGameRoom) {
            TextView count = (TextView) layout.findViewById(R.id.tv_time_send_number);
            count.setText(String.valueOf(item.mGiftCountByGroup));

            ImageView background = (ImageView) layout.findViewById(R.id.iv_gift_time_bg);
            RelativeLayout.LayoutParams backgroundLayoutParams = (RelativeLayout.LayoutParams) background.getLayoutParams();
            backgroundLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            background.setLayoutParams(backgroundLayoutParams);

        } else {
            ImageView mNobleIcon = (ImageView) layout.findViewById(R.id.iv_noble_title);
            int iconId = NobleResUtils.getNobleIconRes(level);
            if(iconId>0){
                mNobleIcon.setImageResource(iconId);
                mNobleIcon.setVisibility(View.VISIBLE);
            } else {
                mNobleIcon.setVisibility(View.GONE);
            }

            StrokeTextView count = (StrokeTextView) layout.findViewById(R.id.tv_gift_count);
            count.setText(String.valueOf(item.mGiftCount));

        }

        TextView name = (TextView) layout.findViewById(R.id.tv_time_name);
        name.setText(item.mSenderNick);
        // Captured as a final local so the click listener below can pass the derived level to the
        // user card.
        final int nobleLevel = level;

        //设置点击事件
        name.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // 用户信息卡片
                showUserInfoDialog(item.mSenderUid, item.mSenderNick, item.mSenderAvatar, nobleLevel);
            }
        });

    }

    /**
     * 显示连击图片——立刻显示连击number
     */
    private void addRepeatView(GiftAnimationItem mItem, View layout) {
        // Shows the current combo digits at once, before the pulse animation starts.
        updateRepeatView((LinearLayout) layout.findViewById(R.id.ll_gift_time_repeat_number), mItem);
    }

    /**
     * 显示礼物连击效果——连击次数大小的渐变动画及缩小变淡消失
     */
    private void giftRepeatSend(final GiftAnimationItem mItem, final View layout) {
        // Each call restarts the pulse on the digit row. Its listener schedules the 300 ms combo
        // check when the pulse starts and begins the slide-out when it ends, so every new combo
        // keeps the banner on screen longer.
        LinearLayout repeatLayout = (LinearLayout) layout.findViewById(R.id.ll_gift_time_repeat_number);
        Animation mAnimet = AnimationUtils.loadAnimation(mContext, R.anim.hyzs_time_gift_repeat_action);
        mAnimet.setFillAfter(true);
        mAnimet.setAnimationListener(new RepeatAnimationListener(mItem, layout));
        repeatLayout.startAnimation(mAnimet);
    }

    /**
     * 更新当前礼物连击的数字
     */
    public void updateRepeatView(LinearLayout repeatLayout, GiftAnimationItem mItem) {

        // On the first call for a slot, the three-digit row is inflated into the given container
        // and its image views are cached. Later calls reuse them, which holds because the slot
        // layout itself is reused; clean() nulls the containers so they are rebuilt.
        int repeatTimes = mItem.mRepeatTimes;
        ImageView repeatIv1;
        ImageView repeatIv2;
        ImageView repeatIv3;
        if (mItem.mIsLow) {
            if (mRepeatLayoutLow == null) {
                mRepeatLayoutLow = repeatLayout;
                LayoutInflater mInflate = LayoutInflater.from(repeatLayout.getContext());
                LinearLayout mLayout = (LinearLayout) mInflate.inflate(R.layout.hyzs_gift_time_item_num_repeat, mRepeatLayoutLow);
                mRepeatIv1Low = (ImageView) mLayout.findViewById(R.id.iv_1);
                mRepeatIv2Low = (ImageView) mLayout.findViewById(R.id.iv_2);
                mRepeatIv3Low = (ImageView) mLayout.findViewById(R.id.iv_3);
            }
            repeatIv1 = mRepeatIv1Low;
            repeatIv2 = mRepeatIv2Low;
            repeatIv3 = mRepeatIv3Low;
        } else {
            if (mRepeatLayoutHigh == null) {
                mRepeatLayoutHigh = repeatLayout;
                LayoutInflater mInflate = LayoutInflater.from(repeatLayout.getContext());
                LinearLayout mLayout = (LinearLayout) mInflate.inflate(R.layout.hyzs_gift_time_item_num_repeat, mRepeatLayoutHigh);
                mRepeatIv1High = (ImageView) mLayout.findViewById(R.id.iv_1);
                mRepeatIv2High = (ImageView) mLayout.findViewById(R.id.iv_2);
                mRepeatIv3High = (ImageView) mLayout.findViewById(R.id.iv_3);
            }
            repeatIv1 = mRepeatIv1High;
            repeatIv2 = mRepeatIv2High;
            repeatIv3 = mRepeatIv3High;
        }

        L.debug(TAG, "updateRepeatView: " + repeatTimes);
        // Shows the last three decimal digits, one image each, hiding unused places. For example,
        // 123 shows 1,2,3; 45 shows 4,5 with the third hidden; 7 shows 7 only; 1234 shows 2,3,4
        // because 1234/100%10 is 2. A count of 0 or less leaves the images unchanged.
        if (repeatTimes >= 100) {
            int bit_100 = repeatTimes / 100 % 10;
            int bit_10 = repeatTimes / 10 % 10;
            int bit_1 = repeatTimes % 10;
            repeatIv1.setImageResource(SafeArrays.getInt(GiftTimeAnimation.mNumberList, bit_100, 0));
            repeatIv2.setImageResource(SafeArrays.getInt(GiftTimeAnimation.mNumberList, bit_10, 0));
            repeatIv3.setImageResource(SafeArrays.getInt(GiftTimeAnimation.mNumberList, bit_1, 0));
            repeatIv1.setVisibility(View.VISIBLE);
            repeatIv2.setVisibility(View.VISIBLE);
            repeatIv3.setVisibility(View.VISIBLE);
        } else if (repeatTimes >= 10) {
            int bit_10 = repeatTimes / 10 % 10;
            int bit_1 = repeatTimes % 10;
            repeatIv1.setImageResource(SafeArrays.getInt(GiftTimeAnimation.mNumberList, bit_10, 0));
            repeatIv2.setImageResource(SafeArrays.getInt(GiftTimeAnimation.mNumberList, bit_1, 0));
            repeatIv1.setVisibility(View.VISIBLE);
            repeatIv2.setVisibility(View.VISIBLE);
            repeatIv3.setVisibility(View.INVISIBLE);
        } else if (repeatTimes >= 1) {
            int bit_1 = repeatTimes % 10;
            repeatIv1.setImageResource(SafeArrays.getInt(GiftTimeAnimation.mNumberList, bit_1, 0));
            repeatIv1.setVisibility(View.VISIBLE);
            repeatIv2.setVisibility(View.INVISIBLE);
            repeatIv3.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Drives the first appearance of a gift banner from its slide-in animation.
     */
    public class TimeViewAnimationListener implements Animation.AnimationListener {
        private GiftAnimationItem mItem;
        private View mLayout;

        public TimeViewAnimationListener(GiftAnimationItem mItem, View layout) {
            this.mItem = mItem;
            this.mLayout = layout;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
            // From here on, addAnimationItem and the combo message may merge equal requests into
            // this item.
            this.mItem.mIsShowing = true;

            //第一次显示，延迟显示连击图片
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Runs 400 ms after the slide-in starts: first fills the digits, then starts
                    // the pulse whose end leads to the slide-out.
                    addRepeatView(mItem, mLayout);
                    giftRepeatSend(mItem, mLayout);

                }
            }, 400);
        }

    }

    /**
     * Ties the combo pulse to the queue check at its start and to the slide-out at its end.
     */
    public class RepeatAnimationListener implements Animation.AnimationListener {
        private GiftAnimationItem mItem;
        private View mLayout;

        public RepeatAnimationListener(GiftAnimationItem item, View layout) {
            this.mItem = item;
            this.mLayout = layout;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            giftTimeAnimEnd(mItem, mLayout);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {

            //延迟检查队列中同组礼物的连击
            Message mGiftMsg = new Message();
            mGiftMsg.what = MSG_SHOW_GIFT_REPEATE;
            mGiftMsg.obj = mItem;
            // Gives requests queued during the first 300 ms of the pulse a chance to be merged
            // into this banner.
            mHandler.sendMessageDelayed(mGiftMsg, 300);
        }

    }

    /**
     * 连击动画完成后，动画底板扫出
     */
    private void giftTimeAnimEnd(final GiftAnimationItem mItem, final View layout) {
        // Marks the item finished and clears mLayout, so activateRepeatEffect returns early for it
        // and later combos for it are queued instead.
        mItem.mShowEnd = true;
        mItem.mIsShowing = false;
        mItem.mLayout = null;
        Animation mItemAnim = AnimationUtils.loadAnimation(mContext, R.anim.hyzs_time_gift_disapear);
        mItemAnim.setFillAfter(true);
        layout.startAnimation(mItemAnim);
        mItemAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The next item is promoted when the disappear animation ends. The slot layout is
                // hidden 1 s later but stays attached, because the slot reuses it.
                activateNextGiftTime(mItem);
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        layout.setVisibility(View.INVISIBLE);
                    }
                }, 1000);
            }
        });
    }

    /**
     * Puts the item in the low slot, records it as the low current item, makes low the current
     * slot and draws it straight away. A null request does nothing.
     */
    private void showInLowChannel(BannerAnimationInter reqItem) {
        if (reqItem == null) {
            return;
        }

        reqItem.mIsLow = true;
        mGiftAnimationItemLow = reqItem;

        mIsCurrentLow = true;

        sendMsgToShowGiftTime(reqItem);
    }

    /**
     * Mirror of showInLowChannel for the high slot.
     */
    private void showInHighChannel(BannerAnimationInter reqItem) {
        reqItem.mIsLow = false;
        mGiftAnimationItemHigh = reqItem;

        mIsCurrentLow = false;

        sendMsgToShowGiftTime(reqItem);
    }

    /**
     * Despite its name, draws the item synchronously by its runtime type, without the handler; any
     * other type draws nothing.
     */
    private void sendMsgToShowGiftTime(BannerAnimationInter giftAnimationItem) {
        if (giftAnimationItem instanceof GiftAnimationItem) {
            showGiftTime((GiftAnimationItem) giftAnimationItem);
        } else if (giftAnimationItem instanceof DradeVexAnimation) {
            showVipTime((DradeVexAnimation) giftAnimationItem);
        } else if (giftAnimationItem instanceof RedBagItem) {
            showRedBagTime((RedBagItem) giftAnimationItem);
        }
    }

    private void showRedBagTime(RedBagItem giftAnimationItem) {
        // Red-bag banners are handed to a RedBagStream built on the container, starting with no
        // delay.
        RedBagStream redBagStream = new RedBagStream(mContext,mParentView.get(),giftAnimationItem);
        redBagStream.setIsFromRight(isFromRight);
        redBagStream.start(0);
    }

    /**
     * Every VIP banner gets a fresh layout. New-noble items use the noble banner and fill it only
     * when isNoble(). Other items use the entry banner with avatar (a default drawable when the
     * URL is empty), noble frame and a user-card click. High nobles then get an asset background
     * and the noble icon; otherwise top-3 weekly rankers get the weekly background and rank logo.
     */
    private void showVipTime(final DradeVexAnimation item) {
        RelativeLayout layout;
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        if (item.mIsNewNoble) {
            layout = (RelativeLayout) mInflater.inflate(R.layout.hyzs_new_noble_banner, null);
            if (item.isNoble()) {
                ImageView bg = (ImageView) layout.findViewById(R.id.iv_gift_time_bg);
                bg.setImageResource(NobleResUtils.getNobleBgRes(item.mNobleLevel));
                ImageView icon = (ImageView) layout.findViewById(R.id.iv_noble_icon);
                icon.setImageResource(NobleResUtils.getNobleIconRes(item.mNobleLevel));
                TextView nick = (TextView) layout.findViewById(R.id.tv_time_name);
                nick.setTextColor(ArkValue.gContext.getResources().getColor(NobleResUtils.getNobleColor(item.mNobleLevel)));
                nick.setText(item.mNickName);
                TextView nobleName = (TextView) layout.findViewById(R.id.tv_noble_name);
                String buff = ArkValue.gContext.getResources().getString(item.isOpenFlag()?R.string.hyzs_become:R.string.hyzs_renewals);
                buff += " " + ArkValue.gContext.getResources().getString(NobleResUtils.getNobleNameRes(item.mNobleLevel));
                nobleName.setText(buff);
            }
        } else {
            layout = (RelativeLayout) mInflater.inflate(R.layout.hyzs_vip_enter_banner, null);
            NobleAvatarView avatarCacheIcon = (NobleAvatarView) layout.findViewById(R.id.iv_time_avatar);
            if (FP.isTextEmpty(item.mAvatar)) {
                avatarCacheIcon.getAvatarImageView().setImageResource(R.drawable.hyzs_pitaya_new_user_default_img);
            } else {
                ImageLoader.loadImage(avatarCacheIcon.getAvatarImageView(), item.mAvatar);
            }
            // 贵族
            avatarCacheIcon.setNobleLevel(item.mNobleLevel);
            avatarCacheIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 用户信息卡片
                    showUserInfoDialog(item.mUid, item.mNickName, item.mAvatar, item.mNobleLevel);
                }
            });
            // High noble is checked first, so a user who is both shows the noble text first; the
            // weekly text is swapped in after the hold (see onAnimationEnd below).
            if (item.isHighNoble()) {
                ImageView topBg = (ImageView) layout.findViewById(R.id.iv_gift_time_bg);
                topBg.setImageBitmap(BitmapLoader.decodeAsset(ArkValue.gContext, "noble/enter_noble_bg_" + item.mNobleLevel + ".png"));
                TextView nick = (TextView) layout.findViewById(R.id.tv_time_name);
                nick.setTextColor(ArkValue.gContext.getResources().getColor(NobleResUtils.getNobleColor(item.mNobleLevel)));
                nick.setText(item.mNickName);
                TextView enterText = (TextView) layout.findViewById(R.id.tv_time_enter);
                enterText.setText(R.string.hyzs_noble_enter_text);
                ImageView enterImage = (ImageView) layout.findViewById(R.id.iv_vip_logo);
                enterImage.setImageResource(NobleResUtils.getNobleIconRes(item.mNobleLevel));
            } else if (item.isTop3WeekRanker()) {
                ImageView topBg = (ImageView) layout.findViewById(R.id.iv_gift_time_bg);
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inDensity = DisplayMetrics.DENSITY_XHIGH;
                topBg.setImageBitmap(BitmapLoader.decodeAsset(mContext, "hyzs/props/hyzs_enter_week_bg.png", opts));
                TextView nick = (TextView) layout.findViewById(R.id.tv_time_name);
                nick.setTextColor(ArkValue.gContext.getResources().getColor(R.color.hyzs_week_rank_nick_color));
                nick.setText(item.mNickName);
                TextView enterText = (TextView) layout.findViewById(R.id.tv_time_enter);
                enterText.setText(R.string.hyzs_week_enter_text);
                ImageView enterImage = (ImageView) layout.findViewById(R.id.iv_vip_logo);
                enterImage.setImageResource(NobleResUtils.getWeekLogoRes(item.mWeekRank));
            }
        }
        // mLayout is set before attaching; mIsShowing turns true only when the slide-in animator
        // starts.
        item.mLayout = layout;
        item.mIsShowing = false;

        if (mParentView != null && mParentView.get() != null) {
            mParentView.get().addView(layout);
        }
        setVipTimeLayoutParams(layout, item);

        // Slides from 296 dp left of the container's edge to x = 0 in 400 ms. The second animator
        // goes from 0 to 0 over 2000 ms and only serves as a 2 s hold before leaving.
        ObjectAnimator showAnimator = ObjectAnimator.ofFloat(layout, "x", -DisplayUtil.dpToPx(296), 0);
        showAnimator.setDuration(400);
        ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(layout, "x", 0);
        hideAnimator.setDuration(2000);
        final AnimatorSet animator = new AnimatorSet();
        animator.playSequentially(showAnimator, hideAnimator);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                item.mIsShowing = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A non-new-noble high noble who is also a top-3 weekly ranker switches to the
                // weekly text and logo after the hold, pulses the number row, and moves out when
                // that pulse ends; every other VIP banner moves out at once.
                if(!item.mIsNewNoble && item.isHighNoble() && item.isTop3WeekRanker()){
                    TextView enterText = (TextView) layout.findViewById(R.id.tv_time_enter);
                    enterText.setText(R.string.hyzs_week_enter_text);
                    ImageView enterImage = (ImageView) layout.findViewById(R.id.iv_vip_logo);
                    enterImage.setImageResource(NobleResUtils.getWeekLogoRes(item.mWeekRank));
                    LinearLayout repeatLayout = (LinearLayout) layout.findViewById(R.id.ll_gift_time_repeat_number);
                    final Animation mAnimet = AnimationUtils.loadAnimation(ArkValue.gContext, R.anim.hyzs_time_gift_noble_repeat_action);
                    mAnimet.setFillAfter(true);
                    mAnimet.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            startMoveOutVipTime(layout, item);
                        }
                    });
                    repeatLayout.startAnimation(mAnimet);
                }else{
                    startMoveOutVipTime(layout, item);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    private void startMoveOutVipTime(final RelativeLayout layout, final DradeVexAnimation item){
        // Moves the banner from x = 0 to 320 dp in 200 ms. It then hides it, clears the item's
        // state, promotes the next queued item, and removes the view from the container 1 s later.
        ObjectAnimator outAnimator = ObjectAnimator.ofFloat(layout, "x", 0, DisplayUtil.dpToPx(320));
        outAnimator.setDuration(200);
        outAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                layout.setVisibility(View.GONE);
                item.mIsShowing = false;
                item.mLayout = null;
                activateNextGiftTime(item);

                //延迟移除layout
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mParentView != null && mParentView.get() != null) {
                            mParentView.get().removeView(layout);
                        }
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
        outAnimator.start();
    }

    private void setVipTimeLayoutParams(RelativeLayout layout, DradeVexAnimation item) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        // VIP banners span the full width. In landscape they hang from the top: 10 dp for the low
        // slot, 65 dp for the high one. Otherwise they sit on the bottom: low at 10 dp (20 dp with
        // a navigation bar), high at 65 dp (75 dp).
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        if (mIsLandscape) {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        if (item.mIsLow) {
            if (mIsLandscape) {
                params.topMargin = DensityUtil.dip2px(ArkValue.gContext, 10);
            } else {
                if (GiftTimeAnimation.hasNavBar(mContext)) {
                    params.bottomMargin = DensityUtil.dip2px(ArkValue.gContext, 20);
                } else {
                    params.bottomMargin = DensityUtil.dip2px(ArkValue.gContext, 10);
                }
            }
        } else {
            if (mIsLandscape) {
                params.topMargin = DensityUtil.dip2px(ArkValue.gContext, 65);
            } else {
                if (GiftTimeAnimation.hasNavBar(mContext)) {
                    params.bottomMargin = DensityUtil.dip2px(ArkValue.gContext, 75);
                } else {
                    params.bottomMargin = DensityUtil.dip2px(ArkValue.gContext, 65);
                }
            }
        }

        layout.setLayoutParams(params);
    }


    /**
     * 默认为游戏房间送礼刷新判断
     */
    @Override
    public void addAnimationItem(final BannerAnimationInter reqItem) {
        // 礼物列表过多时，丢弃动画展示

        if (mGiftAnimationItemList.size() > MAX_QUEUE_SIZE) {
            // This check runs first, so a refused request is lost even if it could have started in
            // a free slot or merged into a showing banner.
            return;
        }

        // With no slot busy, the request always starts in the low slot.
        if (mAnimatingCount.get() == 0) { //  当前没有那个通道正在播放

            //设置为低通道
            showInLowChannel(reqItem);

            mAnimatingCount.set(1);

        } else if (mAnimatingCount.get() == 1) {  //当前有一个通道正在播放动画或者准备播放动画

            // If an equal request is already waiting, this one queues behind it, so combos stay in
            // arrival order.
            if (containsItemInSameGroup(reqItem)) {   //是否处于排队中
                SafeLists.add(mGiftAnimationItemList, reqItem);
            } else {
                // With one slot busy, getCurrentItem returns the item in that slot, as chosen by
                // mIsCurrentLow.
                BannerAnimationInter currentAnimationItem = getCurrentItem();

                // An equal item that is showing absorbs the request as a combo. An equal item
                // still before its slide-in makes the request wait in the queue. An equal non-gift
                // item that is showing drops the request.
                if (currentAnimationItem != null && currentAnimationItem.equals(reqItem)) {
                    //是否为同一个人同一个礼物
                    if (currentAnimationItem.mIsShowing) {
                        if (currentAnimationItem instanceof GiftAnimationItem && reqItem instanceof GiftAnimationItem) {
                            GiftAnimationItem currentAnimationGiftItem = (GiftAnimationItem) currentAnimationItem;
                            GiftAnimationItem reqGiftItem = (GiftAnimationItem) reqItem;
                            currentAnimationGiftItem.mRepeatTimes = reqGiftItem.mRepeatTimes;   //刷新现在正在显示的动画底板
                            boolean isLevelChange = false;
                            if (currentAnimationGiftItem.mGiftLevel < reqGiftItem.mGiftLevel) {
                                isLevelChange = true;
                            }
                            currentAnimationGiftItem.mGiftLevel = reqGiftItem.mGiftLevel;

                            activateRepeatEffect(currentAnimationGiftItem, isLevelChange);
                        }
                    } else {
                        SafeLists.add(mGiftAnimationItemList, reqItem);
                    }

                } else {
                    // A different item takes the other slot; for example, low busy (mIsCurrentLow
                    // true) starts the request in high.
                    if (mIsCurrentLow) {
                        showInHighChannel(reqItem);
                    } else {
                        showInLowChannel(reqItem);
                    }

                    mAnimatingCount.set(2);
                }
            }

        } else {   //当前两个通道都在播放动画或者准备播放动画
            if (containsItemInSameGroup(reqItem)) {   //是否处于排队中
                SafeLists.add(mGiftAnimationItemList, reqItem);
            } else {
                // With both slots busy, either slot's showing item may absorb an equal request;
                // anything else queues until a slot frees.
                BannerAnimationInter currentAnimationItem = getCurrentItemInSameGroup(reqItem);
                //是否一致处于展示的过程中
                if (currentAnimationItem != null && currentAnimationItem.mIsShowing) {
                    if (currentAnimationItem instanceof GiftAnimationItem && reqItem instanceof GiftAnimationItem) {
                        GiftAnimationItem currentAnimationGiftItem = (GiftAnimationItem) currentAnimationItem;
                        GiftAnimationItem reqGiftItem = (GiftAnimationItem) reqItem;
                        currentAnimationGiftItem.mRepeatTimes = reqGiftItem.mRepeatTimes;
                        boolean isLevelChange = false;
                        if (currentAnimationGiftItem.mGiftLevel < reqGiftItem.mGiftLevel) {
                            isLevelChange = true;
                        }
                        currentAnimationGiftItem.mGiftLevel = reqGiftItem.mGiftLevel;

                        activateRepeatEffect(currentAnimationGiftItem, isLevelChange);
                    }

                } else {
                    SafeLists.add(mGiftAnimationItemList, reqItem);
                }
            }
        }
    }

    /**
     * 根据连击次数和等级变化，选择当前信息底板怎么播放连击动画
     */
    private void activateRepeatEffect(GiftAnimationItem item, boolean isLevelChange) {
        // Returns early once the banner has begun leaving (mLayout cleared). Otherwise marks the
        // item's slot as current, reloads level frames only on a rise, updates the digits and
        // restarts the pulse, which postpones the slide-out.
        final View layout = item.mLayout;
        if (layout == null) {
            return;
        }
        mIsCurrentLow = item.mIsLow;

        if (isLevelChange) {
            //设置动画 把动画文件夹传过去
            GiftTimeAnimation.giftTimeAnim(layout, item.mGiftLevel);
        }
        //动画效果
        addRepeatView(item, item.mLayout);
        giftRepeatSend(item, item.mLayout);
    }

    /**
     * Linear scan using equals, the same match that merges combos.
     */
    private boolean containsItemInSameGroup(BannerAnimationInter item) {
        for (BannerAnimationInter curItem : mGiftAnimationItemList) {
            if (curItem.equals(item)) {
                return true;
            }
        }
        return false;
    }

    private BannerAnimationInter getCurrentItem() {
        if (mIsCurrentLow) {
            return mGiftAnimationItemLow;
        } else {
            return mGiftAnimationItemHigh;
        }
    }

    private BannerAnimationInter getCurrentItemInSameGroup(BannerAnimationInter item) {
        // Only showing items qualify, and high is checked before low when both match.
        if (mGiftAnimationItemHigh != null && mGiftAnimationItemHigh.equals(item) && mGiftAnimationItemHigh.mIsShowing) {
            return mGiftAnimationItemHigh;
        } else if (mGiftAnimationItemLow != null && mGiftAnimationItemLow.equals(item) && mGiftAnimationItemLow.mIsShowing) {
            return mGiftAnimationItemLow;
        }

        return null;
    }

    private void activateNextGiftTime(BannerAnimationInter item) {
        // Ignores items that no longer occupy either slot, compared by identity.
        if (item != mGiftAnimationItemLow && item != mGiftAnimationItemHigh) {
            return;
        }
        if (mGiftAnimationItemList.size() > 0) {
            // With one busy slot, the queue head always starts in the low slot, whichever slot
            // finished, and the count stays 1.
            if (mAnimatingCount.get() == 1) {
                BannerAnimationInter curAnimationItem = mGiftAnimationItemList.getFirst();
                mGiftAnimationItemList.removeFirst();
                showInLowChannel(curAnimationItem);
            } else {
                // With two busy slots, the first queued request not equal to the other slot's item
                // takes the freed slot, so equal items never run in both slots at once.
                BannerAnimationInter curitem = item.mIsLow ? mGiftAnimationItemHigh : mGiftAnimationItemLow;
                //激活队列下一个礼物
                for (BannerAnimationInter mNextItem : mGiftAnimationItemList) {
                    if (!mNextItem.equals(curitem)) {
                        //移除对应item
                        SafeLists.remove(mGiftAnimationItemList, mNextItem);
                        showInSameChannel(mNextItem, item);
                        return;
                    }
                }
                // Reached when every queued request equals the other slot's item. Those requests
                // stay queued for that banner's combo check, the other slot becomes current, and
                // the count drops to 1.
                mIsCurrentLow = !item.mIsLow;
                mAnimatingCount.set(mAnimatingCount.get() - 1);
            }

        } else {
            // Queue empty: the count drops by one. When both slots were busy, the slot still
            // showing becomes current.
            if (mAnimatingCount.get() == 2) {
                mIsCurrentLow = !item.mIsLow;
            }
            mAnimatingCount.set(mAnimatingCount.get() - 1);
        }
    }

    /**
     * Reuses the finishing item's slot, so its position on screen stays stable.
     */
    private void showInSameChannel(BannerAnimationInter mNextItem, BannerAnimationInter item) {
        if (item.mIsLow) {
            showInLowChannel(mNextItem);
        } else {
            showInHighChannel(mNextItem);
        }
    }

    @Override
    public void clean() {
        // Drops pending handler messages, empties the queue and resets the count to zero. It
        // removes every child of the container, including VIP and red-bag banners, and forgets
        // both slots' items and layouts, so the next gift re-inflates its slot and digit row.
        mHandler.removeMessages(MSG_SHOW_GIFT_TIME);
        mHandler.removeMessages(MSG_SHOW_GIFT_REPEATE);
        SafeLists.clear(mGiftAnimationItemList);
        mAnimatingCount.set(0);
        if (mParentView != null && mParentView.get() != null) {
            mParentView.get().removeAllViews();
        }

        mGiftAnimationItemHigh = null;
        mGiftAnimationItemLow = null;
        mGiftTimeLayoutLow = null;
        mGiftTimeLayoutHigh = null;
        mRepeatLayoutLow = null;
        mRepeatLayoutHigh = null;
    }

    private boolean isLandscape() {
        // Reads the orientation from the context's current configuration.
        return mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void isFromRight(boolean isFromRight) {
        this.isFromRight = isFromRight;
    }

    /**
     * Does nothing when no activity was given. Otherwise it casts the activity to FragmentActivity
     * and asks the UserApi callback to show the user card in that activity's support fragment
     * manager.
     */
    public void showUserInfoDialog(long nUserId, String szUserNickName, String szUserAvatarUrl, int nobleLevel) {
        if(this.mActivity == null){
            return;
        }
        FragmentActivity owner = (FragmentActivity) mActivity;
        FragmentManager fm = owner.getSupportFragmentManager();
        UserApi.getUserCallback().showUserInfoDialog(fm, nUserId, szUserNickName, szUserAvatarUrl, nobleLevel);
    }
}
