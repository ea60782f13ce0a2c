/*
 * Shows a one-off entry banner for a noble, guardian or ranked user in a voice room, built from
 * one of three server notices. A constructor copies the notice fields. startImpl then inflates one
 * of two layouts, fills in the icon, nickname and action text, adds the banner to the parent, and
 * slides it in and holds it. giftTimeAnimEnd then plays the disappear animation, removes the view
 * one second later and calls onNext. onNext clears mIsRunning and calls onEnd, so isRunning
 * reports true from startImpl until that hand-off; clean removes a banner that is still attached.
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
import com.duowan.auk.ArkValue;
import com.duowan.auk.NoProguard;
import com.duowan.auk.util.DensityUtil;
import com.duowan.kiwi.webp.RankHelper;
import com.duowan.live.common.helper.GuardIconHelper;
import com.duowan.live.common.helper.NobleIconHelper;
import com.duowan.live.common.helper.RankIconHelper;
import com.duowan.live.one.util.DensityUtil2;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.subnoble.R;

public class VoiceVipStream extends StreamBase implements NoProguard {
    private static final String TAG = "VoiceVipStream";
    /**
     * Chooses the layout and the fill rules in startImpl: false only for the enter-notice
     * constructor, true for guardian and noble notices.
     */
    private boolean mIsNewTitle = false;
    public long mUid;
    public String mNickName;
    public int mNobleLevel = 0;
    /**
     * Noble open state taken from the notice: 1 shows the open action text, 2 shows renewal text
     * plus the month count, and any other value shows renewal text with no count.
     */
    private int mOpenFlag = 0;
    private int mMonth = 0;
    private int mWeekRank = 0;
    private int mGuardLevel = 0;
    /**
     * Set only by the enter-notice constructor, to an empty string when the decoration info or its
     * user info is missing.
     */
    private String mAvatar = "";
    private int mWeekHeartStirRank;
    private int mWeekHeartBlockRank;
    /**
     * 动画播放标识(true:播放中)
     */
    private boolean mIsRunning = false;
    private Context mContext = null;
    /**
     * 父窗体
     */
    private RelativeLayout mParentView = null;
    /**
     * 要显示的view层布局
     */
    private LinearLayout mLayout = null;

    /**
     * Enter-notice form: uses the older layout and carries the weekly ranks used for the rank-icon
     * fallback.
     */
    public VoiceVipStream(AdvanceUserEnterNotice notice, Context context, RelativeLayout parentview) {
        this.mContext = context;
        this.mParentView = parentview;
        this.mIsNewTitle = false;
        this.mUid = notice.lUid;
        this.mNickName = notice.sNickName;
        this.mNobleLevel = notice.iNobleLevel;
        this.mWeekRank = notice.iWeekRank;
        this.mGuardLevel = notice.iGuardLevel;
        this.mWeekHeartStirRank = notice.iWeekHeartStirRank;
        this.mWeekHeartBlockRank = notice.iWeekHeartBlockRank;
        if (notice.getTDecorationInfo() != null && notice.getTDecorationInfo().getTUserInfo() != null) {
            this.mAvatar = notice.getTDecorationInfo().getTUserInfo().getSAvatarUrl();
        } else {
            this.mAvatar = "";
        }
    }

    /**
     * Guardian form: noble level and ranks are zeroed, so startImpl takes the guard branch
     * whenever the level counts as a guard level.
     */
    public VoiceVipStream(GuardianPresenterInfoNotice notice, Context context, RelativeLayout parentview) {
        this.mContext = context;
        this.mParentView = parentview;
        this.mIsNewTitle = true;
        this.mUid = notice.lUid;
        this.mNickName = notice.sGuardianNick;
        this.mNobleLevel = 0;
        this.mGuardLevel = notice.iLevel;
        this.mWeekRank = 0;
        this.mWeekHeartStirRank = 0;
        this.mWeekHeartBlockRank = 0;
    }

    /**
     * Noble form: guard level and ranks keep their field default of 0 and the avatar stays empty.
     */
    public VoiceVipStream(NobleNotice notice, Context context, RelativeLayout parentview) {
        this.mContext = context;
        this.mParentView = parentview;
        this.mIsNewTitle = true;
        this.mUid = notice.tNobleInfo.lUid;
        this.mNickName = notice.tNobleInfo.sNickName;
        this.mNobleLevel = notice.tNobleInfo.iLevel;
        this.mOpenFlag = notice.tNobleInfo.iOpenFlag;
        this.mMonth = notice.tNobleInfo.iMonths;
    }

    /**
     * True for noble levels 1 through 7 inclusive; for example 0 or 8 give false.
     */
    public boolean isNoble() {
        return 1 <= mNobleLevel && mNobleLevel <= 7;
    }

    private boolean isOpenFlag() {
        return mOpenFlag == 1;
    }

    private boolean isRenewalsFlag() {
        return mOpenFlag == 2;
    }

    /**
     * Only levels 3 to 7 have their own background. Levels 0 to 2 and any other value use the
     * shared fallback, and so do guardian banners, whose noble level is 0.
     */
    private int bgResId() {
        int bgResId;
        switch (mNobleLevel) {
            case 3:
                bgResId = R.drawable.vip_enter_stream_noble3;
                break;
            case 4:
                bgResId = R.drawable.vip_enter_stream_noble4;
                break;
            case 5:
                bgResId = R.drawable.vip_enter_stream_noble5;
                break;
            case 6:
                bgResId = R.drawable.vip_enter_stream_noble6;
                break;
            case 7:
                bgResId = R.drawable.vip_enter_stream_noble7;
                break;
            default:
                bgResId = R.drawable.vip_enter_stream_other;
                break;
        }
        return bgResId;
    }

    @Override
    public void startImpl(int priority) {
        mIsRunning = true;

        // Inflated without a parent, so the root usually has no layout params and the else branch
        // below builds a fresh 270x29 dp set.
        mLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(
                mIsNewTitle ? R.layout.voice_vip_new_stream_item : R.layout.voice_vip_enter_stream_item, null);

        RelativeLayout.LayoutParams params;
        if (mLayout.getLayoutParams() != null) {
            params = (RelativeLayout.LayoutParams) mLayout.getLayoutParams();
            params.width = DensityUtil.dip2px(mContext, 270);
            params.height = DensityUtil.dip2px(mContext, 29);
        } else {
            params = new RelativeLayout.LayoutParams(
                    DensityUtil.dip2px(mContext, 270), DensityUtil.dip2px(mContext, 29));
        }
        mLayout.setLayoutParams(params);
        mLayout.setBackgroundResource(bgResId());

        TextView tv_nick_name = (TextView) mLayout.findViewById(R.id.tv_nick_name);

        if (mIsNewTitle) {
            ImageView iv_icon = (ImageView) mLayout.findViewById(R.id.iv_icon);
            TextView tv_count = (TextView) mLayout.findViewById(R.id.tv_count);
            TextView tv_action = (TextView) mLayout.findViewById(R.id.tv_action);
            // Nobles take priority over guards. A notice with neither hides the banner and
            // finishes at once, without ever adding it to the parent.
            if (NobleIconHelper.isNobleLevel(mNobleLevel)) {//贵族

                tv_nick_name.setText(mNickName);
                tv_action.setText(isOpenFlag() ? R.string.open : R.string.renewals);
                //设置贵族图片
                NobleIconHelper.setNobleIcon(iv_icon, mNobleLevel);
                //设置数量
                if (isRenewalsFlag()) {
                    tv_count.setVisibility(View.VISIBLE);
                    // For example, a 3-month renewal shows "X 3".
                    tv_count.setText(String.format("X %d", mMonth));
                } else {
                    tv_count.setVisibility(View.GONE);
                }
            } else if (NobleIconHelper.isGuardLevel(mGuardLevel)) {//守护
                tv_nick_name.setText(mNickName);
                GuardIconHelper.setGuardIcon(iv_icon, mGuardLevel);
                tv_action.setText(R.string.open);
                tv_count.setVisibility(View.VISIBLE);
                // The count shows the guard level itself; for example, level 2 gives "X 2".
                tv_count.setText(String.format("X %d", mGuardLevel));
            } else {
                // Returning before addView and the animations means mIsRunning goes false straight
                // away and no view is left in the parent.
                mLayout.setVisibility(View.GONE);
                onNext();
                return;
            }
        } else {
            ImageView iv_icon = (ImageView) mLayout.findViewById(R.id.iv_icon);
            if (NobleIconHelper.isNobleLevel(mNobleLevel)) {//贵族
                NobleIconHelper.setNobleIcon(iv_icon, mNobleLevel);
                tv_nick_name.setText(mNickName);
            } else if (NobleIconHelper.isGuardLevel(mGuardLevel)) {//守护
                GuardIconHelper.setGuardIcon(iv_icon, mGuardLevel);
                tv_nick_name.setText(mNickName);
            } else {
                // Neither noble nor guard: the icon comes from the three weekly ranks combined by
                // RankHelper.
                RankIconHelper.setRankIcon(iv_icon,//排行榜
                        RankHelper.getRankIconResId(mWeekRank, mWeekHeartStirRank,
                                mWeekHeartBlockRank));
                tv_nick_name.setText(mNickName);
            }
        }

        tv_nick_name.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the profile dialog for this user; showUserInfoDialog does nothing unless
                // the context is an Activity.
                showUserInfoDialog(mUid, mNickName, "", mNobleLevel);
            }
        });

        mParentView.addView(mLayout);

        final float offsetWidth = DensityUtil2.dip2px(320.0f);

        // Slides in from 320 dp left of the parent edge to x = 16 dp over 400 ms.
        ObjectAnimator moveInVipAnim = ObjectAnimator.ofFloat(mLayout, "x", -offsetWidth, DensityUtil2.dip2px(16.0f));
        moveInVipAnim.setDuration(400);

        // A single-value animator runs from the current x to 16 dp. After the slide-in the view is
        // already there, so this acts as a 2000 ms hold.
        ObjectAnimator waitAnim = ObjectAnimator.ofFloat(mLayout, "x", DensityUtil2.dip2px(16.0f));
        waitAnim.setDuration(2000);

        AnimatorSet vipAnim = new AnimatorSet();
        vipAnim.playSequentially(moveInVipAnim, waitAnim);
        vipAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Reached after both sequential steps, about 2.4 s after start.
                giftTimeAnimEnd(mLayout);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        vipAnim.start();
    }

    private void giftTimeAnimEnd(final View layout) {
        Animation ani = AnimationUtils.loadAnimation(mContext, R.anim.time_gift_disapear);
        // Keeps the final transformed state so the banner does not snap back before it is set
        // GONE.
        ani.setFillAfter(true);
        layout.startAnimation(ani);
        ani.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                layout.setVisibility(View.GONE);
                // Removal and onNext wait a further 1000 ms on the main handler, so onNext runs
                // about one second after the banner is hidden.
                ArkValue.gMainHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mParentView.removeView(layout);
                        onNext();
                    }
                }, 1000);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }
        });
    }


    /**
     * Alternative exit: slides the banner from x = 0 to 320 dp over 200 ms, then hides it, removes
     * it and calls onNext after the same one-second delay.
     */
    private void startMoveOutVipTime(final LinearLayout layout) {
        final float offsetWidth = DensityUtil2.dip2px(320.0f);

        ObjectAnimator moveOutVipAnim = ObjectAnimator.ofFloat(layout, "x", 0, offsetWidth);
        moveOutVipAnim.setDuration(200);
        moveOutVipAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                layout.setVisibility(View.GONE);
                //延时移除
                ArkValue.gMainHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mParentView.removeView(layout);
                        onNext();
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
        moveOutVipAnim.start();
    }

    private void showUserInfoDialog(long uid, String presenterName, String avatarUrl, int nobleLevel) {
        // The dialog needs an Activity's fragment manager, so any other context skips it without
        // error.
        if (mContext != null && mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            UserApi.getUserCallback().showUserInfoDialog(activity.getFragmentManager(), uid, presenterName, avatarUrl, nobleLevel);
        }
    }

    @Override
    public boolean isRunning() {
        return mIsRunning;
    }

    /**
     * The only place that clears mIsRunning; every finished or skipped banner passes through here
     * before onEnd.
     */
    private void onNext() {
        mIsRunning = false;
        onEnd();
    }

    @Override
    public void clean() {
        // mLayout is null until startImpl runs, so cleaning a stream that never started does
        // nothing.
        if (null != mLayout && null != mParentView) {
            mLayout.setVisibility(View.GONE);
            mParentView.removeView(mLayout);
        }

    }

}
