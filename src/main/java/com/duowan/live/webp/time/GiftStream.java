/*
 * Shows one gift-combo row inside a RelativeLayout: startImpl takes a pooled or newly inflated row
 * for the gift level, fills avatar, nicknames, gift icon and digit images, then slides the row in.
 * When the slide ends, giftRepeatAnim drains queued combo counts, pulsing the group digits for
 * each, and once the queue is empty plays the exit animation, whose end posts a runnable that
 * detaches the row and calls onEnd. While the row is running, addRepeatItem feeds more counts and
 * can swap the row to a higher-level background. Static caches, shared by every instance, pool row
 * holders per gift level, digit drawables per resource id, and spare digit ImageViews; initCache
 * creates them lazily and clearCache drops them.
 */
package com.duowan.live.webp.time;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.duowan.live.common.viphead.NobleAvatarView;
import com.duowan.live.webp.GiftImageHelper;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.common.ui.FrameAnimationImageView;
import com.dallevex.live.utils.DensityUtil;
import com.dallevex.live.utils.StringUtils2;
import com.dallevex.liveconfig.api.LiveProperties;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import util.SafeArrays;
import util.SafeLists;
import util.SafeQueues;

import image.ImageLoader;

import app.props.PropIconUtil;
import app.props.PropsManager;

/**
 * Fills the StreamBase hooks isRunning, startImpl, isSame, addRepeatItem, clean and onEnd; the
 * animation steps in between chain through listeners and runnables posted on
 * ArkValue.gMainHandler.
 */
public class GiftStream extends StreamBase {

    /**
     * Row data; addRepeatItem rewrites its mGiftLevel when a higher level arrives, and removeView
     * pools the holder under that current level.
     */
    private GiftAnimationItem mItem;
    /**
     * Null until startImpl calls addView; replaced when addRepeatItem upgrades the level.
     */
    private ViewHolder mViewHolder;
    private boolean mIsRunning = false;
    /**
     * True once the queue ran dry and the exit animation started; addRepeatItem uses it to pull
     * the row back from leaving.
     */
    private boolean mIsMovingOut = false;
    private int mPos;
    /**
     * FIFO of combo counts still to show; giftRepeatAnim polls one per pulse, and a null poll
     * means the row may leave.
     */
    private Queue<Integer> mRepeatItems = new LinkedList<>();
    /**
     * Selects the slide-in start point and duration in startImpl.
     */
    private boolean isFromRight = false;

    /**
     * Held weakly, so get() can return null once the context is collected; showUserInfoDialog and
     * the end listener check it.
     */
    private WeakReference<Context> mContext;
    private WeakReference<RelativeLayout> mParentView;
    /**
     * Each is built on first use and reused for every pulse or exit of this row; onEnd detaches
     * their listeners.
     */
    private Animation mAnimRepeat, mAnimEnd;
    private ObjectAnimator mAnimMoveIn;
    /**
     * Built once each, so the same instance can be cancelled with removeCallbacks in onEnd and
     * addRepeatItem.
     */
    private java.lang.Runnable mRepeatRunnable;
    private java.lang.Runnable mEndRunnable;
    /**
     * Highest group count accepted so far; a smaller count is ignored, and onEnd resets it to 0.
     */
    private Integer mLastRepeatTimes = 0;
    private static final String TAG = "GiftStream";

    public GiftStream(Context context, RelativeLayout parentView, GiftAnimationItem item) {
        mContext = new WeakReference<>(context);
        mParentView = new WeakReference<>(parentView);
        mItem = item;
    }

    /**
     * Static pools live across streams; all three are null until initCache and again after
     * clearCache.
     */
    private static LruCache<Integer, Drawable> numberCache;
    private static LruCache<Integer, Queue<ViewHolder>> streamCache;
    private static Queue<ImageView> numberViewCache;


    //region animation showing

    @Override
    public boolean isRunning() {
        return mIsRunning;
    }

    /**
     * Levels 1, 2 and 3 each get their own background; any other level, including 0 or negative
     * values, gets the default one.
     */
    private int backgroundResId(int level) {
        switch (level) {
            case 1:
                return R.drawable.hyzs_voice_gift_stream_2;
            case 2:
                return R.drawable.hyzs_voice_gift_stream_4;
            case 3:
                return R.drawable.hyzs_voice_gift_stream_5;
            default:
                return R.drawable.hyzs_voice_gift_stream_1;
        }
    }

