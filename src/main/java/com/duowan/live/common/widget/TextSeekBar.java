/*
 * Draws a slider as a track line with a coloured progress segment, an optional thumb drawable and
 * a value label, either horizontal or vertical, and lets the user drag it. The constructor reads
 * attributes once into public fields and paints. onMeasure then derives the thumb sizes, the
 * track's start and end pixels and the cross-axis track position, which both draw routines and the
 * touch handler rely on, so measuring must happen before drawing or dragging. A touch move maps a
 * pixel to a value in [min, max], stores it through setProgress and reports it to the listener,
 * and the press state decides whether the label bubble is shown.
 */
package com.duowan.live.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.duowan.live.R;

public class TextSeekBar extends View {

    /**
     * Drawn centred on the current value; the bounds from the last draw are also what
     * isTouchOnThumb tests.
     */
    public Drawable             thumb;
    /**
     * Optional bubble behind the value label; when null, the label is drawn as plain text.
     */
    public Drawable             textThumb;
    public PaintFlagsDrawFilter drawFilter;
    public Paint                linePaint;
    public Paint                textPaint;
    /**
     * Reused buffer for measured text size, filled in onMeasure and again before each draw.
     */
    public Rect                 textBounds;
    public int                  backgroundColor = Color.GRAY;
    public int                  progressColor   = Color.RED;
    public int                  max             = 100;
    public int                  min             = 0;
    public int                  progress        = 80;
    public int                  textMargin      = 10;
    /**
     * Zero means onMeasure takes the bubble drawable's intrinsic size.
     */
    public int                  textThumbWidth;
    public int                  textThumbHeight;
    public float                textSize        = 40;
    public int                  textColor       = Color.BLACK;
    public float                progressWidth   = 10;
    /**
     * Suffix appended to the horizontal label and to the sample string used to reserve label
     * space.
     */
    public String               textTag         = "";
    public int                  thumbWidth;
    public int                  thumbHeight;
    /**
     * Pixel where the value min sits: the left end when horizontal, the bottom end when vertical;
     * trackEnd is the max end. onMeasure sets both.
     */
    public int                  trackStart;
    public int                  trackEnd;
    /**
     * Cross-axis coordinate of the track line: y when horizontal, x when vertical.
     */
    public int                  trackPosition;
    /**
     * Half the thumb width, used to inset the track ends so that the thumb stays inside the
     * padding at either end.
     */
    public int                  thumbOffset;
    public boolean              vertical;
    public boolean              pressed;
    /**
     * When set, the label appears only while pressed, except in horizontal mode without a
     * textThumb, where it is always drawn.
     */
    public boolean              pressToShowText;
    /**
     * When set, a drag starts only if the down event lands inside the thumb's bounds.
     */
    public boolean              seekOnlyPressThumb = false;
    /**
     * When set and min is negative, a dot marks the position of value zero.
     */
    public boolean showOrigin = false;
    public boolean              hideText           = false;

    public SeekBarProgressListener progressListener;

    /**
     * Callback for drag updates; each move reports the computed value, and the end of the gesture
     * reports the stored one.
     */
    public interface SeekBarProgressListener {

        /**
         * isProgressDone is false for every move event and true once, on ACTION_UP or cancel.
         */
        void onProgress(TextSeekBar seekBar, int progress, boolean isProgressDone);
    }

    public TextSeekBar(Context context) {
        this(context, null);
    }

    public TextSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so attributes and paints exist before the first
     * measure.
     */
    public TextSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Converts density-independent pixels using the display metrics; for example, 5dp at a density
     * of 2 gives 10px.
     */
    public static float dp2px(Context context, float dpValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }

    private int getProgressRange() {
        return max - min;
    }

    /**
     * Pixel distance of progress from min along the track: for min 0, max 100, progress 80 and a
     * 500px track, 80/100*500 = 400.
     */
    private int getProgressX() {
        return (int) (Math.abs(progress - min) * 1f / getProgressRange() * (Math.max(trackEnd, trackStart) - Math
                .min(trackEnd, trackStart)));
    }

