/*
 * Draws a horizontal or vertical seek bar that shows its value as text near the thumb, optionally
 * inside a bubble drawable, with an optional dot marking a reference value. initAttributes reads
 * the XML attributes and builds the paints. onMeasure then derives the thumb sizes, the track ends
 * and the line position from the measured size and padding. onDraw hands off to drawHorizontal or
 * drawVertical, which map progress to pixels through getProgressX. onTouchEvent turns drags into
 * clamped progress via setProgress and reports it to SeekBarProgressListener, while setTextShown
 * and the delayed hideTextTask control when the label is visible.
 */
package com.dallevex.live.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.duowan.live.R;
import com.duowan.live.one.util.DisplayUtil;

public class PointTextSeekBar extends View {
    public Drawable thumb; //拖动百分比的图片
    public Drawable textThumb; //text background

    public String textTag = ""; //显示在拖动百分比后面的字，用于标记是什么

    public int textThumbWidth; //使用文字背景图时的背景图宽度
    public int textThumbHeight;//使用文字背景图时的背景图高度

    public int thumbWidth; //背景图宽度
    public int thumbHeight;//背景图高度

    public int backgroundColor = Color.GRAY; //背景线的颜色
    public int progressColor = Color.RED;//选择进度的颜色

    public int textMargin = 10;//字与滑竿的距离
    public float textSize = 40;//字体大小
    public int textColor = Color.BLACK;

    /**
     * Half of thumbWidth, set in onMeasure; it insets both track ends and offsets the thumb from
     * its centre on either axis.
     */
    public int thumbHalf;
    public int lineCoord;//横线的纵坐标，如果是竖线，则是横坐标
    public int startPos;//水平起始点，如果是竖线，则是y轴起始点
    public int endPos;//水平结束点，如果是竖线，则是y轴结束点

    public boolean vertical;//默认水平，竖向为true
    public int max = 100; //最大刻度
    public int min = 0; //最小刻度
    public int progress = 80;//默认进度

    public float progressWidth = DisplayUtil.dpToPx(3); //线宽
    public boolean pressToShowText;
    /**
     * Whether the value label is currently shown; how much it matters while drawing depends on
     * pressToShowText and the orientation.
     */
    public boolean textShown;

    public Paint linePaint;
    public Paint textPaint;


    public SeekBarProgressListener progressListener;
    /**
     * Scratch rectangle for text measurement, overwritten by onMeasure and by each draw pass.
     */
    public Rect textBounds;
    public PaintFlagsDrawFilter drawFilter;

    /**
     * When true, a touch that starts off the thumb is refused and the rest of that gesture is
     * ignored.
     */
    public boolean seekOnlyPressThumb = false;

    public boolean showOrigin = false;
    public boolean hideText = false;
    /**
     * Delay in milliseconds before hideTextTask hides the label; 0 hides it at once. Touch-down
     * sets it to defaultDelay and showText sets it to customDelay.
     */
    public int delayTime = 0;
    public int customDelay = 0;
    public int defaultDelay = 0;

    /**
     * Asset path read once in initAttributes to build the typeface, so changing it later has no
     * effect on textPaint.
     */
    public String fontPath = "font/DINAlternateBold.ttf";

    /**
     * Diameter of the origin dot in dp; drawing halves it after converting it to pixels.
     */
    public int pointSize = 6;
    public int pointColor = Color.WHITE;
    /**
     * Value at which the origin dot is drawn when showOrigin is true.
     */
    public int pointProgress = 50;


    public interface SeekBarProgressListener {
        void onProgress(PointTextSeekBar seekBar, int progress, boolean fromUser);
    }

    /**
     * Posted with a delay by setTextShownDelayed; touch-down removes it so that a pending hide
     * cannot fire during a new drag.
     */
    public Runnable hideTextTask = new Runnable() {
        @Override
        public void run() {
            setTextShown(false);
        }
    };

    public PointTextSeekBar(Context context) {
        this(context, null);
    }

