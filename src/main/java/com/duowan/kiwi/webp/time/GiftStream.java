/*
 * Plays one gift banner inside the parent RelativeLayout and tells its listener once the banner is
 * gone. start inflates the banner, places it in slot pos, slides it in and holds it.
 * giftRepeatAnim then plays each queued combo count in turn, and once the queue is empty
 * giftTimeAnimEnd fades the banner out, removes it and calls onEnd. Combo counts reach the queue
 * through addRepeatItem, which the manager calls while the banner runs. mRepeatValid stops
 * accepting counts once the last one has played.
 */
package com.duowan.kiwi.webp.time;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.DensityUtil;
import com.duowan.live.R;
import com.duowan.live.common.NobleUtil;
import com.duowan.live.common.widget.StrokeTextView;
import com.duowan.live.live.living.widget.UserInfoDialogFragment;
import com.duowan.live.one.module.props.PropsMgr;
import com.duowan.live.one.module.yysdk.Properties;
import com.dallevex.force.SystemUI;

import java.util.LinkedList;
import java.util.Queue;

public class GiftStream extends StreamBase {
    private static final String TAG = "GiftStream";

    /**
     * Set true in start and false only after the view is removed, a second after the disappear
     * animation ends.
     */
    private boolean mIsRunning = false;
    /**
     * Reopened by start and closed when the repeat queue is found empty. While false,
     * addRepeatItem refuses counts, so the caller queues a new banner instead of adding to one
     * that is fading out.
     */
    private boolean mRepeatValid = true;
    private boolean isFromRight = false;

    private Context mContext = null;
    private RelativeLayout mParentView = null;
    private GiftAnimationItem mItem = null;

    /**
     * Combo counts waiting to be shown, in FIFO order. addRepeatItem fills it, and each repeat
     * animation drains one.
     */
    private Queue<Integer> mRepeatItems = new LinkedList<Integer>();

    public GiftStream(Context context, RelativeLayout parentView, GiftAnimationItem item) {
        mContext = context;
        mParentView = parentView;
        mItem = item;
    }

    public void isFromRight(boolean value) {
        isFromRight = value;
    }

    public GiftAnimationItem getData() {
        return mItem;
    }

    /**
     * Only the gift id is compared, so a combo of the same gift from another sender or presenter
     * also matches, unlike GiftAnimationItem.equals.
     */
    public boolean isSame(StreamBase item) {
        return    (item instanceof GiftStream)
                && ((GiftStream) item).mItem.mGiftId == mItem.mGiftId;
    }

    /**
     * While counts are accepted, queues group and returns true. Once the queue has run dry and the
     * banner has begun to disappear, it returns false without queuing.
     */
    public boolean addRepeatItem(int group) {
        boolean isCountValid = false;
        if (!mRepeatValid) {
            isCountValid = false;
        } else {
            isCountValid = true;
            mRepeatItems.offer(group);
        }

        return isCountValid;
    }

    private void setGiftTimeLayoutParams(RelativeLayout layout, final GiftAnimationItem item, int pos) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        params.width = DensityUtil.dip2px(BaseApp.gContext, 272);
        params.height = DensityUtil.dip2px(BaseApp.gContext, 39);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Slot 0 sits 10dp above the bottom and slot 1 at 60dp, both 10dp higher with a navigation
        // bar. With the 39dp height, that leaves 11dp between the two banners.
        if (pos == 0) {
            if (GiftTimeAnimation.hasNavBar(mContext)) {
                params.bottomMargin = DensityUtil.dip2px(BaseApp.gContext, 20);
            } else {
                params.bottomMargin = DensityUtil.dip2px(BaseApp.gContext, 10);
            }
        } else {
            if (GiftTimeAnimation.hasNavBar(mContext)) {
                params.bottomMargin = DensityUtil.dip2px(BaseApp.gContext, 70);
            } else {
                params.bottomMargin = DensityUtil.dip2px(BaseApp.gContext, 60);
            }
        }
        layout.setLayoutParams(params);

        // The noble icon uses the level looked up from the sender uid, not item.mNobleLevel.
        int nobleLevel = Properties.nobleLevelByUid(item.mSenderUid);
        ImageView iv_noble_title = (ImageView) layout.findViewById(R.id.iv_noble_title);
        iv_noble_title.setImageResource(NobleUtil.nobleIconId(nobleLevel));

        StrokeTextView tv_gift_count = (StrokeTextView) layout.findViewById(R.id.tv_gift_count);
        tv_gift_count.setText(String.valueOf(item.mGiftCount));