    /**
     * Shadow colour for both nickname texts, keyed the same way as the background, with a fallback
     * for unlisted levels.
     */
    private int strokeColor(int level) {
        switch (level) {
            case 1:
                return 0xFF38A0DB;
            case 2:
                return 0xFFFF5357;
            case 3:
                return 0xFFE69C0B;
            default:
                return 0xFF999999;
        }
    }

    @Override
    public void startImpl(int pos) {
        mPos = pos;
        mIsRunning = true;
        mIsMovingOut = false;
        // Attaches with repeat count 0, so addNumberView takes the count <= 1 branch and the group
        // digits start empty.
        addView(mItem.mGiftLevel, 0);

        // A first count of 0 or 1 is not queued, so after the slide-in giftRepeatAnim finds an
        // empty queue and goes straight to the exit, unless addRepeatItem has queued a count in
        // the meantime.
        if (mItem.mRepeatTimes <= 1) {
        }
        else {
            SafeQueues.offer(mRepeatItems, mItem.mRepeatTimes);
        }

        // The row slides on its x property to 8dp, starting either 1000dp to the right or 272dp to
        // the left; the right-hand entry also lasts longer, 600ms against 400ms.
        float startOffset = isFromRight ? DensityUtil.dpToPx(mViewHolder.layout.getContext(), 1000) : -DensityUtil.dpToPx(mViewHolder.layout.getContext(), 272);
        int duration = isFromRight ? 600 : 400;
        mAnimMoveIn = ObjectAnimator.ofFloat(mViewHolder.layout, "x", startOffset, DensityUtil.dpToPx(mViewHolder.layout.getContext(), 8));
        mAnimMoveIn.setDuration(duration);
        mAnimMoveIn.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The end of the slide-in starts draining the queue; onEnd removes this listener
                // first, because cancelling an ObjectAnimator also reports onAnimationEnd.
                giftRepeatAnim();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        mAnimMoveIn.start();
        // Frame-animated gift icons are reset and started here, after initView has set their frame
        // paths; the end animation's listener stops them again.
        if (PropsManager.getInstance().isSpecialType(mItem.mGiftId)){
            mViewHolder.ivGiftIcon.reset();
            mViewHolder.ivGiftIcon.setLoopTime(-1);
            mViewHolder.ivGiftIcon.startAnimation();
        }
    }

    /**
     * Takes effect for later addView and removeView calls only; a row already attached stays in
     * the old parent.
     */
    public void setParentView(RelativeLayout view) {
        mParentView = new WeakReference<>(view);
    }

    public void isFromRight(boolean value) {
        isFromRight = value;
    }

    /**
     * Reuses a holder pooled for this level when there is one. A queue holding exactly one holder
     * is removed from the cache before polling, so the cache never keeps an empty queue. Pooled
     * holders keep the background of their level, so only a freshly inflated row needs
     * setImageResource.
     */
    private void addView(int giftLevel, int repeatTimes) {
        initCache();
        Queue<ViewHolder> queue = streamCache.get(giftLevel);
        ViewHolder holder = null;
        if (queue != null) {
            if (queue.size() == 1) {
                streamCache.remove(giftLevel);
            }
            holder = SafeQueues.poll(queue);
        }
        if (holder == null) {
            ViewGroup layout = (ViewGroup) LayoutInflater.from(mContext.get())
                    .inflate(R.layout.hyzs_gift_time_voice, null);
            holder = new ViewHolder(layout);
            holder.ivBackground.setImageResource(backgroundResId(giftLevel));
        }
        mViewHolder = holder;
        // Without a parent, the holder is kept but never attached or filled, and removeView later
        // skips it.
        if (mParentView == null || mParentView.get() == null) {
            return;
        }
        mParentView.get().addView(mViewHolder.layout);
        // Runs after addView because inflating with a null root leaves no layout params, and
        // RelativeLayout.addView supplies the RelativeLayout.LayoutParams that the cast there
        // expects.
        setGiftTimeLayoutParams(mViewHolder.layout, mPos);
        initView(mViewHolder, repeatTimes);
    }