    /**
     * Draws the bubble centred on thumbX with its top at the top padding, then draws the label in
     * it. The baseline sits a quarter of the text height below the bubble's middle.
     */
    public final void drawHorizontalTextThumb(Canvas canvas, int thumbX, String progressStr) {
        int thumbTop = thumbX - textThumbWidth / 2;
        int thumbLeft = getPaddingTop();
        textThumb.setBounds(thumbTop, thumbLeft, thumbTop + textThumbWidth,
                thumbLeft + textThumbHeight);
        textThumb.draw(canvas);
        canvas.drawText(progressStr, thumbX, thumbLeft + textThumbHeight / 2
                + Math.abs(textBounds.height()) / 4, textPaint);
    }

    /**
     * Draws the track, the progress segment, the origin dot, the thumb and the label in that
     * order, so each later item paints over the earlier ones.
     */
    public final void drawHorizontal(Canvas canvas) {
        String progressStr = progress + textTag;
        // Measured on every draw because the label changes with the value; the bubble routine uses
        // these bounds for its baseline.
        textPaint.getTextBounds(progressStr, 0, progressStr.length(), textBounds);
        linePaint.setColor(backgroundColor);
        canvas.drawLine(trackStart, trackPosition, trackEnd, trackPosition, linePaint);
        int progressX = trackStart + getProgressX();
        // At zero the coloured segment would have no length: with min 0 it would start and end at
        // trackStart, and with a negative min it would start and end at the origin.
        if (progress != 0) {
            linePaint.setColor(progressColor);
            // With a negative min the segment grows from the zero position in either direction.
            // For min -50, max 50 and a track from 100 to 500, zero sits at 100+50/100*400 = 300
            // and progress 20 sits at 380, so 300 to 380 is coloured.
            if (min < 0) {
                int start = trackStart + (int) (Math.abs(min) * 1f / getProgressRange()
                        * (trackEnd - trackStart));
                canvas.drawLine(Math.min(start, progressX), trackPosition, Math.max(start, progressX),
                        trackPosition, linePaint);
            } else {
                canvas.drawLine(trackStart, trackPosition, progressX, trackPosition, linePaint);
            }
        }
        // A 5dp-diameter dot in the track's background colour, placed at the same zero position
        // used for the segment start.
        if(showOrigin && min < 0){
            linePaint.setColor(backgroundColor);

            float xxxx = trackStart + (Math.abs(min) * 1f / getProgressRange())
                    * Math.abs(trackEnd - trackStart);
            canvas.drawCircle(xxxx, trackPosition , dp2px(getContext(), 5) / 2, linePaint);
        }


        // Both the left and the top subtract half the thumb's width. The thumb is therefore
        // centred on the value point horizontally, and also vertically on the track when it is
        // square.
        if (thumb != null) {
            int thumbLeft = progressX - thumbOffset;
            int thumbTop = trackPosition - thumbOffset;
            thumb.setBounds(thumbLeft, thumbTop, thumbLeft + thumbWidth, thumbTop + thumbHeight);
            thumb.draw(canvas);
        }

        // With hideText set, only the track and the thumb are drawn.
        if(hideText) return;

        if (pressToShowText) {
            if (textThumb != null) {
                if (pressed) {
                    drawHorizontalTextThumb(canvas, progressX, progressStr);
                }
            } else {
                // Plain label centred above the value point, textMargin above the thumb's top
                // edge.
                canvas.drawText(progressStr, progressX, trackPosition - thumbOffset - textMargin,
                        textPaint);
            }
        } else {
            // The bubble shows while pressed when a textThumb is set; otherwise the plain value is
            // drawn.
            if (pressed && textThumb != null) {
                drawHorizontalTextThumb(canvas, progressX, progressStr);
            } else {
                canvas.drawText(progressStr, progressX, trackPosition - thumbOffset - textMargin,
                        textPaint);
            }
        }
    }

    /**
     * Draws the bubble at the left padding, centred vertically on thumbY. The label is shifted
     * left of the bubble's middle by an eighth of the text width, with its baseline half the text
     * height below thumbY.
     */
    public final void drawVerticalTextThumb(Canvas canvas, int thumbY, String progressStr) {
        int thumbTop = thumbY - textThumbHeight / 2;
        int thumbLeft = getPaddingLeft();
        textThumb.setBounds(thumbLeft, thumbTop, thumbLeft + textThumbWidth,
                thumbTop + textThumbHeight);
        textThumb.draw(canvas);
        canvas.drawText(progressStr, thumbLeft + textThumbWidth / 2
                - Math.abs(textBounds.width()) / 8, thumbY + textBounds.height() / 2, textPaint);
    }

