/*
 * An EditText subclass that draws its own password cells in place of the normal text and caret.
 * psdType 0 draws a rounded border split into maxCount cells, outlines the cell at cursorIndex and
 * puts a dot in each filled cell. psdType 1 draws an underline under each empty slot and the real
 * characters in the filled ones. onSizeChanged computes the cell geometry that the draw helpers
 * read. onTextChanged updates filledCount and cursorIndex; when the length reaches maxCount it
 * calls onFirstInput if no comparison string is set, and onMatch or onMismatch otherwise.
 */
package com.duowan.live.voicechat.widget;

import util.MathUtils2;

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

import com.duowan.live.R;

/**
 * <p>
 * 一个用于支付密码输入的自定义View.
 * 实现了两个功能：
 * 1、首次输入满位数的密码，自动回调 onFirstInput() 接口；
 * 2、设置了待比对的密码后再输入满位数的密码，
 * 如果与待比对的密码完全一致，则回调onMatch();
 * 否则回调 onMismatch();
 */
public class PayPsdInputView extends EditText {
    /**
     * 圆点颜色 默认黑色
     */
    public int circleColor = 0xff000000;
    /**
     * 底部横线的颜色
     */
    public int bottomLineColor = 0xff888888;
    /**
     * 底部横线宽度
     */
    public int bottomLineWidth = 3;
    /**
     * 边框的颜色
     */
    public int borderColor = 0xff888888;

    /**
     * 边框的圆角弧度
     */
    public int rectAngle = 0;
    /**
     * 圆点的半径
     */
    public int radius = 10;
    /**
     * 输入的密码个数
     */
    public int filledCount = 0;
    /**
     * 密码最大个数
     */
    public int maxCount = 6;
    /**
     * 文字大小
     */
    public int textSize = 28;
    /**
     * 文字颜色
     */
    public int textColor = 0xff888888;
    /**
     * 文字画笔宽度
     */
    public int textStrokeWidth = 15;
    /**
     * 分割线的宽度
     */
    public int dividerWidth = 2;
    /**
     * 分割线颜色
     */
    public int dividerColor = 0xff888888;
    /**
     * 聚焦颜色
     */
    public int focusedColor = 0xff0000ff;

    public Paint dotPaint;
    public Paint textPaint;
    public Paint bottomLinePaint;
    public Paint borderPaint;
    public Paint dividerPaint;

    /**
     * Derived in onSizeChanged from the view size and maxCount; they stay 0 until the first size
     * pass.
     */
    public int textBaseline;
    public float charWidth;
    public int viewHeight;
    public int viewWidth;
    public int cellWidth;
    public int lineLength;
    public float centerOffsetX;
    public float centerY;
    /**
     * Scratch value that every draw loop overwrites with the center x of the slot it is drawing.
     */
    public float currentX;
    /**
     * Reused between draws: fullRect is set in onSizeChanged, and cellRect on each drawFocusedCell
     * call.
     */
    public RectF fullRect = new RectF();
    public RectF cellRect = new RectF();
    public Context context;
    /**
     * 密码框类型
     */
    public int psdType = 0;
    /**
     * 当前光标位置
     */
    public int cursorIndex = 0;
    /**
     * 确认密码时待对比的字符串
     */
    public String comparePassword = null;

    /**
     * Read by onTextChanged when the text reaches maxCount; while it is null, no callbacks fire.
     */
    public onPasswordListener listener;

