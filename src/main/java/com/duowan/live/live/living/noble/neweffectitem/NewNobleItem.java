/*
 * Plays one new-noble announcement on a supplied overlay. It sets a level-specific background, the
 * nickname, and a line saying whether the noble was opened or renewed, with both text lines drawn
 * in a level-specific stroke color. The overlay is made visible, faded in and then faded out. The
 * listener's onEnd fires when the fade-out ends so the caller can move on. Levels 1 to 6 have
 * their own background and color, and other levels get neither.
 */
package com.duowan.live.live.living.noble.neweffectitem;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.duowan.HUYA.NobleBase;
import com.duowan.auk.app.BaseApp;
import com.duowan.live.R;
import com.duowan.live.common.EllipSize;
import com.duowan.live.common.NobleUtil;
import com.duowan.live.common.widget.StrokeTextView;
import com.duowan.live.one.util.AnimUtil;

import java.util.Locale;

public class NewNobleItem extends BaseItem {
    private static final String TAG = "NewNobleItem";
    private NobleBase mData = null;

    public NewNobleItem(NobleBase nobleBase) {
        mData = nobleBase;
    }

    @Override
    public void start(ViewGroup iconView) {
        if(iconView == null || mData == null) {
            // A missing view or missing data still reports the end at once, so whoever waits on
            // onEnd is not left waiting.
            if(mListener != null)mListener.onEnd(this);
            return;
        }

        ImageView ivBg = (ImageView) iconView.findViewById(R.id.iv_bg);
        StrokeTextView tvContent1 = (StrokeTextView) iconView.findViewById(R.id.tv_content1);
        StrokeTextView tvContent2 = (StrokeTextView) iconView.findViewById(R.id.tv_content2);

        ivBg.setBackgroundResource(getNobleBgId(mData.iLevel));
        tvContent1.setText(getContent1(mData));
        tvContent1.setStrokeColor(getStrokeColor(mData.iLevel));
        tvContent2.setText(getContent2(mData));
        tvContent2.setStrokeColor(getStrokeColor(mData.iLevel));

        iconView.setVisibility(View.VISIBLE);
        anim(iconView);
    }

    private void anim(final View iconView) {
        AnimUtil.fadeIn(iconView, 0, 300);
        // AnimUtil.fadeOut gets 4400 and 300 along with this listener; only its end callback
        // matters, and it is where a normal run reports completion.
        AnimUtil.fadeOut(iconView, 4400, 300, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mListener != null) {
                    mListener.onEnd(NewNobleItem.this);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private static String getContent1(NobleBase nobleBase) {
        return EllipSize.ellipsize(nobleBase.sNickName, 12);
    }

    private static String getContent2(NobleBase nobleBase) {
        // iOpenFlag 1 picks the become string and the bare noble name. Any other value picks
        // renewals and appends the month count, e.g. iMonths 3 gives a trailing "*3".
        String newStr = BaseApp.gContext.getString(nobleBase.iOpenFlag == 1 ? R.string.become : R.string.renewals);
        String nobleNameStr = BaseApp.gContext.getString(NobleUtil.nobleNameId(nobleBase.iLevel));
        String s;
        if(nobleBase.iOpenFlag == 1) {
            s = newStr + nobleNameStr;
        } else {
            // Locale.US keeps %d in ASCII digits whatever the device locale.
            String renewStr = String.format(Locale.US, "*%d", nobleBase.iMonths);
            s = newStr + nobleNameStr + renewStr;
        }
        return s;
    }

    private static int getNobleBgId(int nobleLevder) {
        // Starts at 0, so an unknown level passes 0 to setBackgroundResource, which clears the
        // background.
        int bgId = 0;
        switch (nobleLevder) {
            case 1:
                bgId = R.drawable.new_noble_effect_1;
                break;
            case 2:
                bgId = R.drawable.new_noble_effect_2;
                break;
            case 3:
                bgId = R.drawable.new_noble_effect_3;
                break;
            case 4:
                bgId = R.drawable.new_noble_effect_4;
                break;
            case 5:
                bgId = R.drawable.new_noble_effect_5;
                break;
            case 6:
                bgId = R.drawable.new_noble_effect_6;
                break;
        }
        return bgId;
    }

    private static int getStrokeColor(int nobleLevder) {
        // Unknown levels fall through to 0, a fully transparent stroke.
        int color = 0;
        switch (nobleLevder) {
            case 1:
                color = 0xff814321;
                break;
            case 2:
                color = 0xff08a853;
                break;
            case 3:
                color = 0xff2e85c6;
                break;
            case 4:
                color = 0xfffc3536;
                break;
            case 5:
                color = 0xffd324dd;
                break;
            case 6:
                color = 0xffff7200;
                break;
        }
        return color;
    }
}
