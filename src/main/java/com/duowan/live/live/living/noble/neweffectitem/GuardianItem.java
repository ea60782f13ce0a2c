/*
 * Shows one guardian notice in a supplied layout. start fills a background image and two stroked
 * text lines from the notice, makes the parent visible, then runs a fade-in followed by a delayed
 * fade-out. The inherited listener gets onEnd from one of two places: right away when the parent
 * or the notice is null, or when the fade-out animation finishes.
 */
package com.duowan.live.live.living.noble.neweffectitem;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.duowan.HUYA.GuardianPresenterInfoNotice;
import com.duowan.auk.app.BaseApp;
import com.duowan.live.R;
import com.duowan.live.common.EllipSize;
import com.duowan.live.common.widget.StrokeTextView;
import com.duowan.live.one.util.AnimUtil;

public class GuardianItem extends BaseItem {
    private GuardianPresenterInfoNotice mGuardianData;
    private final static String TAG = "GuardianItem";

    public GuardianItem(GuardianPresenterInfoNotice data) {
        mGuardianData = data;
    }

    @Override
    public void start(ViewGroup parent) {
        // Without this call a caller waiting on onEnd would never hear back from an item that
        // cannot be shown.
        if (parent == null || mGuardianData == null) {
            if (mListener != null) {
                mListener.onEnd(this);
            }
            return;
        }
        ImageView ivBg = (ImageView) parent.findViewById(R.id.iv_bg);
        StrokeTextView tvContent1 = (StrokeTextView) parent.findViewById(R.id.tv_content1);
        StrokeTextView tvContent2 = (StrokeTextView) parent.findViewById(R.id.tv_content2);
        // The level is passed in, but the background and stroke color helpers return the same
        // value for every level.
        ivBg.setBackgroundResource(getGuardianBgId(mGuardianData.iLevel));
        tvContent1.setText(getGuardianContent1(mGuardianData));
        tvContent1.setStrokeColor(getGuardianStrokeColor(mGuardianData.iLevel));
        tvContent2.setText(getGuardianContent2(mGuardianData));
        tvContent2.setStrokeColor(getGuardianStrokeColor(mGuardianData.iLevel));
        parent.setVisibility(View.VISIBLE);

        anim(parent);
    }

    private void anim(View view) {
        AnimUtil.fadeIn(view, 0, 300);
        // onEnd is sent only from this fade-out's end callback, so the item counts as finished
        // once the view has faded out, not when it appears.
        AnimUtil.fadeOut(view, 4400, 300, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mListener != null) {
                    mListener.onEnd(GuardianItem.this);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private static int getGuardianBgId(int nobleLevel) {
        return R.drawable.guardian_bg;
    }

    private static int getGuardianStrokeColor(int level) {
        return 0xFFBB239A;
    }

    private static String getGuardianContent1(GuardianPresenterInfoNotice info) {
        return EllipSize.ellipsize(info.sGuardianNick, 12);
    }

    private static String getGuardianContent2(GuardianPresenterInfoNotice info) {
        // A nonzero iLastLevel selects the renewal string and zero selects the opening string.
        String newStr = BaseApp.gContext.getString(info.iLastLevel != 0 ? R.string.renewals : R.string.open);
        // iOpenDays / 30 is integer division, so 45 days shows 1 and 29 days shows 0.
        newStr = newStr + "守护*" + info.iOpenDays / 30;
        return newStr;
    }
}
