/*
 * Shows one gift banner slot: level-based background and outline colour, sender avatar and noble
 * level, both nicknames, and digit images for count and group. startAnimation(item) fills these
 * in, then chains three view animations: a slide-in on the whole view, a repeat animation on the
 * group layout, and a timeout animation on the whole view. When the timeout stage ends, the view
 * hides itself, clears its running flag and calls Listener.onEnd so the owner can hand it the next
 * item. The running flag lets only one item play at a time.
 */
package com.duowan.kiwi.webp.time;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.live.common.viphead.NobleAvatarView;
import com.dallevex.live.props.R;
import com.dallevex.live.utils.StringUtils2;

/**
 * GiftStreamContainerView is a data and animation view, which play a stream gift animation at a time.
 */
public class GiftStreamContainerView extends RelativeLayout {

    public static final String TAG = "GiftStreamContainerView";

    /**
     * Four digit slots per number. Values above 9999 show only their last four digits, for example
     * 12345 shows as 2345.
     */
    private static final int MAX_SIZE = 4;

    /**
     * Indexed by digit value 0 to 9 and used for the gift count row.
     */
    private static final int[] GIFT_COUNT_NUMBERS = {
            R.drawable.voice_gift_count_number_0,
            R.drawable.voice_gift_count_number_1,
            R.drawable.voice_gift_count_number_2,
            R.drawable.voice_gift_count_number_3,
            R.drawable.voice_gift_count_number_4,
            R.drawable.voice_gift_count_number_5,
            R.drawable.voice_gift_count_number_6,
            R.drawable.voice_gift_count_number_7,
            R.drawable.voice_gift_count_number_8,
            R.drawable.voice_gift_count_number_9
    };

    /**
     * Same digit indexing as the count table, used for the group row.
     */
    private static final int[] GIFT_GROUP_NUMBERS = {
            R.drawable.voice_gift_group_number_0,
            R.drawable.voice_gift_group_number_1,
            R.drawable.voice_gift_group_number_2,
            R.drawable.voice_gift_group_number_3,
            R.drawable.voice_gift_group_number_4,
            R.drawable.voice_gift_group_number_5,
            R.drawable.voice_gift_group_number_6,
            R.drawable.voice_gift_group_number_7,
            R.drawable.voice_gift_group_number_8,
            R.drawable.voice_gift_group_number_9
    };

    private ImageView mIvBackground;
    private NobleAvatarView mSenderAvatar;
    private TextView      mTvSenderNick;
    private TextView      mTvReceiverNick;
    private ImageView     mIvGiftIcon;
    private LinearLayout  mLlGiftCount;
    /**
     * Slot 0 is the leftmost digit, filled in initViews from the ids ending _0 to _3.
     */
    private ImageView[]   mIvGiftCountArr = new ImageView[MAX_SIZE];
    private LinearLayout  mLlGiftGroup;
    private ImageView[]   mIvGiftGroupArr = new ImageView[MAX_SIZE];

    private Animation mRightAnim;
    private Animation mRepeatAnim;
    private Animation mTimeoutAnim;

    private Handler mHandler;
    private Listener mListener;

    /**
     * Set true in startAnimation(item). Cleared only when the timeout animation ends, so it stays
     * true through all three stages.
     */
    private boolean isAnimRunning = false;
    /**
     * Kept so startRepeatAnimation can read the count after the slide-in finishes.
     */
    private GiftAnimationItem giftData;

    public interface Listener {
        void onEnd();
    }

    public GiftStreamContainerView(Context context) {
        super(context);
        init(context);
    }

    public GiftStreamContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GiftStreamContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    protected void init(Context context) {
        // In the layout editor nothing is inflated, and all view and animation fields stay null.
        if (isInEditMode()) {
            return;
        }

        LayoutInflater.from(context).inflate(R.layout.gift_time_view, this, true);
        initViews(context);

        // getHandler() returns null before the view is attached to a window. In that case a
        // Handler is bound to the constructing thread's Looper.
        mHandler = getHandler();
        if (mHandler == null) {
            mHandler = new Handler();
        }

        initAnimation(context);

    }

