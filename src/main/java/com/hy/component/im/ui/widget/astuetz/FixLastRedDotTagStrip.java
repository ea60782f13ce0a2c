package com.hy.component.im.ui.widget.astuetz;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.duowan.auk.util.L;
import com.hy.component.im.impl.R;

/**
 * Tab strip that can draw a red pill with a text on its last tab.
 */
public class FixLastRedDotTagStrip extends BasePagerSlidingTabStrip {
    private Context context;
    private int textSize = 12;
    private int textColor = Color.WHITE;
    private String redText;
    private Paint redDotPaint;
    private RectF redDotRect;
    private Rect textBounds;
    private int redDotWidth;
    private int redDotHeight;
    private int radius = 5;
    private int backgroundColor = Color.RED;
    private boolean redTextVisible = false;

    public FixLastRedDotTagStrip(Context context) {
        this(context, null);
    }

    public FixLastRedDotTagStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixLastRedDotTagStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Starts with "99" so that measuring has text before setRedText is called.
        redText = "99";
        this.context = context;
        // Must run before initPaint, which copies textSize into the paint.
        initTextSize();
        initPaint();
    }

    private void initTextSize() {
        textSize = (int) context.getResources().getDimension(R.dimen.dp12);
    }

    private void initPaint() {
        redDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        redDotPaint.setTextSize(textSize);
        redDotPaint.setStyle(Paint.Style.FILL);
        textBounds = new Rect();
        redDotRect = new RectF();
    }


    /**
     * Measures again because the pill size depends on the text.
     */
    public void setRedText(String text) {
        if (TextUtils.isEmpty(text)) {
            clearRedText();
        } else if (!text.equals(redText) || !redTextVisible) {
            redTextVisible = true;
            redText = text;
            requestLayout();
            invalidate();
        }
    }

    public void clearRedText() {
        redText = "";
        redTextVisible = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // redText is measured here, so it must be non-null at this point.
        redDotPaint.getTextBounds(redText, 0, redText.length(), textBounds);
        Paint.FontMetricsInt fontMetricsInt = redDotPaint.getFontMetricsInt();
        redDotHeight = (fontMetricsInt.bottom - fontMetricsInt.top) + getRedDotPaddingTop() + getRedDotPaddingBottom();
        redDotWidth = textBounds.width() + getRedDotPaddingLeft() + getRedDotPaddingRight();
        // Keeps the pill at least as wide as it is tall, so one character draws a circle. For
        // example, height 16+2+2=20 and width 10+4+4=18 becomes 20.
        if (redDotWidth < redDotHeight) {
            redDotWidth = redDotHeight;
        }
        // Half the height gives fully rounded ends. In the example above the radius is 10.
        radius = redDotHeight / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (redTextVisible) {
            int childCount = tabsContainer.getChildCount();
            if (childCount > 0) {
                // 红点画在最后一个 tab 上
                View view = tabsContainer.getChildAt(childCount - 1);
                L.debug("FixLastRedDotTagStrip", "onDraw" + view.getRight());
                // Offset left from the tab's right edge by dp36 and down from its top by dp12.
                drawRedDot(canvas, view.getRight() - getRightDiff(), view.getTop() + getTopDiff());
            }
        }
    }

    /**
     * 获取红点右边距离
     */
    public int getRightDiff() {
        return (int) context.getResources().getDimension(R.dimen.dp36);
    }

    /**
     * 获取红点距离顶部距离
     */
    public int getTopDiff() {
        return (int) context.getResources().getDimension(R.dimen.dp12);
    }

    private void drawRedDot(Canvas canvas, int left, int top) {
        // Uses the measured width, which already includes both paddings.
        redDotRect.set(left, top, left + redDotWidth, top + redDotHeight);
        redDotPaint.setColor(backgroundColor);
        canvas.drawRoundRect(redDotRect, radius, radius, redDotPaint);
        redDotPaint.setColor(textColor);
        redDotPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetricsInt fontMetricsInt = redDotPaint.getFontMetricsInt();
        // Centres the text vertically. With top -14 and bottom 4 the offset is -5, so centerY 30
        // gives baseline 35.
        int baseline = (int) redDotRect.centerY() - (fontMetricsInt.top + fontMetricsInt.bottom) / 2;

        canvas.drawText(redText, redDotRect.centerX(), baseline, redDotPaint);
    }

    public int getRedDotPaddingLeft() {
        return (int) context.getResources().getDimension(R.dimen.dp2);
    }

    public int getRedDotPaddingRight() {
        return (int) context.getResources().getDimension(R.dimen.dp2);
    }

    public int getRedDotPaddingTop() {
        return 2;
    }

    public int getRedDotPaddingBottom() {
        return 2;
    }

    public int getRadius() {
        return radius;
    }
}
