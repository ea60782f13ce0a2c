/*
 * An EditText that reports each focus change to an optional IEditStatus, with true on gaining
 * focus and false on losing it.
 */
package com.duowan.live.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText that tells a listener when the user starts or stops editing it (gains or loses the
 * focus).
 */
public class CustomEditText extends EditText {
    private IEditStatus mEditStatus;

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEditStatus(IEditStatus editStatus) {
        mEditStatus = editStatus;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // The base handling runs before the listener is told, and with no listener set the change
        // goes unreported.
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (mEditStatus != null) {
            mEditStatus.onEditStatus(focused);
        }
    }

    /**
     * Receives true when editing starts (focus gained) and false when it stops (focus lost).
     */
    public interface IEditStatus {
        void onEditStatus(boolean isEdit);
    }
}
