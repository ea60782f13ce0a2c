/*
 * Single-method contract: given a TextView, return the SpannableString to show in it.
 */
package com.dallevex.messageboard.pendant;

import android.text.SpannableString;
import android.widget.TextView;

public interface IPendant {
    SpannableString buildSpan(TextView view);
}