        TextView tv_time_name = (TextView) layout.findViewById(R.id.tv_time_name);
        tv_time_name.setText(item.mPresenterName);
        // Tapping the name opens the user info dialog with the sender uid, the item's presenter
        // name and icon, and the noble level found above.
        tv_time_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUserInfoDialog(item.mSenderUid, item.mPresenterName, item.mPresenterIcon, nobleLevel);
            }
        });
    }

    /**
     * Plays the slide-in view animation. Its listener marks the item showing and starts the
     * disappear animation 400 ms after the slide-in starts.
     */
    private void giftViewAnim(View layout, GiftAnimationItem item) {
        Animation time_anim = AnimationUtils.loadAnimation(mContext, R.anim.time_gift_from_left_action);
        time_anim.setFillAfter(true);
        layout.startAnimation(time_anim);

        time_anim.setAnimationListener(new TimeViewAnimationListener(item, layout));
    }

    private class TimeViewAnimationListener implements Animation.AnimationListener {
        private GiftAnimationItem mItem;
        private View mLayout;

        public TimeViewAnimationListener(GiftAnimationItem item, View layout) {
            mItem = item;
            mLayout = layout;
        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
            mItem.mIsShowing = true;

            // Timed from the animation start, so the disappear animation begins 400 ms in,
            // whatever the slide-in length.
            BaseApp.runAsyncDelayed(new Runnable() {
                @Override
                public void run() {
                    giftTimeAnimEnd(mLayout);
                }
            }, 400);
        }
    }

    /**
     * Recurses through each animation end, one count per pass, so counts queued while earlier ones
     * play are shown too. The chain stops at the first empty poll.
     */
    private void giftRepeatAnim(final RelativeLayout parentLayout) {
        Integer count = mRepeatItems.poll();
        if (count == null) {
            // Closed before the fade-out, so from here addRepeatItem returns false and the manager
            // starts a new banner for later combos.
            mRepeatValid = false;
            giftTimeAnimEnd(parentLayout);
        } else {
            LinearLayout layout = (LinearLayout) parentLayout.findViewById(R.id.ll_gift_time_repeat_number);
            // Rebuilds the digits on each pass, so only the latest count is visible.
            GiftTimeAnimation.addRepeatView(layout, count);

            Animation repeat_anim = AnimationUtils.loadAnimation(mContext, R.anim.time_gift_repeat_action);
            repeat_anim.setFillAfter(true);
            repeat_anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    giftRepeatAnim(parentLayout);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            layout.startAnimation(repeat_anim);
        }
    }

    @Override
    public void start(int pos) {
        mIsRunning = true;
        mRepeatValid = true;

        // Inflated without a root, so the view has no layout params until the addView below.
        final RelativeLayout layout = (RelativeLayout)LayoutInflater.from(mContext).inflate(R.layout.gift_time_camera, null);
        GiftTimeAnimation.giftTimeAnim(layout, mItem.mGiftLevel);
        ImageView iv_gift_anim = (ImageView) layout.findViewById(R.id.iv_gift_anim);

        Bitmap bitmap = PropsMgr.instance().getPropIcon(mItem.mGiftId);
        if (bitmap != null) {
            Drawable drawable = new BitmapDrawable(bitmap);
            iv_gift_anim.setBackgroundDrawable(drawable);
        }

        // addView must come first, because it gives the view the default RelativeLayout params
        // that setGiftTimeLayoutParams casts and edits.
        mParentView.addView(layout);
        setGiftTimeLayoutParams(layout, mItem, pos);

        // Slides from -272dp, the banner width and so fully off screen (or from 1000dp on the right
        // over 600 ms), to 10dp over 400 ms. Then
        // it holds for 2000 ms, 2.4 s before repeat counts play.
        ObjectAnimator moveInAnimation = ObjectAnimator.ofFloat(layout, "x", isFromRight ? SystemUI.dpToPx(1000) : -SystemUI.dpToPx(272), SystemUI.dpToPx(10));
        moveInAnimation.setDuration(isFromRight ? 600 : 400);
        ObjectAnimator stayAnimation = ObjectAnimator.ofFloat(layout, "x", SystemUI.dpToPx(10));
        stayAnimation.setDuration(2000);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(moveInAnimation, stayAnimation);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Counts queued during the slide-in and hold wait until here before any of them is
                // shown.
                giftRepeatAnim(layout);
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

    @Override
    public void stop() {

    }

    /**
     * Fades the banner out and hides it. A second later it removes the view, clears mIsRunning and
     * reports onEnd, so the manager can free the slot and start the next banner.
     */
    private void giftTimeAnimEnd(final View layout) {
        Animation time_anim = AnimationUtils.loadAnimation(mContext, R.anim.time_gift_disapear);
        time_anim.setFillAfter(true);
        layout.startAnimation(time_anim);

        time_anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                layout.setVisibility(View.GONE);

                // The hidden view stays attached for another 1000 ms before removal, and the slot
                // stays taken until then.
                BaseApp.runAsyncDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mParentView.removeView(layout);
                        mIsRunning = false;
                        // The manager sets the listener before start, and its onEnd sets it back
                        // to null.
                        if (mListener != null) {
                            mListener.onEnd(GiftStream.this);
                        }
                    }
                }, 1000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    public boolean isRunning() {
        return  mIsRunning;
    }

    private void showUserInfoDialog(long uid, String nickName, String headImg, int nobleLevel) {
        // Does nothing unless the context is an Activity, since the dialog needs that activity's
        // fragment manager.
        if (mContext != null && mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            UserInfoDialogFragment dialog = UserInfoDialogFragment.getInstance(activity.getFragmentManager());
            dialog.show(activity.getFragmentManager(), uid, nickName, headImg, nobleLevel);
        }
    }
}