    /**
     * Mirrors drawHorizontal on the y axis: values grow upward from trackStart at the bottom, so
     * offsets are subtracted. This label omits textTag.
     */
    public final void drawVertical(Canvas canvas) {
        String progressStr = String.valueOf(progress);
        textPaint.getTextBounds(progressStr, 0, progressStr.length(), textBounds);
        linePaint.setColor(backgroundColor);
        canvas.drawLine(trackPosition, trackStart, trackPosition, trackEnd, linePaint);
        int progressY = trackStart - getProgressX();
        if (progress != 0) {
            linePaint.setColor(progressColor);
            if (min < 0) {
                // Zero's position, measured up from the bottom by the same fraction of the track
                // length as in the horizontal case.
                int start = trackStart - (int) (Math.abs(min) * 1f / getProgressRange()
                        * (Math.max(trackEnd, trackStart) - Math.min(trackEnd, trackStart)));
                canvas.drawLine(trackPosition, Math.max(start, progressY), trackPosition,
                        Math.min(start, progressY), linePaint);
            } else {
                canvas.drawLine(trackPosition, trackStart, trackPosition, progressY, linePaint);
            }
        }
        if(showOrigin && min < 0){
            linePaint.setColor(backgroundColor);

            float xxxx = trackStart - ((Math.abs(min) * 1f / getProgressRange())
                    * Math.abs(trackEnd - trackStart));
            canvas.drawCircle(trackPosition, xxxx , dp2px(getContext(), 5) / 2, linePaint);
        }
        if (thumb != null) {
            int thumbLeft = trackPosition - thumbOffset;
            int thumbTop = progressY - thumbOffset;
            thumb.setBounds(thumbLeft, thumbTop, thumbLeft + thumbWidth, thumbTop + thumbHeight);
            thumb.draw(canvas);
        }

        if(hideText) return;

        // Unlike horizontal mode, the plain label without a bubble is also limited to the pressed
        // state here.
        if (pressToShowText) {
            if (pressed) {
                if (textThumb != null) {
                    drawVerticalTextThumb(canvas, progressY, progressStr);
                } else {
                    // The label is centred left of the track, so its right edge ends textMargin
                    // short of the thumb's left side.
                    canvas.drawText(progressStr, trackPosition - textMargin - thumbOffset
                            - textBounds.width() / 2, progressY + textBounds.height() / 2,
                            textPaint);
                }
            }
        } else {
            // Without pressToShowText, the bubble is always shown when one is set.
            if (textThumb != null) {
                drawVerticalTextThumb(canvas, progressY, progressStr);
            } else {
                canvas.drawText(progressStr, trackPosition - textMargin - thumbOffset
                        - textBounds.width() / 2, progressY + textBounds.height() / 2, textPaint);
            }
        }
    }

