/*
 * Turns an EditText into a fixed row of maxCount password cells, drawn by the view itself in place
 * of the normal text. A length filter caps the input at maxCount. onSizeChanged precomputes the
 * cell geometry that the draw helpers use, and onTextChanged tracks the count and cursor, then
 * redraws. Once the text reaches full length, the listener is told whether this is a first entry
 * or whether it matches comparePassword. Style 0 draws bordered cells with a focus box and dots;
 * style 1 draws underlines for empty slots and the typed characters for filled ones.
 */
package com.duowan.liveroom.live.living.voicechat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.duowan.live.liveroom.R;

public class PayPsdInputView extends EditText {
    private Context context;

    private int viewWidth;
    private int viewHeight;

    private RectF boundsRect;
    private RectF focusRect;

    /**
     * Dot radius in pixels, replaced by the payRadius attribute when it is set.
     */
    private int circleRadius = 10;

    // 输入密码个数
    private int inputCount = 0;
    // 最大输入数
    private int maxCount = 6;

    private int circleColor = Color.BLACK;
    private int bottomLineColor = Color.GRAY;
    private int bottomLineWidth = 3;
    private int borderColor = Color.GRAY;

    // Paint
    private Paint circlePaint;
    private Paint bottomLinePaint;
    private Paint borderPaint;

    //text
    private int payTextSize = 28;
    private int payTextColor = Color.GRAY;
    private Paint textPaint;
    private int payTextSizeMin = 15;

    private int dividerWidth = 2;
    private int dividerColor = Color.GRAY;
    private Paint dividerPaint;
    private int focusedColor = Color.BLUE;

    /**
     * Integer cell width, so leftover pixels sit at the right edge: w=605 and maxCount=6 give 100
     * per cell and 5 spare pixels.
     */
    private int itemWidth;

    /**
     * Half of a float cell width, so cell i is centred at centerOffsetX * (2i + 1).
     */
    private float centerOffsetX;
    private float centerY;
    /**
     * Example: w=600 and maxCount=6 give 75 pixels, shorter than the 100-pixel cell, which leaves
     * gaps between the lines.
     */
    private int lineLength;// 底部线长
    private float currentCenterX;

    private float digitWidth;
    private int textBaseline;

    /**
     * 0 draws boxed cells with dots, 1 draws underlines with plain text, and any other value draws
     * nothing.
     */
    private int psdType = 0;
    private int rectAngle = 0;

    /**
     * Null or empty means the next full entry counts as the first input rather than as a
     * comparison.
     */
    private String comparePassword = null;
    /**
     * Index just past the latest edit; it chooses which cell gets the focus box.
     */
    private int cursorPosition = 0;

    private onPasswordListener passwordListener;