    /**
     * Each stage uses fillAfter so the view keeps its end transform until the next stage starts.
     * The listeners chain slide-in, then repeat, then timeout.
     */
    protected void initAnimation(Context context) {
        Log.e("--------------------","initAnimation");
        mRightAnim = AnimationUtils.loadAnimation(context, R.anim.time_gift_from_right_action);
        mRightAnim.setFillAfter(true);
        mRightAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The slide-in finishing triggers the group-count stage.
                startRepeatAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        mRepeatAnim = AnimationUtils.loadAnimation(context, R.anim.time_gift_repeat_action);
        mRepeatAnim.setFillAfter(true);
        mRepeatAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The repeat stage finishing triggers the disappear stage.
                startTimeoutAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        mTimeoutAnim = AnimationUtils.loadAnimation(context, R.anim.voice_time_gift_disapear);
        mTimeoutAnim.setFillAfter(true);
        mTimeoutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The flag is cleared before onEnd, so the container's chooseAnimationToStart sees
                // this view as free and can start a queued item on it at once.
                setVisible(false);
                isAnimRunning = false;
                if(mListener != null) {
                    mListener.onEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Shows a new gift and starts its animation, unless one is already running.
     * @param item new gift info, which use for show.
     */
    public void startAnimation(GiftAnimationItem item) {
        // A second item offered while one is playing is ignored, not queued. The caller must check
        // isAnimationRunning first.
        if (isAnimRunning) {
            return;
        }
        isAnimRunning = true;

        // Content is updated before the view is made visible, so the previous gift does not flash.
        giftData = item;
        updateStream(giftData);
        setVisible(true);
        // This calls the View.startAnimation(Animation) overload, not this method again.
        startAnimation(mRightAnim);
    }

    /**
     *
     * @return boolean animation is running.
     */
    public boolean isAnimationRunning() {
        return isAnimRunning;
    }

    /**
     * Start reset gift count number animation.
     */
    protected void startRepeatAnimation() {
        // The group digits stay hidden until this stage: updateStream sets them to 0, which hides
        // every slot.
        updateGroup(giftData.mGiftCount);
        // Only the group layout animates here, not the whole banner.
        groupView().startAnimation(mRepeatAnim);
    }

    /**
     * Start time out animation for this item will disappear, from view.
     */
    protected void startTimeoutAnimation() {
        // Runs on the whole view. Its end listener hides the view and notifies the listener.
        startAnimation(mTimeoutAnim);
    }

    private void initViews(Context context) {
        mIvBackground = (ImageView) findViewById(R.id.iv_background);
        mSenderAvatar = (NobleAvatarView) findViewById(R.id.nav_avatar);
        mTvSenderNick = (TextView) findViewById(R.id.tv_sender_nick);
        mTvReceiverNick = (TextView) findViewById(R.id.tv_receiver_nick);
        mIvGiftIcon = (ImageView) findViewById(R.id.iv_gift_icon);

        mLlGiftCount = (LinearLayout) findViewById(R.id.ll_gift_count);
        mIvGiftCountArr[0] = (ImageView) mLlGiftCount.findViewById(R.id.iv_gift_count_0);
        mIvGiftCountArr[1] = (ImageView) mLlGiftCount.findViewById(R.id.iv_gift_count_1);
        mIvGiftCountArr[2] = (ImageView) mLlGiftCount.findViewById(R.id.iv_gift_count_2);
        mIvGiftCountArr[3] = (ImageView) mLlGiftCount.findViewById(R.id.iv_gift_count_3);

        mLlGiftGroup = (LinearLayout) findViewById(R.id.ll_gift_group);
        mIvGiftGroupArr[0] = (ImageView) mLlGiftGroup.findViewById(R.id.iv_gift_group_0);
        mIvGiftGroupArr[1] = (ImageView) mLlGiftGroup.findViewById(R.id.iv_gift_group_1);
        mIvGiftGroupArr[2] = (ImageView) mLlGiftGroup.findViewById(R.id.iv_gift_group_2);
        mIvGiftGroupArr[3] = (ImageView) mLlGiftGroup.findViewById(R.id.iv_gift_group_3);
    }

    /**
     * Update the data, show a new gift stream.
     * @param data new gift info for update the view.
     */
    public void updateStream(final GiftAnimationItem data) {
        // Reset for every item because the same view is reused for successive gifts.
        mIvBackground.setImageResource(backgroundResId(data.mGiftLevel));

        // The avatar is set back to the default image on each update, so an earlier sender's
        // picture is never left showing.
        mSenderAvatar.getAvatarImageView().setImageResource(R.drawable.icon_presenter_avatar_default);
        mSenderAvatar.setNobleLevel(data.mNobleLevel);
        // A fresh listener captures this item's data, so a click refers to the gift currently
        // shown.
        mSenderAvatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showUserInfoDialog(data.mSenderUid, data.mSenderNick, data.mSenderNick, data.mNobleLevel);
            }
        });

