/*
 * Holds one styled text entry. It starts with an empty SpannableStringBuilder, so getText returns
 * non-null until setText is given null.
 */
package com.duowan.live.common.widget.textbanner;

import android.text.SpannableStringBuilder;

public class TextItem {

    private SpannableStringBuilder text;

    public TextItem() {
        text = new SpannableStringBuilder();
    }

    public void setText(SpannableStringBuilder builder) {
        text = builder;
    }

    public SpannableStringBuilder getText() {
        return text;
    }
}
