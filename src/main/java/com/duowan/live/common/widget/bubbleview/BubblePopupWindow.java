package com.duowan.live.common.widget.bubbleview;

import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup that shows a bubble next to an anchor view, its arrow pointing at the anchor's centre:
 * arrow Down puts the bubble above the anchor, arrow Up below it.
 */
public class BubblePopupWindow extends PopupWindow {

    private final BubbleTextView mBubbleView;
    private boolean mCancelOnTouch;

    public BubblePopupWindow(View contentView, BubbleTextView bubbleView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBubbleView = bubbleView;
        setBackgroundDrawable(new ColorDrawable(0));
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mCancelOnTouch && event.getAction() == MotionEvent.ACTION_UP) {
                    // The touch still reaches the bubble's own click listener first.
                    v.post(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    });
                }
                return false;
            }
        });
    }

    /** Dismisses the popup once a touch on it ends. */
    public void setCancelOnTouch(boolean cancel) {
        mCancelOnTouch = cancel;
    }

    /** Dismisses the popup on a touch outside it. */
    public void setCancelOnTouchOutside(boolean cancel) {
        setOutsideTouchable(cancel);
        setFocusable(cancel);
    }

    public void showArrowTo(View anchor, BubbleStyle.ArrowDirection direction) {
        showArrowTo(anchor, direction, 0);
    }

    /**
     * margin is the gap in pixels between the anchor and the arrow's tip; a negative one lets the
     * bubble overlap the anchor.
     */
    public void showArrowTo(View anchor, BubbleStyle.ArrowDirection direction, int margin) {
        mBubbleView.setArrowDirection(direction);
        View content = getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(anchor.getRootView().getWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int x = Math.max(0, location[0] + (anchor.getWidth() - width) / 2);
        int y = direction == BubbleStyle.ArrowDirection.Up
                ? location[1] + anchor.getHeight() + margin
                : location[1] - height - margin;
        // The bubble may be clamped to the window's edge; its arrow still points at the anchor.
        mBubbleView.setArrowCenter(location[0] + anchor.getWidth() / 2f - x - mBubbleView.getLeft());
        setWidth(width);
        setHeight(height);
        showAtLocation(anchor, android.view.Gravity.NO_GRAVITY, x, Math.max(0, y));
    }
}
