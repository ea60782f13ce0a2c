/*
 * Builds and plays one entry banner for a noble, guard or weekly-top viewer inside a
 * RelativeLayout. Each constructor copies fields from one notice type and picks the layout through
 * mIsNewTitle. start then inflates the row, fills its icon and text, slides it in, holds it, fades
 * it out and removes it. Every run ends in onNext, which clears the running flag and reports to
 * the listener so a queue can start the next stream.
 */
package com.duowan.kiwi.webp.time;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.HUYA.AdvanceUserEnterNotice;
import com.duowan.HUYA.GuardianPresenterInfoNotice;
import com.duowan.HUYA.NobleNotice;
import com.duowan.HUYA.SpecialUserEnterMsg;
import com.duowan.auk.app.BaseApp;
import com.duowan.live.R;
import com.duowan.live.common.NobleUtil;
import com.duowan.live.common.ViewBind;
import com.duowan.live.live.living.widget.UserInfoDialogFragment;
import com.dallevex.force.SystemUI;
import com.dallevex.live.utils.DensityUtil;

public class VipStream extends StreamBase
{
    private static final String TAG = "VipStream";
    public long mUid;
    public String mNickName;

    /**
     * Chooses the layout in start: true uses the open-or-renew row for nobles and guards, false
     * the plain enter row.
     */
    public boolean mIsNewTitle = false;
    public int  mNobleLevel = 0;
    /**
     * 1 means newly opened and 2 means renewal, as read by isOpenFlag and isRenewalsFlag; only the
     * NobleNotice constructor sets it.
     */
    public int  mOpenFlag = 0;
    public int  mMonth = 0;

    public int mWeekRank = 0;
    public int mGuardLevel = 0;

    /**
     * Set at the top of start and cleared only in onNext, including the early exit when there is
     * nothing to show.
     */
    private boolean mIsRunning = false;

    private Context mContext = null;
    private RelativeLayout mParentView = null;

    public VipStream(Context context, RelativeLayout parent)
    {
        mContext = context;
        mParentView = parent;
    }

    /**
     * Enter notices keep the plain layout and carry noble level, week rank and guard level
     * together; start uses the first of noble, guard or week rank that applies.
     */
    public VipStream(AdvanceUserEnterNotice stream, Context context, RelativeLayout parent)
    {
        mContext = context;
        mParentView = parent;
        mIsNewTitle = false;
        mUid = stream.lUid;
        mNickName = stream.sNickName;
        mNobleLevel = stream.iNobleLevel;
        mWeekRank = stream.iWeekRank;
        mGuardLevel = stream.iGuardLevel;
    }

    /**
     * Guardian notices use the new layout with the noble level forced to 0, so start reaches its
     * guard branch when NobleUtil.isGuard accepts the stored level.
     */
    public VipStream(GuardianPresenterInfoNotice stream,Context context, RelativeLayout parent)
    {
        mContext = context;
        mParentView = parent;
        mIsNewTitle = true;
        mUid = stream.lUid;
        mNickName = stream.sGuardianNick;
        mNobleLevel = 0;
        mGuardLevel = stream.iLevel;
        mWeekRank = 0;
    }

    /**
     * Noble notices leave week rank and guard level at 0; the open flag and month count come from
     * the nested noble info.
     */
    public VipStream(NobleNotice stream, Context context, RelativeLayout parent){
        mContext = context;
        mParentView = parent;
        mIsNewTitle = true;
        mUid = stream.tNobleInfo.lUid;
        mNickName = stream.tNobleInfo.sNickName;
        mNobleLevel = stream.tNobleInfo.iLevel;
        mOpenFlag = stream.tNobleInfo.iOpenFlag;
        mMonth = stream.tNobleInfo.iMonths;
    }

    public VipStream(SpecialUserEnterMsg stream, Context context, RelativeLayout parent){
        mContext = context;
        mParentView = parent;
        mIsNewTitle = false;
        mUid = stream.lUid;
        mNickName = stream.sNickName;
        mNobleLevel = stream.iNobleLevel;
        mWeekRank = stream.iWeekRank;
        mGuardLevel = stream.iGuardLevel;
    }

