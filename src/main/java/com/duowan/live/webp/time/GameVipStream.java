/*
 * Adapts the VIP entry banner for the game screen: it picks the layout, sizes the banner 272 by 25
 * dp and chooses the leading icon beside the nickname. When the start animation ends, it hands
 * over to giftTimeAnimEnd. Each constructor passes its notice straight to VipStream.
 */
package com.duowan.live.webp.time;

import android.animation.Animator;
import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.HUYA.AdvanceUserEnterNotice;
import com.duowan.HUYA.GuardianPresenterInfoNotice;
import com.duowan.HUYA.NobleNotice;
import com.duowan.HUYA.VipEnterBanner;
import com.duowan.live.R;
import com.duowan.live.common.utils.BitmapUtils2;
import com.duowan.live.common.utils.NobleResUtils;
import com.duowan.live.common.utils.WeekLogoUtils;
import com.duowan.live.one.util.DisplayUtil;

public class GameVipStream extends VipStream {

    public GameVipStream(Context context, RelativeLayout parentView) {
        super(context, parentView);
    }

    public GameVipStream(AdvanceUserEnterNotice advanceUserEnterNotice, Context context, RelativeLayout parentView) {
        super(advanceUserEnterNotice, context, parentView);
    }

    public GameVipStream(VipEnterBanner vipEnterBanner, Context context, RelativeLayout parentView) {
        super(vipEnterBanner, context, parentView);
    }

    public GameVipStream(NobleNotice notice, Context context, RelativeLayout linearLayout) {
        super(notice, context, linearLayout);
    }

    public GameVipStream(GuardianPresenterInfoNotice notice, Context context, RelativeLayout linearLayout) {
        super(notice, context, linearLayout);
    }

    @Override
    public Animator.AnimatorListener getStartAnimationListener() {
        // Only onAnimationEnd acts, handing over to giftTimeAnimEnd once the start animation
        // finishes; the other callbacks do nothing.
        return new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                giftTimeAnimEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        };
    }

    @Override
    public int getLayoutId() {
        // mIsNewTitle selects the newer title layout; otherwise the game entry item layout is
        // used.
        return mIsNewTitle ? R.layout.hyzs_vip_new_stream_item : R.layout.hyzs_game_vip_enter_stream_item;
    }

    @Override
    public void initVipEnterStream(TextView name) {
        // The size is fixed at 272 by 25 dp whatever the title style, and the background comes
        // from bgResId().
        setStreamLayout(DisplayUtil.dpToPx(272), DisplayUtil.dpToPx(25));
        mLayout.setBackgroundResource(bgResId());
        ImageView mIcon = mLayout.findViewById(R.id.iv_icon);
        // The icon comes from the first match in this order: noble level, positive guard level, an
        // enter banner card for 11, otherwise the week rank logo; every branch shows the same
        // nickname.
        if (NobleResUtils.isNobleLevel(mNobleLevel)) {
            NobleResUtils.setNobleIcon(mIcon, mNobleLevel);
            name.setText(mNickName);
        } else if (NobleResUtils.isPositiveLevel(mGuardLevel)) {
            BitmapUtils2.setGuardImage(mIcon, mGuardLevel, mGuardUrl);
            name.setText(mNickName);
        } else if (getEnterBannerCard(11) != null) {
            mIcon.setImageResource(R.drawable.hyzs_superfans_plus);
            name.setText(mNickName);
        } else {
            WeekLogoUtils.setWeekLogo(mIcon, mWeekRank);
            name.setText(mNickName);
        }
    }
}