    /**
     * Stops both view animations, then detaches the row and pools the holder under the current
     * mGiftLevel. Nothing is pooled when the parent is gone or the caches have been cleared.
     */
    private void removeView() {
        mViewHolder.layout.clearAnimation();
        mViewHolder.llGiftGroup.clearAnimation();
        if (mParentView != null && mParentView.get() != null && streamCache != null) {
            mParentView.get().removeView(mViewHolder.layout);
            Queue<ViewHolder> queue = streamCache.get(mItem.mGiftLevel);
            if (queue == null) {
                queue = new LinkedList<ViewHolder>();
                SafeQueues.offer(queue, mViewHolder);
                streamCache.put(mItem.mGiftLevel, queue);
            } else {
                SafeQueues.add(queue, mViewHolder);
            }
        }
    }

    private void initView(ViewHolder holder, int repeatTimes) {
        // With no avatar URL, the fallback image depends on LiveProperties.mainModuleName.
        if (TextUtils.isEmpty(mItem.mSenderAvatar)) {
            if ("VoiceChatSdk".equals(LiveProperties.mainModuleName.get())) {
                mViewHolder.navAvatar.getAvatarImageView().setImageResource(R.drawable.hyzs_pitaya_new_user_default_img);
            }
            else {
                mViewHolder.navAvatar.getAvatarImageView().setImageResource(R.drawable.hyzs_icon_presenter_avatar_default);
            }

        } else {
            ImageLoader.loadAvatar(mViewHolder.navAvatar.getAvatarImageView(), mItem.mSenderAvatar);
        }
        mViewHolder.navAvatar.setNobleLevel(mItem.mNobleLevel);
        mViewHolder.navAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sender nick is passed as both alias and liveNick.
                showUserInfoDialog(mItem.mSenderUid, mItem.mSenderNick, mItem.mSenderNick, mItem.mNobleLevel);
            }
        });

        int strokeColor = strokeColor(mItem.mGiftLevel);
        holder.tvSenderNick.setShadowLayer(2F, 2F, 2F, strokeColor);
        // Nicks go through StringUtils2.truncate with 9; the receiver line appends the gift name,
        // or nothing when PropsManager has no prop for the id.
        holder.tvSenderNick.setText(StringUtils2.truncate(mItem.mSenderNick, 9));
        holder.tvReceiverNick.setShadowLayer(2F, 2F, 2F, strokeColor);
        gift.GiftProp gift = PropsManager.getInstance().getPropItem(mItem.mGiftId);
        holder.tvReceiverNick.setText("送 " + StringUtils2.truncate(mItem.mReceiverNick, 9) + " "
                + (gift != null ? gift.getName() : ""));
        String[] iconPaths = PropIconUtil.getIconPaths(mItem.mGiftId, mItem.iStreamId);
        // Frame paths are used only for special-type gifts with at least one path; otherwise a
        // static bitmap is set, and a null bitmap leaves whatever image the view already held.
        if (PropsManager.getInstance().isSpecialType(mItem.mGiftId) &&
                iconPaths.length > 0){
            mViewHolder.ivGiftIcon.setAnimationPath(iconPaths);
            mViewHolder.ivGiftIcon.setFps(9.0);
        } else {
            Bitmap bitmap = PropsManager.getInstance().getLivingPropIcon(mItem.mGiftId);
            if (bitmap != null) {
                mViewHolder.ivGiftIcon.setImageBitmap(bitmap);
            }
        }

        // The count row has no multiplier sign; the group row gets one as child 0.
        addNumberView(holder.llGiftCount, GiftImageHelper.GIFT_COUNT_NUMBERS, mItem.mGiftCount, false);
        addNumberView(holder.llGiftGroup, GiftImageHelper.GIFT_GROUP_NUMBERS, repeatTimes, true);
    }

    /**
     * Its start listener posts the repeat runnable 300ms later. That runnable calls
     * giftRepeatAnim, which starts this same animation for the next count, so pulses chain until
     * the queue is empty.
     */
    private Animation getRepeatAnim() {
        if (mAnimRepeat != null) {
            return mAnimRepeat;
        }
        mAnimRepeat = AnimationUtils.loadAnimation(mContext.get(), R.anim.hyzs_time_gift_repeat_action);
        mAnimRepeat.setFillAfter(true);
        mAnimRepeat.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ArkValue.gMainHandler.postDelayed(getRepeatRunnable(), 300);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return mAnimRepeat;
    }

    /**
     * The disappear animation fills after, so the row stays hidden until the end runnable detaches
     * it.
     */
    private Animation getEndAnim() {
        if (mAnimEnd != null) {
            return mAnimEnd;
        }
        mAnimEnd = AnimationUtils.loadAnimation(mContext.get(), R.anim.hyzs_voice_time_gift_disapear);
        mAnimEnd.setFillAfter(true);
        mAnimEnd.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PropsManager.getInstance().isSpecialType(mItem.mGiftId)){
                    mViewHolder.ivGiftIcon.stopAnimation();
                }
                // The end runnable is posted only when the context is an Activity that is not
                // destroyed; otherwise removeView, the mIsRunning reset and onEnd do not run from
                // here.
                if (mContext.get() != null && mContext.get() instanceof Activity) {
                    if (!((Activity) mContext.get()).isDestroyed())
                        ArkValue.gMainHandler.postDelayed(getEndRunnable(), 200);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return mAnimEnd;
    }

    private java.lang.Runnable getRepeatRunnable() {
        if (mRepeatRunnable != null) {
            return mRepeatRunnable;
        }
        mRepeatRunnable = new java.lang.Runnable() {
            @Override
            public void run() {
                // Calls the inherited restartRepeatTimeout before each further count is shown.
                restartRepeatTimeout();
                giftRepeatAnim();
            }
        };
        return mRepeatRunnable;
    }

    private java.lang.Runnable getEndRunnable() {
        if (mEndRunnable != null) {
            return mEndRunnable;
        }
        mEndRunnable = new java.lang.Runnable() {
            @Override
            public void run() {
                // Order matters: the holder goes back to the pool before mIsRunning turns false
                // and onEnd cancels the remaining callbacks.
                removeView();
                mIsRunning = false;
                onEnd();
            }
        };
        return mEndRunnable;
    }

    /**
     * Polls one queued count. If there is none, the row starts leaving. Otherwise the group digits
     * are redrawn and pulsed, which after 300ms calls this method again.
     */
    private void giftRepeatAnim() {
        Integer repeatTimes = SafeQueues.poll(mRepeatItems);
        if (repeatTimes == null) {
            mIsMovingOut = true;
            giftTimeAnimEnd();
        } else {
            mIsMovingOut = false;
            Log.d(TAG, "giftRepeatAnim count=" + repeatTimes);
            addNumberView(mViewHolder.llGiftGroup, GiftImageHelper.GIFT_GROUP_NUMBERS, repeatTimes, true);
            mViewHolder.llGiftGroup.startAnimation(getRepeatAnim());
        }
    }

    private void giftTimeAnimEnd() {
        mViewHolder.layout.startAnimation(getEndAnim());
    }

    /**
     * streamCache doubles as the flag for all three caches. After clearing, getNumberDrawable
     * returns null, so addNumberView leaves digits as they are and removeView stops pooling, until
     * the next addView calls initCache.
     */
    public static void clearCache() {
        if (streamCache == null) {
            return;
        }
        numberCache.evictAll();
        streamCache.evictAll();
        SafeQueues.clear(numberViewCache);
        numberCache = null;
        streamCache = null;
        numberViewCache = null;
    }

    private static void initCache() {
        if (streamCache != null) {
            return;
        }
        // The budget is one hundredth of the maximum heap in bytes; for example, 268435456 bytes
        // of heap gives 2684354. An entry costs the bytes of the first holder's background bitmap
        // (rowBytes × height), or 1 when its queue is empty.
        streamCache = new LruCache<Integer, Queue<ViewHolder>>((int) (Runtime.getRuntime().maxMemory() / 100)) {
            @Override
            public int sizeOf(Integer key, Queue<ViewHolder> queue) {
                if (SafeQueues.peek(queue) == null) {
                    return 1;
                }
                BitmapDrawable drawable = (BitmapDrawable) SafeQueues.peek(queue).ivBackground.getDrawable();
                Bitmap bitmap = drawable.getBitmap();
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
        // Digit drawables get half that budget (maxMemory / 200), each sized by its bitmap's
        // bytes.
        numberCache = new LruCache<Integer, Drawable>((int) (Runtime.getRuntime().maxMemory() / 200)) {
            @Override
            public int sizeOf(Integer key, Drawable bitmap) {
                Bitmap bm = ((BitmapDrawable) bitmap).getBitmap();
                return bm.getRowBytes() * bm.getHeight();
            }
        };
        numberViewCache = new LinkedList<>();
    }

    /**
     * Splits count into digits from the lowest up: 123 gives drawables [3, 2, 1]. The optional
     * multiplier sign stays at child 0, the reversed loop writes 1, 2 and 3 into the next
     * children, and any children left over are recycled. A count of 0 or 1 clears the layout and
     * pools every child.
     */
    private static void addNumberView(LinearLayout parent, int[] numbers, int count, boolean needX) {
        int currentViews = parent.getChildCount();
        // index of the first child view not yet reused
        int from = 0;
        if (count <= 1) {
            if (currentViews <= 0) {
                return;
            }
            if (needX) {
                from = 1;
                ImageView numberX = (ImageView) parent.getChildAt(0);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) numberX.getLayoutParams();
                // A recycled multiplier view loses its 6px margin, because it may be reused as a
                // plain digit.
                layoutParams.rightMargin = 0;
                recycleNumberView(numberX);
            }
            for (int i = from; i < currentViews; i++) {
                recycleNumberView((ImageView) parent.getChildAt(i));
            }
            parent.removeAllViews();
        } else {
            List<Drawable> drawables = new ArrayList<>();
            while (count > 0) {
                // numbers maps a digit 0–9 to its drawable resource id.
                Drawable drawable = getNumberDrawable(parent.getContext(), SafeArrays.getInt(numbers, count % 10, 0));
                // A null here means the caches were cleared; returning early leaves the layout as
                // it was.
                if (drawable == null) {
                    return;
                }
                SafeLists.add(drawables, drawable);
                count /= 10;
            }

            if (needX) {
                Drawable drawableX = getNumberDrawable(parent.getContext(), R.drawable.hyzs_voice_gift_group_number_x);
                if (drawableX == null) {
                    return;
                }
                ImageView numberX = null;
                if (currentViews > 0) {
                    from = 1;
                    numberX = (ImageView) parent.getChildAt(0);
                } else {
                    numberX = getNumberView(parent.getContext());
                    parent.addView(numberX);
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) numberX.getLayoutParams();
                // In pixels, this gap separates the multiplier sign from the digits.
                layoutParams.rightMargin = 6;
                numberX.setImageDrawable(drawableX);
            }
            for (int i = drawables.size() - 1; i >= 0; i--) {
                ImageView number = null;
                // Existing children from index from onward are reused first; new views come from
                // the pool or are created.
                if (currentViews > from) {
                    number = (ImageView) parent.getChildAt(from);
                    from++;
                } else {
                    number = getNumberView(parent.getContext());
                    parent.addView(number);
                }
                number.setImageDrawable(SafeLists.get(drawables, i, null));
            }
            // currentViews - from children are left over; each removal shifts the next one down to
            // index from, so the index stays fixed.
            for (int i = currentViews - from; i > 0; i--) {
                View numberView = parent.getChildAt(from);
                recycleNumberView((ImageView) numberView);
                parent.removeView(numberView);
            }
        }
    }

    /**
     * Caches drawables by resource id, loading on a miss; returns null while the caches are
     * cleared.
     */
    private static Drawable getNumberDrawable(Context context, int resId) {
        if (numberCache == null) {
            return null;
        }
        Drawable drawable = numberCache.get(resId);
        if (drawable == null) {
            drawable = context.getResources().getDrawable(resId);
            numberCache.put(resId, drawable);
        }
        return drawable;
    }

    /**
     * Pooled views keep the LinearLayout params they had; new ones are wrap_content and centred
     * vertically.
     */
    private static ImageView getNumberView(Context context) {
        ImageView view = SafeQueues.poll(numberViewCache);
        if (view == null) {
            view = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            view.setLayoutParams(layoutParams);
        }
        return view;
    }

    private static void recycleNumberView(ImageView view) {
        SafeQueues.offer(numberViewCache, view);
    }

    private void showUserInfoDialog(long uid, String alias, String liveNick, int nobleLevel) {
        if (mContext != null && mContext.get() instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) mContext.get();
            UserApi.getUserCallback().showUserInfoDialog(fragmentActivity.getSupportFragmentManager(),
                    uid, alias, liveNick, nobleLevel);
        }
    }
    //endregion

    @Override
    public boolean isSame(StreamBase item) {
        if (item instanceof GiftStream) {
            GiftAnimationItem gift = ((GiftStream) item).mItem;
            // Two streams match when sender uid, combo sequence id and gift id are all equal.
            return gift.mSenderUid == mItem.mSenderUid
                    && gift.lComboSeqId == mItem.lComboSeqId
                    && gift.mGiftId == mItem.mGiftId;
        }
        return false;
    }

    @Override
    public boolean addRepeatItem(int group, int level) {
        // A stream that is not running takes no counts and reports false.
        if (!mIsRunning) {
            return false;
        }
        // A count below the last accepted one is dropped but still reported as accepted; for
        // example, after 10 a group of 7 returns true without being queued, while an equal group
        // of 10 is queued.
        if (mLastRepeatTimes != null && mLastRepeatTimes > group) {
            return true;
        }
        mLastRepeatTimes = group;
        Log.d(TAG, "addRepeatItem group=" + group);
        boolean isEmpty = mRepeatItems.isEmpty();
        SafeQueues.offer(mRepeatItems, group);
        // For a level upgrade, the old holder is pooled under the old level, then a holder for the
        // new level is attached, filled with the item's original repeat count.
        if (level > mItem.mGiftLevel) {
            removeView();
            mItem.mGiftLevel = level;
            addView(level, mItem.mRepeatTimes);
        }
        // Only an exit already under way, with a queue that was empty, is undone here; otherwise
        // the running pulse chain picks the new count up.
        if (mIsMovingOut && isEmpty) {
            // The exit animation under way is dropped so the row stays for the new group.
            if (mAnimEnd != null) {
                mAnimEnd.setAnimationListener(null);
                mViewHolder.layout.clearAnimation();
                mAnimEnd = null;
            }
            if (mEndRunnable != null) {
                ArkValue.gMainHandler.removeCallbacks(mEndRunnable);
            }
            giftRepeatAnim();
        }
        return true;
    }

    public GiftAnimationItem getData() {
        return mItem;
    }

    @Override
    public void clean() {
        // Leaves early when there is nothing to detach; otherwise it pools the holder and cancels
        // every pending callback without the end runnable.
        if (mViewHolder.layout == null || mParentView == null) {
            return;
        }

        removeView();
        onEnd();
    }

    private void setGiftTimeLayoutParams(ViewGroup viewGroup, int pos) {

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();

        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;

        // Each row is 60dp tall, so a top margin of 60dp for any non-zero pos stacks a second row
        // below slot 0.
        layoutParams.height = DensityUtil.dpToPx(ArkValue.gContext, 60);

        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        if (pos == 0) {
            layoutParams.topMargin = DensityUtil.dpToPx(ArkValue.gContext, 0);
        }else {
            layoutParams.topMargin = DensityUtil.dpToPx(ArkValue.gContext, 60);
        }
        viewGroup.setLayoutParams(layoutParams);
    }

    @Override
    public void onEnd() {
        // Listeners are detached before cancel, because cancelling fires end callbacks that would
        // otherwise continue the slide, pulse or exit chain.
        if (mAnimMoveIn != null) {
            mAnimMoveIn.removeAllListeners();
            mAnimMoveIn.setTarget(null);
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
        if (mRepeatRunnable != null) {
            ArkValue.gMainHandler.removeCallbacks(mRepeatRunnable);
        }
        if (mEndRunnable != null) {
            ArkValue.gMainHandler.removeCallbacks(mEndRunnable);
        }
        // Reset so that a reused stream accepts any group count again.
        mLastRepeatTimes = 0;
        super.onEnd();
    }

    /**
     * Looks up the row's views once per inflation; holders are pooled per gift level by removeView
     * and reused by addView.
     */
    public static class ViewHolder {
        ViewGroup layout;
        ImageView ivBackground;
        TextView tvSenderNick;
        TextView tvReceiverNick;
        FrameAnimationImageView ivGiftIcon;
        LinearLayout llGiftCount;
        LinearLayout llGiftGroup;
        NobleAvatarView navAvatar;

        private ViewHolder(ViewGroup layout) {
            this.layout = layout;
            ivBackground = (ImageView) layout.findViewById(R.id.iv_background);
            tvSenderNick = (TextView) layout.findViewById(R.id.tv_sender_nick);
            tvReceiverNick = (TextView) layout.findViewById(R.id.tv_receiver_nick);
            ivGiftIcon = (FrameAnimationImageView) layout.findViewById(R.id.iv_gift_icon);
            llGiftCount = (LinearLayout) layout.findViewById(R.id.ll_gift_count);
            llGiftGroup = (LinearLayout) layout.findViewById(R.id.ll_gift_group);
            navAvatar = (NobleAvatarView) layout.findViewById(R.id.nav_avatar);
        }
    }
}
