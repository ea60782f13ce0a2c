/*
 * Shows a noble open or renewal announcement as a styled line that scrolls across the screen.
 * start checks its inputs; show then builds a SpannableStringBuilder from an icon image span and
 * level-coloured text pieces and puts it on the target. anim measures that text and slides the
 * view from the right screen edge until it is fully past the left. The animation's end, or a
 * missing target or data, calls the listener's onEnd so the container can move on. Static helpers
 * map noble levels 4 to 6 to backgrounds and colours.
 */
package com.duowan.live.live.living.marquee.items;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.duowan.HUYA.NobleBase;
import com.duowan.auk.app.BaseApp;
import com.duowan.live.R;
import com.duowan.live.common.NobleUtil;
import com.duowan.live.common.widget.VerticalImageSpan;
import com.duowan.live.live.living.marquee.BaseItem;
import com.duowan.live.one.module.yysdk.Properties;

import java.util.Locale;

public class HighNobleItem extends BaseItem implements Animation.AnimationListener {
    private static final String TAG = "HighNobleItem";

    private NobleBase mData = null;

    public HighNobleItem(NobleBase data) {
        mData = data;
    }

    @Override
    public void start(TextView target) {
        // Ending at once instead of returning silently keeps the container's queue moving;
        // otherwise the head item would never be removed.
        if (target == null || mData == null) {
            if (mListener != null) {
                mListener.onEnd(this);
            }
            return;
        }

        show(target);
        anim(target);
    }

    private void show(TextView view) {
        SpannableStringBuilder content = new SpannableStringBuilder();
        //1.贵族图标

        String nobleRender = String.format(Locale.US, "[noble%d] ", mData.iLevel);
        int nobleIconId = NobleUtil.nobleIconId(mData.iLevel);
        // The image span covers the whole placeholder text, such as "[noble5] ", so the icon is
        // drawn in its place; the placeholder only gives the span characters to sit on.
        SpannableString nobleRenderSpann = getImageSpanne(nobleRender, nobleIconId);

        content.append(nobleRenderSpann);
        content.append(" ");
        //2.昵称
        String nickName = mData.sNickName;
        SpannableString nickNameSpann = getTextSpann(nickName, getNickColorId(mData.iLevel));
        content.append(nickNameSpann);
        content.append(" ");
        // iOpenFlag 1 selects the open wording; any other value selects the renewal wording.
        String openStr = view.getContext().getString(mData.iOpenFlag == 1 ? R.string.open : R
                .string.renewals);

        //3.开通 or 续费
        String thisChannel = view.getContext().getString(R.string.new_noble_marquee_this, openStr);
        String otherChannel = view.getContext().getString(R.string.new_noble_marquee_other, mData
                .sPNickName, openStr);
        // The notice counts as this channel when its lSid equals the current sub-channel id;
        // otherwise the other-channel text, which also names sPNickName, is used.
        boolean inLive = mData.lSid == Properties.longChannelSubSid.get();
        String content2 = inLive ? thisChannel : otherChannel;
        SpannableString siteSpan = getTextSpann(content2, getOtherColorId(mData.iLevel));
        content.append(siteSpan);
        content.append(" ");

        //4.贵族等级名称
        String noblelevel = view.getContext().getString(NobleUtil.nobleNameId(mData.iLevel));

        SpannableString nobleLevelSpanne = getTextSpann(noblelevel, getNickColorId(mData.iLevel));
        content.append(nobleLevelSpanne);

        //5.续费的月数 -- 续费才有
        if (mData.iOpenFlag == 2) {
            // Only iOpenFlag 2 gets a month suffix; for example, iMonths 3 appends "*3" in the
            // nickname colour.
            String months = String.format(Locale.US, "*%d", mData.iMonths);
            SpannableString monthsStr = getTextSpann(months, getNickColorId(mData.iLevel));
            content.append(monthsStr);
        }

        view.setText(content);
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setLongClickable(false);
        // Levels outside 4 to 6 map to resource 0, which clears the background.
        view.setBackgroundResource(getNobleBgId(mData.iLevel));

        // Made visible here because the container hides the view after each item.
        view.setVisibility(View.VISIBLE);
    }

    private void anim(TextView view) {
        Context context = view.getContext();
        final int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // UNSPECIFIED lets the view report the full width of its text rather than a width clipped
        // by its parent, so the animation knows how far to travel.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(width, height);
        width = view.getMeasuredWidth();
        //进入
        int inFrom = screenWidth;
        // The offsets are relative to the view's laid-out position. With a 1080 px screen and a
        // 600 px measured width, the view moves from +1080 to -600, 1680 px in 8 s, at the
        // constant speed the linear interpolator gives.
        int inTo = -width;

        //TranslateAnimation(from x, to x, from y, to y);
        TranslateAnimation animation = new TranslateAnimation(inFrom, inTo, 0, 0);
        animation.setDuration(8 * 1000);
        animation.setInterpolator(new LinearInterpolator());
        // This listener's onAnimationEnd is what ends the item in the container.
        animation.setAnimationListener(this);
        animation.startNow();
        view.setAnimation(animation);
        view.startAnimation(animation);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hands control back so the container removes this item and starts the next.
        if (mListener != null) {
            mListener.onEnd(this);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }


    /**
     * Only levels 4, 5 and 6 have a marquee background; any other level returns 0.
     */
    private static int getNobleBgId(int level) {
        int resId = 0;
        switch (level) {
            case 4:
                resId = R.drawable.marquee_noble_bg_4;
                break;
            case 5:
                resId = R.drawable.marquee_noble_bg_5;
                break;
            case 6:
                resId = R.drawable.marquee_noble_bg_6;
                break;
        }
        return resId;
    }

    /**
     * Packed colour ints for the nickname, level name and month text of levels 4 to 6; other
     * levels get 0.
     */
    private static int getNickColorId(int level) {
        int colorId = 0;
        switch (level) {
            case 4:
                colorId = -2391;
                break;
            case 5:
                colorId = -5572;
                break;
            case 6:
                colorId = -53248;
                break;
        }

        return colorId;
    }

    /**
     * Uses the same level mapping for the channel phrase colour; other levels get 0.
     */
    private static int getOtherColorId(int level) {
        int colorId = 0;
        switch (level) {
            case 4:
                colorId = -9894644;
                break;
            case 5:
                colorId = -11009957;
                break;
            case 6:
                colorId = -10801920;
                break;
        }

        return colorId;
    }

    private static SpannableString getImageSpanne(String content, int id) {
        // Decodes the icon bitmap on every call, using the application context's resources rather
        // than the target view's.
        Bitmap bitmap = BitmapFactory.decodeResource(BaseApp.gContext.getResources(), id);
        return getImageSpann(content, bitmap, 0, content.length());
    }

    private static SpannableString getImageSpann(String content, Bitmap bitmap, int begin,
            int end) {
        SpannableString spann = new SpannableString(content);
        Drawable drawable = new BitmapDrawable(BaseApp.gContext.getResources(),
                bitmap);
        // The bounds must be set for the span to draw, and the intrinsic size keeps the icon at
        // its bitmap size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        VerticalImageSpan colorSpan = new VerticalImageSpan(
                drawable, DynamicDrawableSpan.ALIGN_BOTTOM);
        spann.setSpan(colorSpan, begin, end,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spann;
    }

    private static SpannableString getTextSpann(String content, int color) {
        SpannableString spann = new SpannableString(content);
        ForegroundColorSpan what = new ForegroundColorSpan(color);
        spann.setSpan(what, 0, content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spann;
    }

}