    public PointTextSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PointTextSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Converts dp to pixels using the display density of ctx.
     */
    public static float dipToPx(Context ctx, float dip) {
        float result = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dip, ctx.getResources().getDisplayMetrics());
        return result;
    }

    private int getProgressRange() {
        return max - min;
    }

    /**
     * Returns the pixel distance from startPos to the current progress along the track, whatever
     * the direction; e.g. min -50, max 50, progress 25 and a 400 px track give 75 / 100 * 400 =
     * 300.
     */
    private int getProgressX() {
        return (int) (1.0f * Math.abs(progress - min) / (getProgressRange()) *
                (Math.max(endPos, startPos) - Math.min(endPos, startPos)));
    }

    /**
     * Draws the bubble centred on posX at the top padding. The text is centred horizontally
     * because textPaint aligns CENTER, and its baseline sits a quarter of the text height below
     * the bubble's middle.
     */
    public final void drawTextThumbHorizontal(Canvas canvas, int posX, String text) {
        int left = posX - (textThumbWidth / 2);
        int top = getPaddingTop();

        textThumb.setBounds(left, top, left + textThumbWidth, top + textThumbHeight);
        textThumb.draw(canvas);
        canvas.drawText(text, posX, top + textThumbHeight / 2 + Math.abs(textBounds.height()) / 4, textPaint);
    }

    public final void drawHorizontal(Canvas canvas) {
        // The label is the value followed by textTag. It is measured into textBounds before
        // anything reads its size.
        String text = progress + textTag;

        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        linePaint.setColor(backgroundColor);
        canvas.drawLine(startPos, lineCoord, endPos, lineCoord, linePaint);
        int x = startPos + getProgressX();
        // For a range that spans zero, the filled part runs from the pixel of value 0 to the thumb
        // on either side; otherwise it runs from the start of the track.
        if (progress != 0) {
            linePaint.setColor(progressColor);
            if (min < 0) {
                // Pixel of value 0; e.g. min -50, max 50 and a 400 px track put it 200 px from
                // startPos.
                int zero = startPos + (int) (1.0f * Math.abs(min) / (getProgressRange()) *
                        (endPos - startPos));
                canvas.drawLine(Math.min(zero, x), lineCoord, Math.max(zero, x), lineCoord, linePaint);
            } else {
                canvas.drawLine(startPos, lineCoord, x, lineCoord, linePaint);
            }
        }
        if (showOrigin) {
            int point = pointProgress;
            // zero here is half the range in value units, not a pixel. For a negative min it
            // shifts pointProgress onto the min-based scale that the circle position below
            // expects.
            int zero = getProgressRange() / 2;
            int nowProgress = getProgress();
            if (min < 0) {
                point += zero;
                // The dot takes pointColor when pointProgress and progress lie on opposite sides
                // of 0 or the point is farther from 0. E.g. point 20 with progress 30 uses
                // progressColor, and with progress -10 it uses pointColor.
                if ((pointProgress * nowProgress) < 0
                        || Math.abs(pointProgress) > Math.abs(nowProgress)) {
                    linePaint.setColor(pointColor);
                } else {
                    linePaint.setColor(progressColor);
                }
            } else {
                // Without negative values the fill runs from min, so the dot takes progressColor
                // only when it is below progress.
                if (point < nowProgress) {
                    linePaint.setColor(progressColor);
                } else {
                    linePaint.setColor(pointColor);
                }
            }
            canvas.drawCircle(startPos + (1.0f * Math.abs(min < 0 ? point : point - min) / (getProgressRange()) *
                            (Math.abs(endPos - startPos))), lineCoord,
                    dipToPx(getContext(), pointSize) / 2, linePaint);
        }

        // The thumb bounds set here are what isThumbTouched tests, so touch checks use the
        // position from the last draw.
        if (thumb != null) {
            int left = x - thumbHalf;
            int top = lineCoord - thumbHalf;
            thumb.setBounds(left, top, left + thumbWidth, top + thumbHeight);
            thumb.draw(canvas);
        }

        // hideText suppresses every label, the bubble included.
        if (hideText) {
            return;
        }

        // With pressToShowText the label appears only while textShown is true. Otherwise plain
        // text is drawn above the thumb, unless textShown is set and a bubble drawable exists, in
        // which case the bubble is used.
        if (pressToShowText) {
            if (textShown) {
                if (textThumb != null) {
                    drawTextThumbHorizontal(canvas, x, text);
                } else {
                    canvas.drawText(text, x, lineCoord - thumbHalf - textMargin, textPaint);
                }
            }
        } else if (!textShown || textThumb == null) {
            canvas.drawText(text, x, lineCoord - thumbHalf - textMargin, textPaint);
        } else {
            drawTextThumbHorizontal(canvas, x, text);
        }
    }

    public final void drawVertical(Canvas canvas) {
        // Unlike the horizontal label, textTag is not appended here.
        String text = String.valueOf(progress);
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        linePaint.setColor(backgroundColor);
        canvas.drawLine(lineCoord, startPos, lineCoord, endPos, linePaint);

        // startPos is the bottom end, so larger values move the thumb up by subtracting the
        // distance.
        int y = startPos - getProgressX();

        if (progress != 0) {
            linePaint.setColor(progressColor);
            if (min < 0) {
                int zero = startPos - (int) (1.0f * Math.abs(min) / (getProgressRange()) *
                        (Math.max(endPos, startPos) - Math.min(endPos, startPos))
                );
                // The fill runs between the pixel of value 0 and the thumb, with the larger y
                // passed first.
                canvas.drawLine(lineCoord, Math.max(zero, y), lineCoord, Math.min(zero, y), linePaint);
            } else {
                canvas.drawLine(lineCoord, startPos, lineCoord, y, linePaint);
            }
        }

        if (showOrigin) {
            int point = pointProgress;
            int zero = getProgressRange() / 2;
            int nowProgress = getProgress();
            if (min < 0) {
                point += zero;
                if ((pointProgress * nowProgress) < 0
                        || Math.abs(pointProgress) > Math.abs(nowProgress)) {
                    linePaint.setColor(pointColor);
                } else {
                    linePaint.setColor(progressColor);
                }
            } else {
                if (point < nowProgress) {
                    linePaint.setColor(progressColor);
                } else {
                    linePaint.setColor(pointColor);
                }
            }
            canvas.drawCircle(lineCoord,
                    startPos - (1.0f * Math.abs(min < 0 ? point : point - min) / (getProgressRange()) *
                            (Math.abs(endPos - startPos))),
                    dipToPx(getContext(), pointSize) / 2,
                    linePaint);
        }

        if (thumb != null) {
            int top = y - thumbHalf;
            int left = lineCoord - thumbHalf;
            thumb.setBounds(left, top, left + thumbWidth, top + thumbHeight);
            thumb.draw(canvas);
        }

        if (hideText) {
            return;
        }

        // Outside press mode the vertical label uses the bubble whenever one exists, whatever
        // textShown says. Plain text sits left of the line, centred on the thumb's y.
        if (pressToShowText) {
            if (textShown) {
                if (textThumb != null) {
                    drawTextThumbVertical(canvas, y, text);
                } else {
                    canvas.drawText(text,
                            lineCoord - textMargin - thumbHalf - textBounds.width() / 2, y + textBounds.height() / 2, textPaint);
                }
            }
        } else if (textThumb != null) {
            drawTextThumbVertical(canvas, y, text);
        } else {
            canvas.drawText(text, lineCoord - textMargin - thumbHalf - textBounds.width() / 2, y + textBounds.height() / 2, textPaint);
        }
    }

    /**
     * The bubble is anchored at the left padding and centred on y, and the text is nudged left of
     * the bubble centre by an eighth of its width.
     */
    public final void drawTextThumbVertical(Canvas canvas, int y, String text) {
        int left = getPaddingLeft();
        int top = y - textThumbHeight / 2;
        textThumb.setBounds(left, top, left + textThumbWidth, top + textThumbHeight);
        textThumb.draw(canvas);
        canvas.drawText(text, left + textThumbWidth / 2 - Math.abs(textBounds.width()) / 8,
                y + textBounds.height() / 2, textPaint);
    }

    public final void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, new int[] {
                        R.attr.origin_point_color ,
                        R.attr.origin_point_size ,
                        R.attr.press_to_show_text,
                        R.attr.show_origin,
                        R.attr.text_custom_delay_time,
                        R.attr.text_default_delay_time,
                        R.attr.text_seek_Vertical,
                        R.attr.text_seek_background_color,
                        R.attr.text_seek_hide_text,
                        R.attr.text_seek_max,R.attr.text_seek_min,
                        R.attr.text_seek_progress,
                        R.attr.text_seek_progress_color,
                        R.attr.text_seek_progress_width,
                        R.attr.text_seek_text_color,
                        R.attr.text_seek_text_offset,
                        R.attr.text_seek_text_size,
                        R.attr.text_seek_text_thumb,
                        R.attr.text_seek_thumb
                }, defStyle, 0);

        // indices below are positions in the attribute array above
        int N = a.getIndexCount();
        // getIndexCount covers only the attributes that have a value, so an unset attribute keeps
        // the field initializer instead of the getter's fallback; e.g. pressToShowText stays false
        // when press_to_show_text is absent.
        for (int i = 0; i < N; ++i) {
            int attr = a.getIndex(i);
            if (attr == 18) { // text_seek_thumb
                thumb = a.getDrawable(attr);
            } else if (attr == 17) { // text_seek_text_thumb
                textThumb = a.getDrawable(attr);
            } else if (attr == 7) { // text_seek_background_color
                backgroundColor = a.getColor(attr, Color.GRAY);
            } else if (attr == 12) { // text_seek_progress_color
                progressColor = a.getColor(attr, Color.RED);
            } else if (attr == 14) { // text_seek_text_color
                textColor = a.getColor(attr, Color.WHITE);
            } else if (attr == 15) { // text_seek_text_offset
                textMargin = a.getDimensionPixelSize(attr, 0);
            } else if (attr == 16) { // text_seek_text_size
                textSize = a.getDimensionPixelSize(attr, 10);
            } else if (attr == 9) { // text_seek_max
                max = a.getInteger(attr, 100);
            } else if (attr == 10) { // text_seek_min
                min = a.getInteger(attr, 0);
            } else if (attr == 11) { // text_seek_progress
                progress = a.getInteger(attr, 50);
            } else if (attr == 13) { // text_seek_progress_width
                progressWidth = a.getDimensionPixelSize(attr, DisplayUtil.dpToPx(3));
            } else if (attr == 6) { // text_seek_Vertical
                vertical = a.getBoolean(attr, false);
            } else if (attr == 2) { // press_to_show_text
                pressToShowText = a.getBoolean(attr, true);
            } else if (attr == 3) { // show_origin
                showOrigin = a.getBoolean(attr, false);
            } else if (attr == 8) { // text_seek_hide_text
                hideText = a.getBoolean(attr, false);
            } else if (attr == 4) { // text_custom_delay_time
                customDelay = a.getInteger(attr, 0);
            } else if (attr == 5) { // text_default_delay_time
                defaultDelay = a.getInteger(attr, 0);
            } else if (attr == 1) { // origin_point_size
                pointSize = a.getInteger(attr, 0);
            } else if (attr == 0) { // origin_point_color
                pointColor = a.getColor(attr, Color.WHITE);
            }
        }
        // The TypedArray must be recycled after its last read.
        a.recycle();

        // The paints are built after parsing because they take the parsed values. Later setters
        // for text size, text colour or width also update these paints.
        linePaint = new Paint();
        linePaint.setStrokeWidth(progressWidth);
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface
                .createFromAsset(getContext().getAssets(), fontPath));
        textPaint.setShadowLayer(3, 0, DisplayUtil.dpToPx(1), Color.parseColor("#40000000"));
        // Applied to the canvas in onDraw so that lines, circles and bitmaps are drawn with
        // anti-aliasing and bitmap filtering.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        textBounds = new Rect();
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    public int getProgressColor() {
        return progressColor;
    }

    public float getProgressWidth() {
        return progressWidth;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextMargin() {
        return textMargin;
    }

    public float getTextSize() {
        return textSize;
    }

    public Drawable getThumb() {
        return thumb;
    }

    /**
     * Relies on the bounds from the last draw, and is always false when there is no thumb.
     */
    public final boolean isThumbTouched(MotionEvent event) {
        return thumb != null && thumb.getBounds().contains((int) event.getX(), (int) event.getY());
    }

    /**
     * Shows the text and then schedules hiding it after customDelay; with customDelay 0 the text
     * is hidden again immediately.
     */
    public void showText() {
        textShown = true;
        invalidate();
        this.delayTime = customDelay;
        setTextShownDelayed(false);
    }

    public final void setTextShown(boolean ths) {
        // Redraws only when the flag actually changes.
        if (ths != textShown) {
            textShown = ths;
            invalidate();
        }
    }

    public final void setTextShownDelayed(boolean tshown) {
        // Removing the task before posting keeps at most one hide pending, so each call restarts
        // the delay.
        if (delayTime != 0) {
            removeCallbacks(hideTextTask);
            postDelayed(hideTextTask, delayTime);
        } else {
            setTextShown(tshown);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);
        if (vertical) {
            drawVertical(canvas);
        } else {
            drawHorizontal(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Sizes set through setThumbWidth or setThumbHeight win. A zero falls back to the
        // drawable's intrinsic size, or to 0 when there is no drawable.
        if (thumbWidth == 0) {
            thumbWidth = thumb != null ? thumb.getIntrinsicWidth() : 0;
        }
        if (thumbHeight == 0) {
            thumbHeight = thumb != null ? thumb.getIntrinsicHeight() : 0;
        }
        thumbHalf = thumbWidth / 2;

        if (textThumbWidth == 0) {
            textThumbWidth = textThumb != null ? textThumb.getIntrinsicWidth() : 0;
        }
        if (textThumbHeight == 0) {
            textThumbHeight = textThumb != null ? textThumb.getIntrinsicHeight() : 0;
        }

        // Measuring a sample label of -100 plus textTag reserves room for the text beside the
        // track, whatever the current value is.
        String textStr = "-100" + textTag;
        textPaint.getTextBounds(textStr, 0, textStr.length(), textBounds);

        if (vertical) {
            // A vertical track runs from the bottom (startPos) up to the top (endPos), and the
            // line sits right of the reserved text or bubble width.
            startPos = getMeasuredHeight() - thumbHalf - getPaddingBottom();
            endPos = getPaddingTop() + thumbHalf;
            int textLen = textThumb != null? textThumbWidth : Math.abs(textBounds.width()) + textMargin;
            lineCoord = getPaddingLeft() + thumbHalf + textLen;
        } else {
            // A horizontal track is inset by the padding and half the thumb so that the thumb fits
            // at both ends. The line sits below the text or bubble height plus textMargin.
            startPos = getPaddingLeft() + thumbHalf;
            endPos = getMeasuredWidth() - thumbHalf - getPaddingRight();
            int textLen = textThumb != null? textThumbHeight : Math.abs(textBounds.height());
            lineCoord = getPaddingTop() + thumbHalf + textLen + textMargin;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture uses defaultDelay for hiding the text afterwards, and cancels any
                // hide still pending from an earlier gesture.
                delayTime = defaultDelay;
                removeCallbacks(hideTextTask);
                if (seekOnlyPressThumb) {
                    boolean touched = isThumbTouched(event);
                    setTextShown(touched);
                    // Returning false means this view gets no further events from the gesture, so
                    // dragging works only when it starts on the thumb.
                    return touched;
                } else {
                    setTextShown(true);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                int currentProgress;
                if (vertical) {
                    int y = (int) event.getY();
                    // Pixel offset of value 0 from startPos, negative when min is above 0, so
                    // subtracting it from the raw distance adds min back. E.g. min -50, max 50, a
                    // 400 px track and y 100 px above startPos give (100 - 200) / 400 * 100 = -25.
                    int zero = (int) (1.0f * (-min) / (getProgressRange()) *
                            (startPos - endPos));
                    // Touches beyond either end clamp to min or max.
                    if (y > startPos) {
                        currentProgress = min;
                    } else if (y < endPos) {
                        currentProgress = max;
                    } else {
                        currentProgress = (int) ((startPos - event.getY() - zero)
                                / (startPos - endPos) * getProgressRange());
                    }
                } else {
                    int x = (int) event.getX();
                    if (x <= startPos) {
                        currentProgress = min;
                    } else if (x >= endPos) {
                        currentProgress = max;
                    } else {
                        // E.g. min 0, max 100, a track from 20 to 420 and x 120 give 0 + 100 / 400
                        // * 100 = 25.
                        currentProgress = (int) (min + 1.0f * (x - startPos) / (endPos - startPos) * getProgressRange());
                    }
                }

                setProgress(currentProgress);

                if (progressListener != null) {
                    // During a drag the listener receives the computed value with fromUser false,
                    // while release reports the stored progress with true.
                    progressListener.onProgress(this, currentProgress, false);
                }
                break;

            case MotionEvent.ACTION_UP:
                // Starts the delayed hide using the delay chosen on touch-down.
                setTextShownDelayed(false);

                if (progressListener != null) {
                    progressListener.onProgress(this, progress, true);
                }

                performClick();
                break;

            case MotionEvent.ACTION_CANCEL:
                setTextShownDelayed(false);
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    /**
     * Neither setMax nor setMin clamps the current progress or redraws.
     */
    public void setMax(int max) {
        this.max = max;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setPointProgress(int p) {
        this.pointProgress = p;
    }

    /**
     * Values below min become min. Every call then caps at max and redraws.
     */
    public void setProgress(int progress) {
        if (min < 0) {
            if (progress < min) {
                progress = min;
            }
        } else {
            progress = (progress < min ? min : progress);
        }
        this.progress = (progress > max ? max : progress);

        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public void setProgressListener(SeekBarProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setProgressWidth(float progressWidth) {
        this.progressWidth = progressWidth;
        // Also updates linePaint so that the next draw uses the new width.
        linePaint.setStrokeWidth(progressWidth);
    }

    public void setSeekOnlyPressThumb(boolean seekOnlyPressThumb) {
        this.seekOnlyPressThumb = seekOnlyPressThumb;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textPaint.setColor(textColor);
    }

    public void setTextMargin(int textMargin) {
        // Also used for positions in onMeasure, so a new margin fully applies only after the next
        // layout pass.
        this.textMargin = textMargin;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        textPaint.setTextSize(textSize);
    }

    public void setTextTag(String textTag) {
        // Changes both the horizontal label and the sample label measured in onMeasure.
        this.textTag = textTag;
    }

    public void setTextThumbHeight(int textThumbHeight) {
        this.textThumbHeight = textThumbHeight;
    }

    public void setTextThumbWidth(int textThumbWidth) {
        this.textThumbWidth = textThumbWidth;
    }

    public void setThumb(Drawable thumb) {
        this.thumb = thumb;
    }

    public void setThumbHeight(int thumbHeight) {
        this.thumbHeight = thumbHeight;
    }

    public void setThumbWidth(int thumbWidth) {
        // Read in onMeasure, where a non-zero value is kept instead of the drawable's intrinsic
        // width.
        this.thumbWidth = thumbWidth;
    }

    public void setVertical(boolean vertical) {
        // Track ends and line position are computed in onMeasure, so switching orientation needs a
        // new layout pass.
        this.vertical = vertical;
    }

}
