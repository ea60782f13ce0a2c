/*
 * The library's wheel scrolls smoothly with inertia and draws its rows on a curved drum, but this
 * one draws five flat rows. A fling passed to scrollBy jumps to its row at once, with no
 * animation.
 */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;

import wheel.OnItemSelectedListener;

/**
 * Stand-in for the PickerView library's WheelView (com.contrarywind:wheelview, not served by any
 * registry): a vertical wheel that draws the adapter's items around the current one, moves by whole
 * rows while dragged, and tells the listener of the item it stops on (wrapping when cyclic).
 */
public class WheelView extends View {

    /**
     * Nothing here reads DividerType, so the two dividers are always full-width lines, whereas the
     * library picks the divider shape by this type.
     */
    public enum DividerType {
        FILL, WRAP, CIRCLE
    }

    private static final int VISIBLE_ROWS = 5;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private int currentItem;
    private boolean cyclic = true;
    private float lineSpacingMultiplier = 1.6f;
    private float downY;
    private int dragStartItem;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(0xFF2A2A2A);
        outPaint.setColor(0xFFA8A8A8);
        dividerPaint.setColor(0xFFD5D5D5);
        setTextSize(18);
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        if (currentItem >= getItemsCount()) {
            currentItem = Math.max(0, getItemsCount() - 1);
        }
        requestLayout();
        invalidate();
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    public final void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        invalidate();
    }

    public final int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        if (cyclic) {
            return ((currentItem % count) + count) % count;
        }
        return Math.max(0, Math.min(currentItem, count - 1));
    }

    public final void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public final void setTextSize(float size) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        centerPaint.setTextSize(px);
        outPaint.setTextSize(px);
        requestLayout();
        invalidate();
    }

    public void setTextColorCenter(int color) {
        centerPaint.setColor(color);
        invalidate();
    }

    public void setTextColorOut(int color) {
        outPaint.setColor(color);
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        requestLayout();
        invalidate();
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float rowHeight() {
        return centerPaint.getTextSize() * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (rowHeight() * VISIBLE_ROWS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        canvas.drawLine(0, centerY - row / 2, getWidth(), centerY - row / 2, dividerPaint);
        canvas.drawLine(0, centerY + row / 2, getWidth(), centerY + row / 2, dividerPaint);
        if (count == 0) {
            return;
        }
        int selected = getCurrentItem();
        int half = VISIBLE_ROWS / 2;
        for (int offset = -half; offset <= half; offset++) {
            int index = selected + offset;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            Object item = adapter.getItem(index);
            String text = item == null ? "" : String.valueOf(item);
            Paint paint = offset == 0 ? centerPaint : outPaint;
            float baseline = centerY + offset * row - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(text, x, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragStartItem = getCurrentItem();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(dragStartItem + Math.round((downY - event.getY()) / rowHeight()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveTo(dragStartItem + Math.round((downY - event.getY()) / rowHeight()));
                if (getCurrentItem() != dragStartItem && onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(getCurrentItem());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** A fling: the wheel runs on by the rows the speed (px/s) covers in a tenth of a second. */
    public final void scrollBy(float velocityY) {
        if (getItemsCount() == 0) {
            return;
        }
        int before = getCurrentItem();
        moveTo(before - Math.round(velocityY * 0.1f / rowHeight()));
        if (getCurrentItem() != before && onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(getCurrentItem());
        }
    }

    private void moveTo(int item) {
        int count = getItemsCount();
        currentItem = cyclic ? ((item % count) + count) % count : Math.max(0, Math.min(item, count - 1));
        invalidate();
    }
}
