/*
 * Shows a "name action target" line with the name in gray. setInteractText first sets the full
 * text, then posts a check that runs after layout. If that check finds the last line ellipsized,
 * it swaps in a shorter form where the name and target are cut to five characters plus "...". The
 * fields hold the last inputs so both passes can build from them.
 */
package com.hy.component.im.ui.widget;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.dallevex.mtp.utils.FP;

import androidx.core.content.ContextCompat;

public class InteractTextView extends AppCompatTextView {

    private static final String TAG = "InteractTextView";
    private static final String ELLIPSIS = "...";
    /**
     * The number of characters kept before ELLIPSIS is added, e.g. "abcdefgh" becomes "abcde...".
     */
    private static final int MAX_LENGTH = 5;
    private String name;
    private String action;
    private String targetName;
    /**
     * Static, so each constructor overwrites it and every instance uses the color from the latest
     * construction.
     */
    private static int NAME_COLOR;

    public InteractTextView(Context context) {
        this(context, null);
    }

    public InteractTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InteractTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        NAME_COLOR = ContextCompat.getColor(context, R.color.hyzs_gray66);
    }

    private SpannableStringBuilder colorText() {
        // If any of the three parts is empty, the text is empty.
        if (FP.isTextEmpty(name) || FP.isTextEmpty(action) || FP.isTextEmpty(targetName)) {
            return new SpannableStringBuilder("");
        }

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(name);
        // The span covers only the name characters; because it is exclusive at both ends, text
        // appended later does not take the color.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(NAME_COLOR), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The full form puts a space between name and action, while action and target are joined
        // directly.
        spannableStringBuilder.append(" ");
        spannableStringBuilder.append(action);
        spannableStringBuilder.append(targetName);

        return spannableStringBuilder;
    }

    private SpannableStringBuilder shortText() {
        if (FP.isTextEmpty(name) || FP.isTextEmpty(action) || FP.isTextEmpty(targetName)) {
            return new SpannableStringBuilder("");
        }

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The truncation is written back into the field, so a name "abcdefg" stays "abcde..." and
        // the span covers all 8 characters.
        if (name.length() > MAX_LENGTH) {
            name = name.substring(0, MAX_LENGTH) + ELLIPSIS;
        }

        spannableStringBuilder.append(name);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(NAME_COLOR), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Unlike colorText, there is no space between name and action here.
        spannableStringBuilder.append(action);

        if (targetName.length() > MAX_LENGTH) {
            targetName = targetName.substring(0, MAX_LENGTH) + ELLIPSIS;
        }
        spannableStringBuilder.append(targetName);

        return spannableStringBuilder;
    }

    public void setInteractText(String name, String action, String targetName) {
        this.name = name;
        this.action = action;
        this.targetName = targetName;

        // The full form is set first so layout can measure it before the posted check runs.
        setText(colorText());
        // After layout, fall back to the shortened text if the last line got ellipsized
        post(new Runnable() {
            @Override
            public void run() {
                Layout layout = getLayout();
                if (layout == null) {
                    L.error(TAG, "layout is null");
                    return;
                }

                // getEllipsisCount gives the number of characters cut from the last line; any
                // value above 0 means the full text did not fit.
                int i = layout.getEllipsisCount(getLineCount() - 1);
                if (i > 0) {
                    L.debug(TAG, "i > 0,shortText");
                    setText(shortText());
                } else {
                    L.debug(TAG, "i <= 0");
                }
            }
        });
    }
}