    /**
     * Reads the attributes through the theme and copies each index that matches a recognised
     * styleable into its field; fields whose attribute is absent keep their declared defaults. The
     * paints are then built from the final stroke width, text size and colour.
     */
    public final void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context
                .getTheme()
                .obtainStyledAttributes(
                        attrs,
                        new int[] {
                                R.attr.press_to_show_text, R.attr.show_origin,R.attr.text_seek_Vertical,
                                R.attr.text_seek_background_color, R.attr.text_seek_hide_text,
                                R.attr.text_seek_max, R.attr.text_seek_min,
                                R.attr.text_seek_progress, R.attr.text_seek_progress_color,
                                R.attr.text_seek_progress_width, R.attr.text_seek_text_color,
                                R.attr.text_seek_text_offset, R.attr.text_seek_text_size,
                                R.attr.text_seek_text_thumb, R.attr.text_seek_thumb},
                        defStyleAttr, 0);
        int indexCount = typedArray.getIndexCount();
        for (int index = 0; index < indexCount; index++) {
            int attr = typedArray.getIndex(index);
            if (attr == R.styleable.TextSeekBar_text_seek_thumb) {
                thumb = typedArray.getDrawable(attr);
            } else if (attr == R.styleable.TextSeekBar_text_seek_text_thumb) {
                textThumb = typedArray.getDrawable(attr);
            } else if (attr == R.styleable.TextSeekBar_text_seek_background_color) {
                backgroundColor = typedArray.getColor(attr, Color.GRAY);
            } else if (attr == R.styleable.TextSeekBar_text_seek_progress_color) {
                progressColor = typedArray.getColor(attr, Color.RED);
            } else if (attr == R.styleable.TextSeekBar_text_seek_text_color) {
                textColor = typedArray.getColor(attr, Color.WHITE);
            } else if (attr == R.styleable.TextSeekBar_text_seek_text_offset) {
                textMargin = typedArray.getDimensionPixelSize(attr, 0);
            } else if (attr == R.styleable.TextSeekBar_text_seek_text_size) {
                textSize = typedArray.getDimensionPixelSize(attr, 10);
            } else if (attr == R.styleable.TextSeekBar_text_seek_max) {
                max = typedArray.getInteger(attr, 100);
            } else if (attr == R.styleable.TextSeekBar_text_seek_min) {
                min = typedArray.getInteger(attr, 0);
            } else if (attr == R.styleable.TextSeekBar_text_seek_progress) {
                progress = typedArray.getInteger(attr, 50);
            } else if (attr == R.styleable.TextSeekBar_text_seek_progress_width) {
                progressWidth = typedArray.getDimensionPixelSize(attr, 10);
            } else if (attr == R.styleable.TextSeekBar_text_seek_Vertical) {
                vertical = typedArray.getBoolean(attr, false);
            } else if (attr == R.styleable.TextSeekBar_press_to_show_text) {
                pressToShowText = typedArray.getBoolean(attr, true);
            } else if (attr == R.styleable.TextSeekBar_show_origin) {
                showOrigin = typedArray.getBoolean(attr, false);
            }else if (attr == R.styleable.TextSeekBar_text_seek_hide_text) {
                hideText = typedArray.getBoolean(attr, false);
            }
        }
        // The TypedArray is recycled only after every value has been copied out.
        typedArray.recycle();

        linePaint = new Paint();
        linePaint.setStrokeWidth(progressWidth);
        // Round caps extend each line end by half the stroke width.
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        // Centre alignment makes each drawText x coordinate the middle of the label.
        textPaint.setTextAlign(Paint.Align.CENTER);

