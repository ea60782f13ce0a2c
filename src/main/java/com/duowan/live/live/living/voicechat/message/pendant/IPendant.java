/*
 * Contract for one user decoration, turned into a span for a TextView.
 */
package com.duowan.live.live.living.voicechat.message.pendant;

import android.text.SpannableString;
import android.widget.TextView;

public interface IPendant {
    SpannableString getSpannableString(TextView textView);
}