        // One level-based colour serves as the shadow of both nicknames. The 2px offset and radius
        // make it act as an outline.
        int strokeColor = strokeColor(data.mGiftLevel);
        mTvSenderNick.setShadowLayer(2.0f, 2.0f, 2.0f, strokeColor);
        mTvSenderNick.setText(StringUtils2.truncate(data.mSenderNick , 9));
        mTvReceiverNick.setShadowLayer(2.0f, 2.0f, 2.0f, strokeColor);
        mTvReceiverNick.setText(StringUtils2.truncate(data.mReceiverNick , 9));

        updateNumberView(mIvGiftCountArr, GIFT_COUNT_NUMBERS, data.mGiftCount);
        // Passing 0 hides all group digits until the repeat stage fills them in.
        updateNumberView(mIvGiftGroupArr, GIFT_GROUP_NUMBERS, 0);
    }

    /**
     * Update the gift count
     * @param count new gift count for update.
     */
    public void updateGroup(int count) {
        updateNumberView(mIvGiftGroupArr, GIFT_GROUP_NUMBERS, count);
    }

    public LinearLayout groupView() {
        return mLlGiftGroup;
    }

    public boolean isVisible() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * INVISIBLE, not GONE, keeps the view's space in the layout, so the other slots in a vertical
     * container do not shift.
     */
    public void setVisible(boolean isMaster) {
        this.setVisibility(isMaster ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * @brief update number view for the view show data.
     * @param num show number, max four digits
     */
    private void updateNumberView(ImageView[] numberArr , int[] resArr , int num) {
        // Fills slots from the right, taking one decimal digit per slot. For 305: slot 3 shows 5,
        // slot 2 shows 0, slot 1 shows 3, and slot 0 is GONE once num reaches 0. Zero or negative
        // input hides every slot. Leading zeros are never drawn, but inner zeros are.
        int bits = 0;
        for (int i = MAX_SIZE - 1; i >= 0; i--) {
            if (num > 0) {
                numberArr[i].setVisibility(VISIBLE);
                bits = num % 10;
                numberArr[i].setImageResource(resArr[bits]);
                num /= 10;
            } else {
                numberArr[i].setVisibility(GONE);
            }
        }
    }

    private void showUserInfoDialog(long senderId, String senderNick, String bannerType, int nobleLevel) {}

    /**
     * Maps levels 0 to 3 onto their backgrounds, and any other level falls back to the level-0
     * background.
     */
    private int backgroundResId(int level) {
        int resId = 0;
        switch (level) {
            case 0 : resId = R.drawable.voice_gift_stream_1;
                break;
            case 1 : resId = R.drawable.voice_gift_stream_2;
                break;
            case 2 : resId = R.drawable.voice_gift_stream_4;
                break;
            case 3 : resId = R.drawable.voice_gift_stream_5;
                break;
            default: resId = R.drawable.voice_gift_stream_1;
                break;
        }
        return resId;
    }

    /**
     * Levels 1 to 3 get distinct colours. Level 0 and any other value use grey.
     */
    private int strokeColor(int level) {
        int resColor = 0xFF999999;
        switch (level) {
            case 1 : resColor = 0xFF38A0DB;
                break;
            case 2 : resColor = 0xFFFF5357;
                break;
            case 3 : resColor = 0xFFE69C0B;
                break;
            default: resColor = 0xFF999999;
                break;
        }
        return resColor;
    }

    /**
     * Only delegates to the parent: a configuration change leaves the running animation and data
     * untouched.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