        // onDraw applies this to the canvas to turn on anti-aliasing and bitmap filtering.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        textBounds = new Rect();
    }

    /**
     * Hit-tests against the bounds assigned in the last draw, so the result matches the thumb as
     * currently shown.
     */
    public final boolean isTouchOnThumb(MotionEvent event) {
        if (thumb != null) {
            Rect rect = thumb.getBounds();
            return rect.contains((int) event.getX(), (int) event.getY());
        }
        return false;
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
     * Redraws only when the state actually changes, which shows or hides the label bubble.
     */
    public final void setPressedState(boolean pressed) {
        if (pressed != this.pressed) {
            this.pressed = pressed;
            invalidate();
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
        if (thumbWidth == 0) {
            thumbWidth = thumb != null ? thumb.getIntrinsicWidth() : 0;
        }
        if (thumbHeight == 0) {
            thumbHeight = thumb != null ? thumb.getIntrinsicHeight() : 0;
        }
        thumbOffset = thumbWidth / 2;

        if (textThumbWidth == 0) {
            textThumbWidth = textThumb != null ? textThumb.getIntrinsicWidth() : 0;
        }
        if (textThumbHeight == 0) {
            textThumbHeight = textThumb != null ? textThumb.getIntrinsicHeight() : 0;
        }

        String maxMeasureStr = -100 + textTag;
        textPaint.getTextBounds(maxMeasureStr, 0, maxMeasureStr.length(), textBounds);
        if (vertical) {
            // A vertical track runs from bottom to top, inset by half the thumb at both ends, and
            // its line sits to the right of the label column.
            trackStart = getMeasuredHeight() - thumbOffset - getPaddingBottom();
            trackEnd = getPaddingTop() + thumbOffset;
            int textMeasureWidth = textThumb != null ? textThumbWidth : Math.abs(textBounds.width())
                    + textMargin;
            trackPosition = getPaddingLeft() + thumbOffset + textMeasureWidth;
        } else {
            // For example, with no padding, a 40px thumb, a 30px label and a textMargin of 10, the
            // track starts at x 20 and sits at y 0+20+40 = 60.
            trackStart = getPaddingLeft() + thumbOffset;
            trackEnd = getMeasuredWidth() - thumbOffset - getPaddingRight();
            int textMeasureHeight = (textThumb != null ? textThumbHeight : Math.abs(textBounds
                    .height())) + textMargin;
            trackPosition = getPaddingTop() + thumbOffset + textMeasureHeight;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar consumes nothing, so the events pass to other handlers.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false for a down outside the thumb means this view receives none of
                // that gesture's later events.
                if (seekOnlyPressThumb) {
                    boolean pressed = isTouchOnThumb(event);
                    setPressedState(pressed);
                    return pressed;
                } else {
                    setPressedState(true);
                    return true;
                }
            case MotionEvent.ACTION_MOVE:
                int targetProgress = 0;
                if (vertical) {//垂直
                    int y = (int) event.getY();
                    // yyy is the pixel distance of value zero above trackStart. The value is the
                    // touch's distance above that point, as a share of the track length, times the
                    // range: for min -50, max 50 and a track from 500 up to 100, yyy is 200, and a
                    // touch at y 300 gives (500-300-200)/400*100 = 0.
                    float yy = -min * 1f / getProgressRange();
                    int yyy = (int) (yy * (trackStart - trackEnd));
                    // A touch below the bottom end clamps to min, and one above the top end clamps
                    // to max.
                    if(y > trackStart){
                        targetProgress = min;
                    }else if(y < trackEnd){
                        targetProgress = max;
                    }else{
                        targetProgress = (int) ((trackStart - event.getY() - yyy)/(trackStart - trackEnd) * getProgressRange());
                    }
                } else {//水平
                    int x = (int) event.getX();
                    if (x <= trackStart) {//小于滑动条最小位置
                        targetProgress = min;
                    } else if (x >= trackEnd) {//大于滑动条最大位置直接设置最大进度
                        targetProgress = max;
                    } else {
                        // For a track from 100 to 500 with min 0 and max 100, x 300 gives
                        // 0+200/400*100 = 50; the int cast truncates toward zero.
                        targetProgress = (int) (min + (x - trackStart) * 1f / (trackEnd - trackStart)
                                * getProgressRange());
                    }
                }
                setProgress(targetProgress);
                if (progressListener != null) {
                    progressListener.onProgress(this, targetProgress, false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ending the press hides the bubble before the final stored value is reported.
                setPressedState(false);
                if (progressListener != null) {
                    progressListener.onProgress(this, progress, true);
                }
                break;
        }
        return true;
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Stored without redrawing or re-clamping progress; the new bound applies from the next draw
     * or setProgress call.
     */
    public void setMax(int max) {
        this.max = max;
    }

    public void setMin(int min) {
        this.min = min;
    }

    /**
     * The value is clamped to [min, max].
     */
    public void setProgress(int progress) {
        if(min < 0){
            if(progress < min)progress = min;
        }else{
            if (progress < min) progress = min;
        }
        if (progress > max) progress = max;
        this.progress = progress;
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
    }

    public void setSeekOnlyPressThumb(boolean seekOnlyPressThumb) {
        this.seekOnlyPressThumb = seekOnlyPressThumb;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextMargin(int textMargin) {
        this.textMargin = textMargin;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /**
     * Appended to the horizontal label; the reserved label space picks it up at the next measure.
     */
    public void setTextTag(String textTag) {
        this.textTag = textTag;
    }

    /**
     * Zero lets onMeasure fall back to the drawable's intrinsic height.
     */
    public void setTextThumbHeight(int textThumbHeight) {
        this.textThumbHeight = textThumbHeight;
    }

    public void setTextThumbWidth(int textThumbWidth) {
        this.textThumbWidth = textThumbWidth;
    }

    public void setThumb(Drawable thumb) {
        this.thumb = thumb;
    }

    /**
     * Zero lets onMeasure fall back to the thumb's intrinsic height.
     */
    public void setThumbHeight(int thumbHeight) {
        this.thumbHeight = thumbHeight;
    }

    public void setThumbWidth(int thumbWidth) {
        this.thumbWidth = thumbWidth;
    }

    /**
     * The track layout for the new orientation is computed at the next measure.
     */
    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }
}