    public PayPsdInputView(Context context, AttributeSet attrs) {
        // Attributes are read before the paints and the length filter are built, so XML colours,
        // widths and maxCount reach them. The cursor and background are hidden because onDraw
        // paints the cells itself.
        super(context, attrs);
        this.context = context;
        boundsRect = new RectF();
        focusRect = new RectF();
        readAttributes(attrs);
        initPaints();
        setBackgroundColor(Color.TRANSPARENT);
        setCursorVisible(false);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCount)});
    }

    private void readAttributes(AttributeSet attrs) {
        // Each attribute falls back to the field's current default when it is absent.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PayPsdInputView);
        maxCount = ta.getInt(R.styleable.PayPsdInputView_maxCount, maxCount);
        circleColor = ta.getColor(R.styleable.PayPsdInputView_circleColor, circleColor);
        bottomLineColor = ta.getColor(R.styleable.PayPsdInputView_bottomLineColor, bottomLineColor);
        bottomLineWidth = ta.getDimensionPixelSize(R.styleable.PayPsdInputView_bottomLineWidth, bottomLineWidth);
        circleRadius = ta.getDimensionPixelOffset(R.styleable.PayPsdInputView_payRadius, circleRadius);

        dividerWidth = ta.getDimensionPixelSize(R.styleable.PayPsdInputView_divideLineWidth, dividerWidth);
        dividerColor = ta.getColor(R.styleable.PayPsdInputView_divideLineColor, dividerColor);
        psdType = ta.getInt(R.styleable.PayPsdInputView_psdType, psdType);
        rectAngle = ta.getDimensionPixelOffset(R.styleable.PayPsdInputView_rectAngle, rectAngle);
        focusedColor = ta.getColor(R.styleable.PayPsdInputView_focusedColor, focusedColor);
        payTextColor = ta.getColor(R.styleable.PayPsdInputView_payTextColor, payTextColor);
        payTextSize = ta.getDimensionPixelSize(R.styleable.PayPsdInputView_payTextSize, payTextSize);
        payTextSizeMin = ta.getDimensionPixelSize(R.styleable.PayPsdInputView_payTextSize, payTextSizeMin);
        ta.recycle();
    }

    private void initPaints() {
        circlePaint = createPaint(5, Paint.Style.FILL, circleColor);
        textPaint = createPaint(payTextSizeMin, Paint.Style.FILL, payTextColor);
        textPaint.setTextSize(payTextSize);
        bottomLinePaint = createPaint(bottomLineWidth, Paint.Style.FILL, bottomLineColor);
        borderPaint = createPaint(3, Paint.Style.STROKE, borderColor);

        dividerPaint = createPaint(dividerWidth, Paint.Style.FILL, dividerColor);
    }

    private Paint createPaint(int width, Paint.Style style, int col) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(width);
        paint.setStyle(style);
        paint.setColor(col);
        paint.setAntiAlias(true);
        return paint;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewHeight = h;
        viewWidth = w;
        itemWidth = w / maxCount;
        // These values are computed from the new size here, so onDraw does no layout maths; a
        // maxCount of 0 would divide by zero at this point.
        centerOffsetX = w * 1.0f / maxCount / 2;
        centerY = h * 1.0f / 2;
        lineLength = w / (maxCount + 2);


        Rect bounds = new Rect();
        // The baseline centres the height of "8" plus the line width vertically. Example: h=100,
        // text height 20 and line width 3 give textBottom 23, then 100 - (77 / 2) = 100 - 38 = 62.
        textPaint.getTextBounds("8", 0, 1, bounds);
        int textHeight = ((bounds.bottom - bounds.top));
        int textBottom = textHeight + bottomLineWidth;
        int textBottomY = viewHeight - (viewHeight - textBottom) / 2;
        textBaseline = textBottomY;

        // The width of "8" is used to centre every character, so a narrower or wider character
        // sits slightly off centre.
        digitWidth = textPaint.measureText("8");

        boundsRect.set(0, 0, viewWidth, viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        switch (psdType) {
            // boxed cells with dots
            case 0:
                drawDividers(canvas);
                drawFocus(canvas, cursorPosition);
                drawCircles(canvas);
                break;
            // underlines with plain digits
            case 1:
                drawBottomLines(canvas);
                drawPasswordText(canvas);
                break;
            default:
                break;
        }
    }

    private void drawDividers(Canvas canvas) {
        canvas.drawRoundRect(boundsRect, rectAngle, rectAngle, borderPaint);
        // maxCount - 1 inner dividers, one at each cell boundary inside the border.
        for (int i = 0; i < maxCount - 1; i++) {
            canvas.drawLine(itemWidth * (i + 1), 0, itemWidth * (i + 1), viewHeight, dividerPaint);
        }
    }

    private void drawFocus(Canvas canvas, int cursorPosition) {
        // Once every cell is filled, cursorPosition equals maxCount and no focus box is drawn. A
        // fresh stroke paint is created on each draw.
        if (cursorPosition <= maxCount - 1) {
            focusRect.set(itemWidth * (cursorPosition), 0, itemWidth * (cursorPosition + 1), viewHeight);
            canvas.drawRoundRect(focusRect, rectAngle, rectAngle, createPaint(3, Paint.Style.STROKE, focusedColor));
        }
    }

    private void drawCircles(Canvas canvas) {
        for (int i = 0; i < inputCount; i++) {
            // A dot appears only for each typed character; with 100-pixel cells the centres fall
            // at 50, 150, 250 and so on.
            canvas.drawCircle(centerOffsetX + i * 2 * centerOffsetX, centerY, circleRadius, circlePaint);
        }
    }

    private void drawBottomLines(Canvas canvas) {
        // Underlines are drawn only for the slots from inputCount onward, along the bottom edge at
        // y = viewHeight.
        for (int i = inputCount; i < maxCount; i++) {
            currentCenterX = centerOffsetX + i * 2 * centerOffsetX;
            canvas.drawLine(currentCenterX - lineLength / 2.0f, viewHeight,
                    currentCenterX + lineLength / 2.0f, viewHeight, bottomLinePaint);
        }
    }

    private void drawPasswordText(Canvas canvas) {
        // Nothing is drawn when the text is empty or longer than the cell count.
        if (inputCount <= 0 || inputCount > maxCount) {
            return;
        }
        Editable text = getText();
        for (int i = 0; i < inputCount; i++) {
            currentCenterX = centerOffsetX + i * 2 * centerOffsetX;
            // Draws one character per cell, taken straight from the editable text.
            canvas.drawText(text, i, i + 1, currentCenterX - digitWidth / 2, textBaseline, textPaint);
        }
    }


    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Typing a third character gives start 2 and lengthAfter 1, so the value is 3. Deleting it
        // gives start 2 and lengthAfter 0, so the value is 2.
        cursorPosition = start + lengthAfter;
        inputCount = text.toString().length();
        // Fires only when the length reaches maxCount exactly, so deleting and retyping to full
        // length fires again. Both sides of the comparison use the trimmed text.
        if (inputCount == maxCount && passwordListener != null) {
            if (TextUtils.isEmpty(comparePassword)) {
                passwordListener.onFirstInput(getPasswordString());
            } else {
                if (TextUtils.equals(comparePassword, getPasswordString())) {
                    passwordListener.onComparePassed(getPasswordString());
                } else {
                    passwordListener.onCompareFailed(comparePassword, getPasswordString());
                }
            }
        }
        invalidate();
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // A collapsed cursor is forced to the end, so typing and deleting always happen at the
        // last cell; a range selection is left as it is.
        if (selStart == selEnd) {
            setSelection(getText().length());
        }
    }

    public String getPasswordString() {
        return getText().toString().trim();
    }

    public interface onPasswordListener {
        void onFirstInput(String password);

        void onComparePassed(String password);

        void onCompareFailed(String firstPwd, String repeatPwd);
    }


    /**
     * Despite its name, this overload registers the listener that onTextChanged notifies.
     */
    public void setComparePassword(onPasswordListener passwordListener) {
        this.passwordListener = passwordListener;
    }

    /**
     * Sets the first entry for later comparison; null or empty switches back to first-input mode.
     */
    public void setComparePassword(String comparePassword) {
        this.comparePassword = comparePassword;
    }
}
