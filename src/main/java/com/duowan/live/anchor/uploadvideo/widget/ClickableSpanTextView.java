/*
 * A TextView that handles taps on ClickableSpans itself. On ACTION_DOWN it finds the span under
 * the finger and marks it pressed. On ACTION_UP it fires onClick only if the same span is still
 * under the finger, then clears the pressed look. pressedSpan carries this state between events,
 * and any other action, such as cancel, clears it. Text that is not Spanned gets plain TextView
 * touch handling.
 */
package com.duowan.live.anchor.uploadvideo.widget;

import android.content.Context;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.duowan.auk.util.L;

import ui.HighlightSpan;
import util.SafeArrays;

public class ClickableSpanTextView extends AppCompatTextView {

    public ClickableSpan pressedSpan;

    public ClickableSpanTextView(Context context) {
        this(context,null);

    }

    public ClickableSpanTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickableSpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        try {
            // Forces left-to-right layout and text direction whatever the locale. An exception is
            // only logged, and construction goes on.
            setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            setTextDirection(View.TEXT_DIRECTION_LTR);
        } catch (Exception e) {
            L.error("ClickableSpanTextView", "ClickableSpanTextView init fail:%s", e.getMessage());
        }
    }

    public final ClickableSpan getClickableSpanAt(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Maps touch coordinates from view space to text-layout space. For example, a touch at
        // x=50 with left padding 10 and scrollX 0 gives x=40.
        x -= getTotalPaddingLeft();
        y -= getTotalPaddingTop();

        x += getScrollX();
        y += getScrollY();

        final Layout layout = getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        CharSequence text = getText();
        // A null text gives -1. The off < length check drops a hit at the end of the text, where
        // no character lies.
        int textLength = text == null ? -1 : text.length();
        if (text != null && off < textLength) {
            final Spanned buffer = (Spanned) text;
            final ClickableSpan[] spans = buffer.getSpans(off, off, ClickableSpan.class);
            // When several spans overlap at the offset, only the first one is used.
            return spans != null && spans.length > 0 ? SafeArrays.getObject(spans, 0, null) : null;
        }

        return null;
    }

    public final void updateSpanPressed(boolean pressed) {
        // Only HighlightSpan gets a pressed look; other spans still click, just without
        // highlighting.
        if (pressedSpan instanceof HighlightSpan) {
            ((HighlightSpan) pressedSpan).setSelected(pressed);
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!(getText() instanceof Spanned)) {
            return super.onTouchEvent(event);
        }

        boolean result = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressedSpan = getClickableSpanAt(event);
                updateSpanPressed(true);
                // Returning true when a span is hit keeps the rest of the gesture coming to this
                // view.
                result = pressedSpan != null || super.onTouchEvent(event);
            break;
            case MotionEvent.ACTION_MOVE:
                result = pressedSpan != null || super.onTouchEvent(event);
            break;
            case MotionEvent.ACTION_UP:
                if (pressedSpan != null) {
                    result = true;
                    ClickableSpan currentPressedSpan = getClickableSpanAt(event);
                    // The identity check means lifting the finger off the span, or on a different
                    // span, fires no click.
                    if (pressedSpan == currentPressedSpan) {
                        pressedSpan.onClick(this);
                    }
                    updateSpanPressed(false);
                } else {
                    result = super.onTouchEvent(event);
                }
                break;
            default:
                // Covers ACTION_CANCEL and any other action: the pressed state is cleared and the
                // event goes to TextView.
                if (pressedSpan != null) {
                    updateSpanPressed(false);
                    pressedSpan = null;
                }
                result = super.onTouchEvent(event);
        }

        return result;
    }
}
