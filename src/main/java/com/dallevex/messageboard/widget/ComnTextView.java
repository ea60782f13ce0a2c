package com.dallevex.messageboard.widget;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text line of a message board row. The built message texts carry clickable spans (names,
 * links), so setting one also lets the view handle taps on them; this makes the view clickable,
 * which ChatBinder turns off again for plain chat rows.
 */
public class ComnTextView extends AppCompatTextView {

    public ComnTextView(Context context) {
        super(context);
    }

    public ComnTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComnTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setComnText(CharSequence text) {
        setText(text);
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
