/*
 * Draws a round vote indicator whose filled disc is split into two coloured sectors in proportion
 * to two vote counts, then covers the centre with a white circle so only a thin ring of the
 * sectors shows, then writes a countdown text in the middle. Each redraw runs the arcs, the inner
 * circle and the text in that order, so each layer paints over the one before it. The vote setters
 * store a value and invalidate the view. setCountDownCnt only rebuilds the text, so the new time
 * appears on the next redraw.
 */
package com.duowan.live.live.living.vote.view;

import math.MathUtils2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class VoteInfoSimpleView extends View {

    public Paint circlePaint;

    public TextPaint textPaint;

    public Paint arcPaint;


    /**
     * Sector colours; initPaints writes these same values again, so any value set before
     * construction finishes is replaced.
     */
    public int vote1Color = 0xfff8534f;


    public int vote2Color = 0xff48a7ff;

    public int textSizeSp = 11;

    public String countDownText;

    public int countDownCnt;

    public int defaultVote2Color = 0xff48a7ff;

    public int vote1Number;
    public int vote2Number;

    /**
     * Ring thickness in pixels, converted from ringWidthDp by initPaints; for example, 2 dp on a
     * 3x density screen gives 6 px.
     */
    public int ringWidth;
    public int ringWidthDp = 2;

    /**
     * Chooses between the two fixed text colours in drawCountDown.
     */
    public boolean highlighted = false;


    public VoteInfoSimpleView(Context context) {
        super(context);
        initPaints(null, 0);
    }

    public VoteInfoSimpleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(attrs, 0);
    }

    public VoteInfoSimpleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(attrs, defStyle);
    }

    /**
     * Runs from every constructor, so the paints and ringWidth exist before the first draw; the
     * attribute set and style are not read.
     */
    public final void initPaints(AttributeSet attr, int defStyle) {
        textPaint = new TextPaint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp, getResources().getDisplayMetrics()));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.FILL);
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);

        circlePaint.setColor(Color.WHITE);

        vote1Color = 0xfff8534f;
        vote2Color = 0xff48a7ff;

        ringWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ringWidthDp, getResources().getDisplayMetrics());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawVoteArcs(canvas);
        drawInnerCircle(canvas);
        drawCountDown(canvas);
    }

    // for vote
    public final void drawVoteArcs(Canvas canvas) {
        // The sectors fill the whole view bounds; drawInnerCircle later covers their middle.
        RectF ringRect = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
        int vote1Arc = 0;
        int vote2Arc = 0;
        // With no positive votes the disc is split evenly: the right half starts at the top (-90)
        // and the left half starts at the bottom (90).
        if (vote1Number <= 0 && vote2Number <= 0) {
            arcPaint.setColor(vote1Color);
            canvas.drawArc(ringRect, -90, 180, true, arcPaint);

            arcPaint.setColor(vote2Color);
            canvas.drawArc(ringRect, 90, 180, true, arcPaint);
        } else {
            if (vote1Number > 0) {
                // Worked case: 3 votes to 1 gives 3/4 of 360 = 270 degrees, drawn clockwise from
                // the top (-90).
                vote1Arc = (int) ((1f*vote1Number/MathUtils2.max(vote1Number + vote2Number, 1)*1f) * 360);
                // The second sector starts where the first ends; with 270 degrees that is 180, and
                // it sweeps the remaining 90.
                vote2Arc = vote1Arc - 90;
                arcPaint.setColor(vote1Color);
                canvas.drawArc(ringRect, -90, vote1Arc, true, arcPaint);
            }

            if (vote2Number > 0) {
                arcPaint.setColor(vote2Color);
                canvas.drawArc(ringRect, vote2Arc, 360 - vote1Arc, true, arcPaint);
            }
        }
    }

    public final void drawInnerCircle(Canvas canvas) {
        // The radius comes from the width only, so the ring of width ringWidth is even only when
        // the view is square.
        canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, (getMeasuredWidth() / 2 - ringWidth), circlePaint);
    }

    public final void drawCountDown(Canvas canvas) {
        if (countDownText != null) {
            if (highlighted) {
                textPaint.setColor(0xff48a7ff);
            } else {
                textPaint.setColor(0xfff8534f);
            }
            // baseline that centres the text vertically
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // Worked case: top -12 and bottom 3 give height 15; on a view 60 high, distance is
            // 22.5 and the baseline is 60 - 22.5 - 3 = 34.5.
            float mTxtHeight = fontMetrics.bottom - fontMetrics.top;
            float distance = (getMeasuredHeight() - mTxtHeight) / 2;
            float baseline = getMeasuredHeight() - distance - fontMetrics.bottom;
            canvas.drawText(countDownText, getMeasuredHeight() / 2, baseline, textPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Formats whole seconds as mm:ss, each part zero-padded to two digits; 125 becomes "02:05".
     * Minutes are not capped, so 6000 becomes "100:00".
     */
    public void setCountDownCnt(int cnt) {
        countDownCnt = cnt;
        int mCountMinutes = countDownCnt / 60;
        String minuteStr = null;
        if (mCountMinutes < 10) {
            minuteStr = "0" + String.valueOf(mCountMinutes);
        } else {
            minuteStr = String.valueOf(mCountMinutes);
        }
        int mCountSeconds = countDownCnt % 60;
        String secondStr = null;
        if (mCountSeconds < 10) {
            secondStr = "0" + String.valueOf(mCountSeconds);
        } else {
            secondStr = String.valueOf(mCountSeconds);
        }
        countDownText = String.format("%s:%s", minuteStr, secondStr);
    }

    public void setText(String text) {
    }

    public void setVote1Color(int color) {
        this.vote1Color = color;
        invalidate();
    }

    public void setVote1Number(int number) {
        this.vote1Number = number;
        invalidate();
    }

    public void setVote2Color(int color) {
        this.vote2Color = color;
        invalidate();
    }

    public void setVote2Number(int number) {
        this.vote2Number = number;
        invalidate();
    }

}
