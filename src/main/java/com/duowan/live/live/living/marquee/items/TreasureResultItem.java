/*
 * Shows one treasure-map prize winner as a line of text that scrolls left across the target view
 * for 8 seconds. start formats the nickname and prize name into a string resource and displays it
 * on its own background. It then measures the view and runs a linear TranslateAnimation. That
 * animation's end, like a missing target or data, reports onEnd to the listener so the container
 * moves on.
 */
package com.duowan.live.live.living.marquee.items;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.duowan.HUYA.AwardUser;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.live.living.marquee.BaseItem;
import com.duowan.live.one.util.Utils;

public class TreasureResultItem extends BaseItem implements Animation.AnimationListener {
    private static final String TAG = "TreasureResultItem";

    private AwardUser mData = null;

    public TreasureResultItem(AwardUser data) {
        mData = data;
    }

    @Override
    public void start(TextView target) {
        // A missing target or data still reports onEnd, so the queue does not stall on this item.
        if (target == null || mData == null) {
            if (mListener != null) {
                mListener.onEnd(this);
            }
            return;
        }

        String showMsg = String.format(target.getContext().getString(R.string.format_cangbaotu_tips), mData.sUserNick, mData.sPrizeName);
        L.info(TAG, "show " + showMsg);
        target.setText(showMsg);
        target.setVisibility(View.VISIBLE);

        target.setBackgroundResource(R.drawable.cangbaotu_item_bg);

        Context context = target.getContext();
        final int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measured without constraints to get the full width of the text just set.
        target.measure(width, height);
        width = target.getMeasuredWidth();
        //进入
        int inFrom = screenWidth / 4 * 3;
        // Stops with the last Utils.dip2px(10f) pixels still on screen; for example, a 500 px
        // width with that call returning 30 ends at -470.
        int inTo = -(width - Utils.dip2px(target.getContext(), 10f));

        //TranslateAnimation(from x, to x, from y, to y);
        TranslateAnimation animation = new TranslateAnimation(inFrom, inTo, 0, 0);
        animation.setDuration(8 * 1000);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(this);
        animation.startNow();
        target.setAnimation(animation);
        target.startAnimation(animation);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if(mListener!=null){
            mListener.onEnd(this);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