    public PayPsdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Attributes must be read before initPaints, because the paints copy the color and width
        // fields when they are created. The length filter below also uses the maxCount read here.
        readAttributes(attrs);
        initPaints();
        //背景透明
        setBackgroundColor(Color.TRANSPARENT);
        //隐藏系统光标
        setCursorVisible(false);
        //设置最大输入长度过滤器
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCount)});
    }

    //新建画笔
    public final Paint newPaint(int strokeWidth, Paint.Style style, int color) {
        // Returns a fresh Paint per call. drawFocusedCell calls this on every draw, so a change to
        // focusedColor shows on the next draw, while the other colors are fixed in initPaints.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(style);
        paint.setColor(color);
        paint.setAntiAlias(true);
        return paint;
    }

    //初始化画笔
    public final void initPaints() {
        //圆点画笔
        dotPaint = newPaint(5, Paint.Style.FILL, circleColor);

        //文本画笔
        textPaint = newPaint(textStrokeWidth, Paint.Style.FILL, textColor);
        // The size is in pixels, taken from getDimensionPixelSize in readAttributes or from the
        // default 28.
        textPaint.setTextSize(textSize);

        //底部横线画笔
        bottomLinePaint = newPaint(bottomLineWidth, Paint.Style.FILL, bottomLineColor);

        //边框画笔
        borderPaint = newPaint(3, Paint.Style.STROKE, borderColor);

        //分割线画笔
        dividerPaint = newPaint(dividerWidth, Paint.Style.FILL, dividerColor);
    }

    //读取所有自定义属性
    public final void readAttributes(AttributeSet attrs) {
        // The getter indices below are positions in this array, not attribute ids: index 6 is
        // maxCount, 11 is psdType and 12 is rectAngle. Reordering the array means renumbering the
        // reads.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{
                R.attr.bottomLineColor,
                R.attr.bottomLineWidth,
                R.attr.circleColor,
                R.attr.divideLineColor,
                R.attr.divideLineWidth,
                R.attr.focusedColor,
                R.attr.maxCount,
                R.attr.payRadius,
                R.attr.payTextColor,
                R.attr.payTextSize,
                R.attr.payTextWidth,
                R.attr.psdType,
               R.attr.rectAngle
        });
        // Every read falls back to the field's initializer value when the attribute is absent.
        maxCount = a.getInt(6, maxCount);
        circleColor = a.getColor(2, circleColor);
        bottomLineColor = a.getColor(0, bottomLineColor);
        bottomLineWidth = a.getDimensionPixelSize(1, bottomLineWidth);
        radius = a.getDimensionPixelOffset(7, radius);
        dividerWidth = a.getDimensionPixelSize(4, dividerWidth);
        dividerColor = a.getColor(3, dividerColor);
        psdType = a.getInt(11, psdType);
        rectAngle = a.getDimensionPixelOffset(12, rectAngle);
        focusedColor = a.getColor(5, focusedColor);
        textColor = a.getColor(8, textColor);
        textSize = a.getDimensionPixelSize(9, textSize);
        textStrokeWidth = a.getDimensionPixelSize(10, textStrokeWidth);
        a.recycle();
    }

    //绘制横线
    public final void drawBottomLines(Canvas canvas) {
        // Runs from filledCount, so underlines sit under empty slots only. centerOffsetX is half a
        // cell, so slot i is centered at 2i+1 half-cells: width 600 with 6 slots gives 50, slot 2
        // at 250, and a 75-pixel line from 212.5 to 287.5 on the bottom edge.
        for (int i = filledCount; i < maxCount; i++) {
            currentX = centerOffsetX + i * 2 * centerOffsetX; //第i个格子的中心点
            canvas.drawLine(currentX - lineLength / 2f, viewHeight, currentX + lineLength / 2f, viewHeight, bottomLinePaint);
        }
    }

    //绘制当前聚焦的格子
    public final void drawFocusedCell(Canvas canvas, int from) {
        // Skips drawing when the index is past the last cell, such as cursorIndex 6 with maxCount
        // 6 after the last character, so a full box has no focus outline.
        if (from > maxCount - 1) {
            return;
        }
        // Cell i spans i*cellWidth to (i+1)*cellWidth over the full height, matching the divider
        // positions.
        cellRect.set(from * cellWidth, 0, (from + 1) * cellWidth, viewHeight);
        canvas.drawRoundRect(cellRect, rectAngle, rectAngle, newPaint(3, Paint.Style.STROKE, focusedColor));
    }

    //画圆点
    public final void drawDots(Canvas canvas) {
        for (int i = 0; i < filledCount; i++) {
            // One dot per entered character, centered in its cell both ways; the characters
            // themselves are not drawn in this mode.
            currentX = centerOffsetX + i * 2 * centerOffsetX; //第i个圆的中心点
            canvas.drawCircle(currentX, centerY, radius, dotPaint);
        }
    }

    //画文本
    public final void drawTexts(Canvas canvas) {
        // Each character is drawn as a one-character range of the Editable, shifted left by half
        // the measured width of "8". Centering is therefore exact only for characters as wide as
        // that digit.
        if (filledCount > 0 && filledCount <= maxCount) {
            Editable editable = getText();
            for (int i = 0; i < filledCount; i++) {
                currentX = centerOffsetX + i * 2 * centerOffsetX; //第i个字符的中心点
                canvas.drawText(editable, i, i + 1, currentX - charWidth / 2f, textBaseline, textPaint);
            }
        }
    }

    //画边框和分割线
    public final void drawBorderAndDividers(Canvas canvas) {
        //边框
        canvas.drawRoundRect(fullRect, rectAngle, rectAngle, borderPaint);
        //分割线
        for (int i = 0; i < maxCount - 1; i++) {
            // maxCount-1 dividers at the inner cell edges: six cells give lines at 1 to 5 times
            // cellWidth.
            canvas.drawLine((i + 1) * cellWidth, 0, (i + 1) * cellWidth, viewHeight, dividerPaint);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // onDraw does not call super, so the EditText's own text and caret never appear; a psdType
        // other than 0 or 1 draws nothing.
        switch (psdType) {
            case 0:
                drawBorderAndDividers(canvas);
                drawFocusedCell(canvas, cursorIndex);
                drawDots(canvas);
                break;

            case 1:
                drawBottomLines(canvas);//比较宽的横线
                drawTexts(canvas);
                break;
        }
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        Editable text = getText();
        // A collapsed selection, such as a tap that places the caret, is moved to the end so that
        // edits append; a selected range of characters is left alone.
        if (selStart == selEnd) {
            setSelection(text.length());
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;

        // max(...,1) keeps maxCount 0 from dividing by zero. cellWidth uses integer division while
        // centerOffsetX stays fractional: width 500 with 6 cells gives 83 and 41.67.
        cellWidth = w / MathUtils2.max(maxCount, 1);
        centerOffsetX = w * 1.0f / MathUtils2.max(maxCount, 1) / 2.0f;
        centerY = h * 1.0f / 2.0f;
        // Underline length is width/(maxCount+2), for example 600/8 = 75, which leaves gaps
        // between neighbouring lines.
        lineLength = w / MathUtils2.max(maxCount + 2, 1);
        Rect bounds = new Rect();
        textPaint.getTextBounds("8", 0, 1, bounds);
        int textHeight = bounds.bottom - bounds.top;
        textBaseline = viewHeight - (viewHeight - bottomLineWidth - textHeight) / 2;
        charWidth = textPaint.measureText("8");

        fullRect.set(0, 0, viewWidth, viewHeight);
    }

    //当进行了文本编辑或变化，会回调此方法
    //CharSequence s: 已经变化了的文本
    //start： 新插入/编辑的文本的起始位置，自0起
    //count： 新插入的文本长度
    //before： 被替换的长度，一般为0，如果选择了一些字符，然后输入或编辑，则会被替换掉
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // cursorIndex is the end of the latest edit; filledCount is the whole text length, not a
        // change count.
        cursorIndex = start + count;
        filledCount = s.toString().length();
        //如果已经输入满最大个数
        if (filledCount == maxCount) {
            if (null != listener) {
                //如果当前没有待对比的字符串，说明是第一次输入，回调第一次输入的结果
                if (TextUtils.isEmpty(comparePassword)) {
                    listener.onFirstInput(getPasswordString());
                } else {
                    //比对 一致 or 不一致
                    if (TextUtils.equals(comparePassword, getPasswordString())) {
                        listener.onMatch(getPasswordString());
                    } else {
                        listener.onMismatch(comparePassword, getPasswordString());
                    }
                }
            }
        }
        // Redraws after every change, including changes that leave the text below maxCount.
        invalidate();
    }

    //获取当前输入的的密码字符串
    public String getPasswordString() {
        return getText().toString().trim();
    }

    //设置密码输入监听
    public void setComparePassword(onPasswordListener listener) {
        // Registers the callbacks that onTextChanged uses; passing null stops them.
        this.listener = listener;
    }

    //设置待比对的字符串
    public void setComparePassword(String strPass) {
        // A null or empty value switches back to first-input mode on the next full entry.
        comparePassword = strPass;
    }

    public interface onPasswordListener {
        void onFirstInput(String str);//首次输入，回调输入的字符串，可以将此字符串作为参数调用setComparePassword()

        void onMatch(String str); //比对相等，回调输入的字符串

        void onMismatch(String comparePass, String inputPass);//比对不等，回调待比对的字符串，当前输入的字符串
    }
}
