/*
 * Renders a fan badge as an icon span. The key format is filled with the badge name and level to
 * make the span text, FansIconHelper draws the badge bitmap, and SizeUtil scales it to the row
 * height.
 */
package com.duowan.live.live.living.voicechat.message.pendant;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.widget.TextView;

import com.duowan.live.common.widget.VerticalImageSpan;
import com.duowan.live.live.living.messageboard.FansIconHelper;
import com.duowan.live.live.living.voicechat.message.utils.SizeUtil;

import java.util.Locale;

public class FansPendant implements IPendant {

    private int mBadgeLevel;
    private String mBadgeName;
    private long mBadgeId;
    private String mKeyFormat;


    public FansPendant(String keyFormat, int mBadgeLevel, String mBadgeName, long mBadgeId) {
        this.mKeyFormat = keyFormat;
        this.mBadgeLevel = mBadgeLevel;
        this.mBadgeName = mBadgeName;
        this.mBadgeId = mBadgeId;
    }

    @Override
    public SpannableString getSpannableString(TextView textView) {
        // Locale.US keeps the level digits ASCII. With FANS_FORMAT, name abc and level 5, this
        // gives fans_abc_5, which the image span then covers from start to end.
        String content = String.format(Locale.US, mKeyFormat, mBadgeName, mBadgeLevel);
        SpannableString fanSpan = new SpannableString(content);
        Bitmap bitmap = FansIconHelper.fansIcon(mBadgeId, mBadgeLevel, mBadgeName);
        Drawable drawable = SizeUtil.getDrawable(textView.getContext(), bitmap);
        fanSpan.setSpan(new VerticalImageSpan(drawable, 0), 0, content.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        return fanSpan;
    }
}
