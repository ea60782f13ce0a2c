/*
 * Renders a decoration from a local drawable. The key string is the span text, and the bitmap
 * comes from LocalIconLoader by resource id and is scaled by SizeUtil.
 */
package com.duowan.live.live.living.voicechat.message.pendant;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.widget.TextView;

import com.duowan.live.common.LocalIconLoader;
import com.duowan.live.common.widget.VerticalImageSpan;
import com.duowan.live.live.living.voicechat.message.utils.SizeUtil;

public class ResourcePendant implements IPendant {

    private String mKey = "";
    private int mResId = -1;

    public ResourcePendant(String key, int resId) {
        this.mKey = key;
        this.mResId = resId;
    }

    @Override
    public SpannableString getSpannableString(TextView textView) {
        SpannableString span = new SpannableString(mKey);
        Bitmap  bitmap = LocalIconLoader.instance().getIconBitmap(mResId);
        Drawable drawable = SizeUtil.getDrawable(textView.getContext(), bitmap);
        // INCLUSIVE_EXCLUSIVE lets text inserted at the start join the span but not text inserted
        // after it; the span covers every character of the key.
        span.setSpan(new VerticalImageSpan(drawable, 0), 0, mKey.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }
}
