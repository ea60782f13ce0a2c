/*
 * Extends PagerSlidingTabStrip to paint a red badge at the top right edge of its last tab. The
 * badge is a rounded pill holding redText, or a plain circle when that text is empty. setRedText
 * and hideRedDot change redText and redDotVisible. onMeasure works out the pill size from the
 * paint's text bounds, and onDraw places the badge using the last child of tabsContainer. The
 * padding, text-size and offset getters are public and can be overridden, and initTextSize must
 * run before initPaint because the paint takes redDotTextSize.
 */
package com.dallevex.astuetz;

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
import com.duowan.live.R;
import com.dallevex.mtp.utils.FP;

public class FixLastRedDotTagStrip extends PagerSlidingTabStrip {

    public Paint paint;
    public Context context;

    public int redDotTextColor = Color.WHITE;
    /**
     * Overwritten on every measure pass with half the badge height, so the pill's ends come out
     * fully round.
     */
    public int redDotRadius = 5;
    public int redDotColor = Color.RED;

    public int redDotWidth;
    public int redDotHeight;

    public Rect textBounds;
    public RectF redDotRect;

    public int redDotTextSize;

    public boolean redDotVisible = false;

    /**
     * Starts as "99" while redDotVisible is false, so nothing is drawn until setRedText runs,
     * although onMeasure still sizes the pill for this text.
     */
    public String redText = "99";

    public FixLastRedDotTagStrip(Context context) {
        this(context, null);
    }

    public FixLastRedDotTagStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixLastRedDotTagStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initTextSize();
        initPaint();
    }

    public final void initTextSize(){
        // The base getter returns -1, so the dimension resource is used unless an override returns
        // a positive size.
        if (getRedDotTextSize()>0){
            redDotTextSize = getRedDotTextSize();
        }else{
            redDotTextSize = (int)context.getResources().getDimension(R.dimen.hyzs_dp10);
        }
    }

    public final void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setTextSize(redDotTextSize);
        paint.setStyle(Paint.Style.FILL);
        textBounds = new Rect();
        redDotRect = new RectF();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        paint.getTextBounds(redText, 0, redText.length(), textBounds);
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // The plain dot gets a fixed 4dp box. The pill is the font's full line height plus 2px
        // above and below, and the text width plus 2dp on each side.
        if (isRedDotShown()){
            redDotWidth = getResources().getDimensionPixelOffset(R.dimen.hyzs_dp4);
            redDotHeight = getResources().getDimensionPixelOffset(R.dimen.hyzs_dp4);
        } else {
            redDotHeight = fontMetrics.bottom - fontMetrics.top + getRedDotPaddingTop() + getRedDotPaddingBottom();
            redDotWidth = textBounds.width() + getRedDotPaddingLeft() + getRedDotPaddingRight();

        }
        // Keeps the pill at least as wide as it is tall, so short text stays round. For example, a
        // height of 20 and a width of 14 become 20 by 20 with a radius of 10.
        if (redDotWidth < redDotHeight) redDotWidth = redDotHeight;
        redDotRadius = redDotHeight / 2;
    }

    /**
     * True when only a plain dot (no text) should be drawn.
     */
    public final boolean isRedDotShown() {
        return FP.isTextEmpty(redText)&&redDotVisible;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!redDotVisible) {
            return;
        }

        int tabCount = tabsContainer.getChildCount();

        if (tabCount > 0) {
            // Only the last tab gets the badge. Its left edge is 1dp inside that tab's right edge
            // and its top is 4dp below the tab's top, and with no tabs nothing is drawn.
            View subView = tabsContainer.getChildAt(tabCount - 1);
            L.debug("FixLastRedDotTagStrip", "onDraw" + subView.getRight());
            drawRedDot(canvas, subView.getRight() - getRightDiff(), subView.getTop() + getTopDiff());
        }
    }

    public final void drawRedDot(Canvas canvas, int left, int top) {
        if (!isRedDotShown()) {
            int rectLeft = left;
            int rectTop = top;
            int rectRight = left + redDotWidth;
            int rectBottom = rectTop + redDotHeight;
            redDotRect.set(rectLeft, rectTop, rectRight, rectBottom);

            paint.setColor(redDotColor);
            canvas.drawRoundRect(redDotRect, redDotRadius, redDotRadius, paint);

            paint.setColor(redDotTextColor);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.getFontMetricsInt();
            // Centres the text vertically, because ascent is negative. For example, an ascent of
            // -10 and a descent of 3 give abs(-7)/2 = 3, so the baseline sits at centerY + 3.
            int y = (int)(Math.abs(paint.ascent() + paint.descent()) / 2);
            y += (int) redDotRect.centerY();
            canvas.drawText(redText, redDotRect.centerX(), y, paint);
        } else {
            paint.setColor(redDotColor);
            int dp4 = getResources().getDimensionPixelOffset(R.dimen.hyzs_dp4);
            // In plain-dot mode, top is used as the circle's centre, not its top edge, and the
            // radius is a fixed 4dp.
            canvas.drawCircle(left + redDotWidth / 2, top, dp4, paint);

        }
    }


    /**
     * Setting the same non-empty text while shown does nothing. Any other value makes the badge
     * visible, and empty text switches to the plain dot. requestLayout is needed because the badge
     * size depends on the text.
     */
    public void setRedText(String text) {
        if (!TextUtils.isEmpty(text) && text.equals(redText) && redDotVisible)
            return;
        redDotVisible = true;
        redText = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    /**
     * Clearing redText means a later setRedText with the old text is not skipped. No requestLayout
     * is needed, since a hidden badge is never drawn.
     */
    public void hideRedDot(){
        redText = "";
        if (redDotVisible){
            redDotVisible = false;
            invalidate();
        }
    }


    public int getRadius(){
        return redDotRadius;
    }

    public int getRedDotPaddingLeft() {
        return (int)context.getResources().getDimension(R.dimen.hyzs_dp2);
    }

    public int getRedDotPaddingRight() {
        return (int) context.getResources().getDimension(R.dimen.hyzs_dp2);
    }

    /**
     * Raw pixel values, unlike the left and right padding, which are read from dimension
     * resources.
     */
    public int getRedDotPaddingTop() {
        return 2;
    }

    public int getRedDotPaddingBottom() {
        return 2;
    }

    public int getRedDotTextSize(){
        return -1;
    }

    public int getRightDiff(){
        return (int) context.getResources().getDimension(R.dimen.hyzs_dp1);
    }

    public int getTopDiff(){
        return (int) context.getResources().getDimension(R.dimen.hyzs_dp4);
    }
}
