/*
 * Sets "name action targetName" with the name coloured. After layout, it swaps in a version with
 * truncated names if the last line was ellipsized. The check is posted because the Layout exists
 * only after a layout pass.
 */
package com.duowan.live.common.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.duowan.live.R;

/**
 * Shows "name action targetName", shortening the names when the text is ellipsized.
 */

public class InteractTextView extends AppCompatTextView {
    private static final String TAG = "InteractTextView";

    private static final String ELLIPSIS = "...";
    private static final int MAX_LENGTH = 5;

    private String name;
    private String action;
    private String targetName;

    /**
     * Static and overwritten by every constructor, so all instances share the colour from the last
     * context used.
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
        NAME_COLOR = ContextCompat.getColor(context, R.color.color_5896e9);
    }

    public void setInteractText(String name, String action, String targetName) {
        this.name = name;
        this.action = action;
        this.targetName = targetName;
        setText(colorText());

        post(new Runnable() {
            @Override
            public void run() {
                // The runnable reads the fields when it runs, so it tests and shortens whatever
                // text was set last.
                Layout layout = getLayout();
                if (layout == null) {
                    L.error(TAG, "layout is null");
                    return;
                }
                // Only the last line is tested; a count above zero means some of its characters
                // were replaced by an ellipsis.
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

    private SpannableStringBuilder shortText() {
        SpannableStringBuilder startBuilder;
        // If any part is empty, the result is empty text rather than a partial sentence; colorText
        // does the same.
        if (FP.empty(name) || FP.empty(action) || FP.empty(targetName)) {
            startBuilder = new SpannableStringBuilder("");
        } else {
            startBuilder = new SpannableStringBuilder();

            String sName = name;
            if (sName.length() > MAX_LENGTH) {
                // Names longer than 5 characters keep their first 5 plus "...", so "abcdefgh"
                // becomes "abcde..."; the colour span also covers the added dots.
                sName = sName.substring(0, MAX_LENGTH) + ELLIPSIS;
            }
            startBuilder.append(sName);
            startBuilder.setSpan(new ForegroundColorSpan(NAME_COLOR), 0, sName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            startBuilder.append(action);

            String sTargetName = targetName;
            if (sTargetName.length() > MAX_LENGTH) {
                sTargetName = sTargetName.substring(0, MAX_LENGTH) + ELLIPSIS;
            }
            // The target name is cut the same way but left uncoloured.
            startBuilder.append(sTargetName);
        }

        return startBuilder;
    }

    private SpannableStringBuilder colorText() {
        SpannableStringBuilder startBuilder;
        if (FP.empty(name) || FP.empty(action) || FP.empty(targetName)) {
            startBuilder = new SpannableStringBuilder("");
        } else {
            startBuilder = new SpannableStringBuilder();
            startBuilder.append(name);
            // EXCLUSIVE_EXCLUSIVE keeps the appended action from taking the name's colour.
            startBuilder.setSpan(new ForegroundColorSpan(NAME_COLOR), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            startBuilder.append(action);
            startBuilder.append(targetName);
        }

        return startBuilder;
    }
}
