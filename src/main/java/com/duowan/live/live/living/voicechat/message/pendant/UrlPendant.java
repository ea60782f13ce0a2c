/*
 * Renders a decoration loaded from a url. The key becomes the span text, and a UrlImageSpan, given
 * the TextView, fetches the image; PendantUtil passes the rewritten url as both key and url.
 */
package com.duowan.live.live.living.voicechat.message.pendant;

import android.text.SpannableString;
import android.widget.TextView;

import com.duowan.live.live.living.voicechat.message.utils.UrlImageSpan;

public class UrlPendant implements IPendant {

    private final String mUrl;
    private final String mKey;

    public UrlPendant(String key, String url) {
        this.mKey = key;
        this.mUrl = url;
    }

    @Override
    public SpannableString getSpannableString(TextView textView) {
        SpannableString span = new SpannableString(mKey);
        UrlImageSpan imageSpan = new UrlImageSpan(textView.getContext(), mUrl, textView);
        span.setSpan(imageSpan, 0, mKey.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }
}