    /**
     * Levels 1 to 6 inclusive count, so 0 or 7 give false.
     */
    public boolean isNoble(){
        return (1 <= mNobleLevel)
                && (mNobleLevel <= 6);
    }
    public boolean isTop3WeekRanker(){
        return (1 <= mWeekRank)
                && (mWeekRank <= 3);
    }

    public boolean isOpenFlag(){
        return mOpenFlag == 1;
    }
    public boolean isRenewalsFlag(){
        return mOpenFlag == 2;
    }
    /**
     * Levels 3 to 6 each get their own background; every other level, including 0, 1 and 2, falls
     * to the shared one.
     */
    private int bgResId(){
        int resId;
        switch (mNobleLevel){
            case 3:
                resId = R.drawable.vip_enter_stream_noble3;
            break;
            case 4:
                resId = R.drawable.vip_enter_stream_noble4;
            break;
            case 5:
                resId = R.drawable.vip_enter_stream_noble5;
                break;
            case 6:
                resId = R.drawable.vip_enter_stream_noble6;
            break;
            default:
                resId = R.drawable.vip_enter_stream_other;
            break;
        }
        return resId;
    }
    /**
     * Ranks 1 to 3 map to a badge; any other rank yields 0 instead of a drawable id.
     */
    private int weekRankResId(){
        int resId = 0;
        switch(mWeekRank){
            case 1:
                resId = R.drawable.week_logo_1;
                break;
            case 2:
                resId = R.drawable.week_logo_2;
                break;
            case 3:
                resId = R.drawable.week_logo_3;
                break;
            default:
                resId = 0;
                break; 
        }
        
        return resId;
    }

    @Override
    public void start(int offset)
    {
        mIsRunning = true;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        int layout_id;
        if (mIsNewTitle){
            layout_id = R.layout.vip_new_stream_item;
        } else {
            layout_id = R.layout.vip_enter_stream_item;
        }

        final LinearLayout layout = (LinearLayout) inflater.inflate(layout_id, null);

        RelativeLayout.LayoutParams lp = null;
        // With a null root the inflater sets no layout params on the row, so the else branch
        // usually builds fresh 272x25 dp params; the cast assumes any existing params are
        // RelativeLayout ones.
        if (layout.getLayoutParams() != null) {
            lp = (RelativeLayout.LayoutParams)layout.getLayoutParams();
            lp.width = DensityUtil.dip2px(mContext, 272);
            lp.height = DensityUtil.dip2px(mContext, 25);
        } else {
            lp = new RelativeLayout.LayoutParams(DensityUtil.dip2px(mContext, 272), DensityUtil.dip2px(mContext, 25));
        }
        layout.setLayoutParams(lp);

        layout.setBackgroundResource(bgResId());

        TextView tvNickName = (TextView)layout.findViewById(R.id.tv_nick_name);

        if (mIsNewTitle) {
            ImageView icon = (ImageView)layout.findViewById(R.id.iv_icon);
            TextView tvCount = (TextView)layout.findViewById(R.id.tv_count);
            TextView tvAction = (TextView)layout.findViewById(R.id.tv_action);
            if(NobleUtil.isNoble(mNobleLevel)){
                tvNickName.setText(mNickName);
                // Any flag other than 1, including 0, shows the renewals text.
                tvAction.setText(isOpenFlag()?R.string.open:R.string.renewals);

                ViewBind.fillNobleLevel(icon, mNobleLevel);

                // The month count shows only for renewals; for example, iMonths 3 gives "X 3".
                if(isRenewalsFlag()){
                    tvCount.setVisibility(View.VISIBLE);
                    tvCount.setText(String.format("X %d", mMonth));
                } else {
                    tvCount.setVisibility(View.GONE);
                }
            }  else if (NobleUtil.isGuard(mGuardLevel)) {
                tvNickName.setText(mNickName);

                ViewBind.setGuard(icon,mGuardLevel);
                tvAction.setText(R.string.open);

                tvCount.setVisibility(View.VISIBLE);
                // Guard rows reuse the count field for the guard level, so level 2 shows "X 2".
                tvCount.setText(String.format("X %d", mGuardLevel));
            } else {
                // Neither noble nor guard: the row is never added to the parent and the stream
                // ends at once so the queue can move on.
                layout.setVisibility(View.GONE);
                onNext();
                return;
            }
        } else {
            ImageView icon = (ImageView)layout.findViewById(R.id.iv_icon);
            if(NobleUtil.isNoble(mNobleLevel)){
                ViewBind.fillNobleLevel(icon, mNobleLevel);
                tvNickName.setText(mNickName);
            } else if (NobleUtil.isGuard(mGuardLevel)) {
                ViewBind.setGuard(icon,mGuardLevel);
                tvNickName.setText(mNickName);
            } else {
                // Viewers who are neither noble nor guard get the weekly badge, or resource id 0
                // for ranks outside 1 to 3.
                icon.setImageResource(weekRankResId());
                tvNickName.setText(mNickName);
            }
        }
        tvNickName.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens the profile dialog with an empty URL; showUserInfoDialog does nothing
                // unless the context is an Activity.
                showUserInfoDialog(mUid, mNickName, "", mNobleLevel);
            }
        });

        mParentView.addView(layout);
        // Slides the row in from 320 dp left of the parent's edge to x 0 over 400 ms.
        ObjectAnimator firstItem = ObjectAnimator.ofFloat(layout, "x", -SystemUI.dpToPx(320), 0f);
        firstItem.setDuration(400);

        // With only an end value, this animates x from where the slide left it to 0, so the row
        // stays still and the step acts as a 2000 ms hold before the fade.
        ObjectAnimator finalItem = ObjectAnimator.ofFloat(layout, "x", 0f);
        finalItem.setDuration(2000);
        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.playSequentially(firstItem, finalItem);
        animatorSet.addListener(new Animator.AnimatorListener()
        {

            @Override
            public void onAnimationStart(Animator animation)
            {
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                // Runs once the slide and the hold have both finished.
                giftTimeAnimEnd(layout);
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {
            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {
            }
        });
        animatorSet.start();

    }

    private void giftTimeAnimEnd(final View layout) {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.time_gift_disapear);
        // Fill-after keeps the faded look until the view is hidden in the end callback.
        animation.setFillAfter(true);
        layout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the row at once, then waits one second before detaching it and ending the
                // stream, so the next stream starts at least a second after the fade.
                layout.setVisibility(View.GONE);
                BaseApp.runAsyncDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mParentView.removeView(layout);
                        onNext();
                    }
                }, 1000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Slides the row from x 0 to 320 dp right over 200 ms, then hides it, detaches it and ends the
     * stream after the same one-second delay as the fade path.
     */
    private void startMoveOutVipTime(final LinearLayout layout)
    {
        ObjectAnimator finalItem = ObjectAnimator.ofFloat(layout, "x", 0f, SystemUI.dpToPx(320));

        finalItem.setDuration(200);
        finalItem.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                layout.setVisibility(View.GONE);
                BaseApp.runAsyncDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        mParentView.removeView(layout);
                        onNext();
                    }
                }, 1000);
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {
            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {
            }
        });
        finalItem.start();
    }

    private void showUserInfoDialog(long uid, String name, String url, int nobleLevel){
        // The dialog needs an Activity's fragment manager; a null or non-Activity context skips
        // it.
        if(mContext != null && mContext instanceof Activity){
            Activity activity = (Activity) mContext;
            UserInfoDialogFragment dialog = UserInfoDialogFragment.getInstance(activity.getFragmentManager());
            dialog.show(activity.getFragmentManager(), uid, name, url, nobleLevel);
        }
    }

    @Override
    public boolean isRunning() {
        return mIsRunning;
    }

    @Override
    public void stop()
    {
    }

    /**
     * Single exit point of a stream: it clears the running flag before notifying, so isRunning is
     * already false when the listener reacts.
     */
    private void onNext()
    {
        mIsRunning = false;
        if (mListener != null) {
            mListener.onEnd(this);
        }
    }

}
