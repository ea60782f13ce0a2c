/*
 * Draws a seek bar, horizontal or vertical, with a track, a filled progress segment, a thumb
 * drawable and a value label, optionally inside a text-thumb bubble. initAttributes reads XML
 * attributes and builds the paints. onMeasure then derives thumb sizes and the track geometry
 * (trackStart, trackEnd, trackOffset) that both drawing and touch mapping depend on, so those are
 * meaningful only after a measure pass. Touches convert a position along the track into a value
 * that setProgress clamps to min..max and redraws, report it to a SeekBarProgressListener, and
 * toggle the label through setTextVisible.
 */
package com.duowan.live.music.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.duowan.live.R;

/**
 * SeekBar在滑动时候的浮动显示滑动进度值
 *
 */

public class HiddenTextSeekBar extends View {
    public int backgroundColor = Color.GRAY;
    public int progressColor = Color.RED;
    public int min = 0;
    public int max = 100;
    public int progress = 80;
    public int textMargin = 10;
    public float textSize = 40;
    public int textColor = Color.BLACK;
    public float progressWidth = 10;
    public String textTag = "";
    public Drawable thumb;
    public int thumbWidth;
    public int thumbHeight;
    public Drawable textThumb;
    public int textThumbWidth;
    public int textThumbHeight;
    /**
     * Half of thumbWidth, set in onMeasure; it insets both track ends so the thumb fits at min and
     * max, and centres the thumb on the track.
     */
    public int thumbHalfSize;
    public boolean vertical;
    public boolean pressToShowText;
    /**
     * When true, a touch-down starts a drag only if it lands inside the thumb's last drawn bounds.
     */
    public boolean seekOnlyPressThumb = false;
    public boolean showTextThumb = true;
    /**
     * Track geometry in pixels, set by onMeasure. Horizontally trackStart is the left end,
     * trackEnd the right end and trackOffset the track's y; vertically trackStart is the bottom
     * (min) end, trackEnd the top and trackOffset the track's x.
     */
    public int trackStart;
    public int trackEnd;
    public int trackOffset;
    /**
     * Set on touch-down and cleared on release or cancel through setTextVisible; it decides
     * whether the bubble or pressed label is drawn.
     */
    public boolean textVisible;
    public SeekBarProgressListener progressListener;
    public Paint progressPaint;
    public Paint textPaint;
    public PaintFlagsDrawFilter drawFilter;
    public Rect textBounds;
    public boolean splitTrack;
    public boolean allowClickChangeProgress;

    public HiddenTextSeekBar(Context context) {
        this(context, null);
    }

    public HiddenTextSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HiddenTextSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private int getProgressRange() {
        return max - min;
    }

    /**
     * 进度条的相对X位置
     *
     * @return x value of thumb
     */
    private int getProgressX() {
        // Pixel distance of the thumb from trackStart, proportional to (progress - min) over the
        // range and measured along the track length whatever its direction. With min 0, max 100,
        // progress 80 and a 200-pixel track this gives 160.
        return (int) ((Math.abs(progress - min) * 1.0f / getProgressRange())
                * (Math.max(trackEnd, trackStart) - Math.min(trackEnd, trackStart)));
    }

    public final void drawHorizontalTextThumb(Canvas canvas, int progressX, String hintString) {
        // The bubble is centred horizontally on the thumb and pinned to the top padding. The label
        // is drawn centred (the paint aligns text to CENTER), with its baseline a quarter of the
        // text height below the bubble's middle.
        int textLeft = progressX - textThumbWidth / 2;
        int textTop = getPaddingTop();
        textThumb.setBounds(textLeft, textTop, textLeft + textThumbWidth, textTop + textThumbHeight);
        textThumb.draw(canvas);
        canvas.drawText(hintString, progressX, textTop + textThumbHeight / 2 + Math.abs(textBounds.height()) / 4, textPaint);
    }

    public final void drawHorizontal(Canvas canvas) {

        String hintString = String.valueOf(progress) + textTag;
        // textBounds is refreshed for this exact label so drawHorizontalTextThumb can place the
        // baseline from its height.
        textPaint.getTextBounds(hintString, 0, hintString.length(), textBounds);
        // draw the background track over the whole length
        progressPaint.setColor(backgroundColor);
        canvas.drawLine(trackStart, trackOffset, trackEnd, trackOffset, progressPaint);

        int progress_x = getProgressX();
        // getProgressX is relative, so the left end is added to get an absolute x: with trackStart
        // 20 and a relative 160, the thumb centre is at 180.
        progress_x += trackStart;

        // draw progress from last position to initial progress
        if (progress!=0) {
            progressPaint.setColor(progressColor);
            // A progress of exactly 0 draws no fill. With a negative min, the fill runs from the
            // position of value 0 to the thumb in either direction: min -50, max 50, trackStart 20
            // and trackEnd 220 put value 0 at 120, so progress 25 (x 170) fills 120 to 170 and -25
            // fills 70 to 120. Otherwise the fill starts at the left end.
            if (min < 0) {
                int pos = trackStart + (int) ((Math.abs(min) * 1.0f / getProgressRange())
                        * (trackEnd - trackStart));
                canvas.drawLine(Math.min(pos, progress_x), trackOffset, Math.max(pos, progress_x), trackOffset, progressPaint);
            } else {
                canvas.drawLine(trackStart, trackOffset, progress_x, trackOffset, progressPaint);
            }
        }

        // draw thumb
        if (thumb != null) {
            // The thumb is centred on the track point using half its width on both axes, and these
            // bounds are what isThumbTouched tests later.
            thumb.setBounds(progress_x - thumbHalfSize, trackOffset - thumbHalfSize,
                    progress_x - thumbHalfSize + thumbWidth, trackOffset - thumbHalfSize + thumbHeight);
            thumb.draw(canvas);
        }
        if (showTextThumb) {
            // With pressToShowText, the bubble appears only while textVisible, but without a text
            // thumb the plain label above the thumb is drawn at all times. Without
            // pressToShowText, the bubble replaces the plain label only while textVisible.
            if (pressToShowText) {
                if (textThumb != null) {
                    if (textVisible) {
                        drawHorizontalTextThumb(canvas, progress_x, hintString);
                    }
                } else {
                    //　如果文字滑块没有设置，那么便按照SeekBar滑块位置，显示文字
                    canvas.drawText(hintString, progress_x, trackOffset - thumbHalfSize - textMargin, textPaint);
                }
            } else {
                if (textVisible && textThumb != null) {

                    drawHorizontalTextThumb(canvas, progress_x, hintString);
                } else {
                    canvas.drawText(hintString, progress_x, trackOffset - thumbHalfSize - textMargin, textPaint);
                }
            }
        }
    }

    public final void drawVertical(Canvas canvas) {
        // The vertical label omits textTag, unlike the horizontal one.
        String hintString = String.valueOf(progress);
        textPaint.getTextBounds(hintString, 0, hintString.length(), textBounds);

        progressPaint.setColor(backgroundColor);
        canvas.drawLine(trackOffset, trackStart, trackOffset, trackEnd, progressPaint);

        // Vertically the value grows upward: the relative distance is subtracted from the bottom
        // end, so trackStart 300 and a relative 100 put the thumb centre at y 200.
        int progress_y = trackStart - getProgressX();

        // draw progress from last position to initial progress
        if (progress!=0) {
            progressPaint.setColor(progressColor);
            if (min < 0) {
                // As horizontally, a negative min fills from the position of value 0, here
                // measured upward from the bottom end.
                int pos = trackStart - (int) ((Math.abs(min) * 1.0f / getProgressRange())
                        * (Math.max(trackEnd, trackStart) - Math.min(trackEnd, trackStart)));
                canvas.drawLine(trackOffset, Math.max(pos, progress_y), trackOffset, Math.min(pos, progress_y), progressPaint);
            } else {
                canvas.drawLine(trackOffset, trackStart, trackOffset, progress_y, progressPaint);
            }
        }
        // draw thumb
        if (thumb != null) {
            int top = progress_y - thumbHalfSize;
            int left = trackOffset - thumbHalfSize;
            // The CLEAR mode erases the track already drawn inside a circle of radius
            // thumbHalfSize, within the hardware layer set in initAttributes, leaving a gap around
            // the thumb. The Xfermode is reset so later drawing paints normally.
            if(splitTrack){
                progressPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                canvas.drawCircle(trackOffset,progress_y,thumbHalfSize,progressPaint);
                progressPaint.setXfermode(null);
            }

            thumb.setBounds(left, top, left + thumbWidth, top + thumbHeight);
            thumb.draw(canvas);
        }
        if (showTextThumb) {
            // Vertically, pressToShowText hides the label entirely until textVisible; without it
            // the bubble, or the plain label when there is no text thumb, is always drawn. The
            // plain label sits left of the track, centred on the thumb's y.
            if (pressToShowText) {
                if (textVisible) {
                    if (textThumb != null) {
                        drawVerticalTextThumb(canvas, progress_y, hintString);
                    } else {
                        canvas.drawText(hintString, trackOffset - textMargin - thumbHalfSize - (textBounds.width() / 2), progress_y + textBounds.height() / 2, textPaint);
                    }
                }
            } else {
                if (textThumb != null) {

                    drawVerticalTextThumb(canvas, progress_y, hintString);
                } else {

                    canvas.drawText(hintString, trackOffset - textMargin - thumbHalfSize - (textBounds.width() / 2), progress_y + textBounds.height() / 2, textPaint);
                }
            }
        }
    }

    public final void drawVerticalTextThumb(Canvas canvas, int progressY, String hintString) {
        // The bubble is centred vertically on the thumb and pinned to the left padding, which
        // onMeasure keeps free by placing the track right of textThumbWidth.
        int textTop = progressY - textThumbHeight / 2;
        int textLeft = getPaddingLeft();
        textThumb.setBounds(textLeft, textTop, textLeft + textThumbWidth, textTop + textThumbHeight);
        textThumb.draw(canvas);
        canvas.drawText(hintString, textLeft + textThumbWidth / 2 - Math.abs(textBounds.width()) / 8, progressY + textBounds.height() / 2, textPaint);
    }

    public final void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // getIndex later yields positions in this array, so the order listed here must match the
        // numeric checks in the loop below.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs,
                new int[]{
                        R.attr.allow_click_change_progress,
                        R.attr.press_to_show_text,
                        R.attr.show_text_thumb,
                        R.attr.splitTrack,
                        R.attr.text_seek_Vertical,
                        R.attr.text_seek_background_color,
                        R.attr.text_seek_max,
                        R.attr.text_seek_min,
                        R.attr.text_seek_progress,
                        R.attr.text_seek_progress_color,
                        R.attr.text_seek_progress_width,
                        R.attr.text_seek_text_color,
                        R.attr.text_seek_text_offset,
                        R.attr.text_seek_text_size,
                        R.attr.text_seek_text_thumb,
                        R.attr.text_seek_thumb
                }, defStyleAttr, 0);

        // indices are positions in the attribute array above
        for (int i = 0, indexCount = array.getIndexCount(); i < indexCount; i++) {
            // getIndexCount covers only attributes that have values, so a missing attribute keeps
            // the field's declared initial value rather than the default given below; for example
            // progress stays 80, not 50.
            int attr = array.getIndex(i);
            if (attr == 15) {
                thumb = array.getDrawable(attr);
            } else if (attr == 14) {
                textThumb = array.getDrawable(attr);
            } else if (attr == 5) {
                backgroundColor = array.getColor(attr, Color.GRAY);
            } else if (attr == 9) {
                progressColor = array.getColor(attr, Color.RED);
            } else if (attr == 11) {
                textColor = array.getColor(attr, Color.WHITE);
            } else if (attr == 12) {
                textMargin = array.getDimensionPixelSize(attr, 0);
            } else if (attr == 13) {
                textSize = array.getDimensionPixelSize(attr, 10);
            } else if (attr == 6) {
                max = array.getInteger(attr, 100);
            } else if (attr == 7) {
                min = array.getInteger(attr, 0);
            } else if (attr == 8) {
                progress = array.getInteger(attr, 50);
            } else if (attr == 10) {
                progressWidth = array.getDimensionPixelSize(attr, 10);
            } else if (attr == 4) {
                vertical = array.getBoolean(attr, false);
            } else if (attr == 1) {
                pressToShowText = array.getBoolean(attr, true);
            } else if (attr == 2) {
                showTextThumb = array.getBoolean(attr, true);
            } else if (attr == 0) {
                allowClickChangeProgress = array.getBoolean(attr, true);
            } else if (attr == 3) {
                splitTrack = array.getBoolean(attr, false);
            }
        }

        // The TypedArray is returned to the framework and must not be read after this.
        array.recycle();

        progressPaint = new Paint();
        // The paints copy progressWidth, textSize and textColor here. The text setters also update
        // textPaint; setProgressWidth only changes the field.
        progressPaint.setStrokeWidth(progressWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // The filter clears no flags and sets anti-aliasing and bitmap filtering on every paint
        // used while onDraw has it installed.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        textBounds = new Rect();
        setLayerType(LAYER_TYPE_HARDWARE, progressPaint);
    }

    public final boolean isThumbTouched(MotionEvent event) {
        if (thumb != null) {
            // Hit-testing uses the bounds given to the thumb during the last draw, so it follows
            // the thumb as shown; with no thumb nothing counts as touched.
            return thumb.getBounds().contains((int) event.getX(), (int) event.getY());
        }

        return false;
    }

    public final void setTextVisible(boolean visible) {
        // Redraws only when the visibility actually changes, so repeated calls during a gesture
        // cost nothing.
        if (visible != this.textVisible) {
            this.textVisible = visible;
            invalidate();
        }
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

        // Sizes set through setThumbWidth or setThumbHeight win, and the drawable's intrinsic size
        // is used only while a size is still 0. thumbHalfSize comes from the width alone, so a
        // non-square thumb is centred by its width on both axes.
        if (thumbWidth == 0) {
            thumbWidth = thumb != null ? thumb.getIntrinsicWidth() : 0;
        }
        if (thumbHeight == 0) {
            thumbHeight = thumb != null ? thumb.getIntrinsicHeight() : 0;
        }
        thumbHalfSize = thumbWidth / 2;

        if (textThumbWidth == 0) {
            textThumbWidth = textThumb != null ? textThumb.getIntrinsicWidth() : 0;
        }
        if (textThumbHeight == 0) {
            textThumbHeight = textThumb != null ? textThumb.getIntrinsicHeight() : 0;
        }
        // Text room is reserved for the label "-100" plus textTag, taken as the widest expected
        // label, so the track does not move as the value changes.
        String maxLength = "-100" + textTag;
        textPaint.getTextBounds(maxLength, 0, maxLength.length(), textBounds);
        if (vertical) {
            // Vertically the track runs from the bottom (trackStart) up to the top, both ends
            // inset by padding and half a thumb. It sits right of the text area: the text thumb
            // width, or else textMargin plus the measured label width.
            trackStart = getMeasuredHeight() - thumbHalfSize - getPaddingBottom();
            trackEnd = getPaddingTop() + thumbHalfSize;
            int textMaxW = textThumb != null ? textThumbWidth : (textMargin + Math.abs(textBounds.width()));
            trackOffset = getPaddingLeft() + thumbHalfSize + textMaxW;
        } else {
            // Horizontally the ends are inset by padding and half a thumb, and the track drops
            // below the label room only when showTextThumb is on. With paddingTop 0, thumbHalfSize
            // 10, a 40-pixel label and textMargin 10, the track's y is 60.
            trackStart = getPaddingLeft() + thumbHalfSize;
            trackEnd = getMeasuredWidth() - thumbHalfSize - getPaddingRight();
            int textMaxW = (textThumb != null ? textThumbHeight : Math.abs(textBounds.height())) + textMargin;
            trackOffset = getPaddingTop() + thumbHalfSize + (showTextThumb ? textMaxW : 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        boolean ret ;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ret = true;
                // Down maps the touch by its fraction along the track. Vertically (trackEnd -
                // trackStart) is negative, so trackStart 300, trackEnd 100 and y 200 give
                // (200-300)/(100-300) = 0.5. setProgress clamps the result, and no listener is
                // told here.
                int progress_x = (int) (vertical ? event.getY() : event.getX());
                if(allowClickChangeProgress){
                    setProgress((int) (min + (progress_x - trackStart) * 1.0f / (this.trackEnd - this.trackStart) * getProgressRange()));
                }
                if (seekOnlyPressThumb) {
                    // Returning false for a down event that misses the thumb declines the whole
                    // gesture, so no MOVE or UP reaches this view, though the progress may already
                    // have jumped when allowClickChangeProgress is on.
                    ret = isThumbTouched(event);
                    setTextVisible(ret);
                } else {
                    setTextVisible(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                ret = true;
                int newProgress;
                if (vertical) {
                    int progress_y = (int) event.getY();
                    // initialProgressY is the pixel distance of value 0 above the bottom end, and
                    // subtracting it makes the value relative to 0. With min -50, max 50 and a
                    // 200-pixel track it is 100, so y at the bottom gives -50 and y at the top
                    // gives 50.
                    int initialProgressY = (int) ((-min * 1.0f / getProgressRange()) * (this.trackStart - this.trackEnd));
                    if (progress_y > trackStart) {
                        newProgress = min;
                    } else if (progress_y < trackEnd) {
                        newProgress = max;
                    } else {
                        newProgress = (int) (((trackStart - event.getY()) - initialProgressY) / (this.trackStart - this.trackEnd) * getProgressRange());
                    }
                } else {
                    progress_x = (int) event.getX();
                    // Touches at or beyond either end snap to min or max, so dragging past the
                    // track still reaches the limits.
                    if (progress_x <= trackStart) {
                        newProgress = min;
                    } else if (progress_x >= trackEnd) {
                        newProgress = max;
                    } else {
                        newProgress = (int) (min + (progress_x - trackStart) * 1.0f / (this.trackEnd - this.trackStart) * getProgressRange());
                    }
                }
                setProgress(newProgress);
                if (progressListener != null) {
                    // During drags the listener receives false as its third argument; release
                    // reports the stored progress with true.
                    progressListener.onProgress(this, newProgress, false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                ret = true;
                // Release and cancel hide the label and report the final, already clamped
                // progress.
                setTextVisible(false);
                if (progressListener != null) {
                    progressListener.onProgress(this, progress, true);
                }
                break;
            default:
                // Other actions are consumed and leave the text visibility as it is.
                ret = true;
        }

        return ret;
    }

    /**
     * These setters store the value without redrawing. Nothing is redrawn or re-measured until the
     * next layout or invalidate.
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setIsShowTextThumb(boolean showTextThumb){
        this.showTextThumb = showTextThumb;
    }

    public void setMax(int max) {
        this.max = max;
    }
    public void setMin(int min) {
        this.min = min;
    }

    /**
     * Clamps into min..max and redraws, unlike the other setters: with min 0 and max 100, 150
     * becomes 100 and -5 becomes 0.
     */
    public void setProgress(int progress) {
        if (min < 0) {
            if (progress < min) {
                progress = min;
            }
        } else {
            if (progress < min) {
                progress = min;
            }
        }
        this.progress = progress > max ? max : progress;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public void setProgressListener(SeekBarProgressListener l) {
        this.progressListener = l;
    }

    public void setProgressWidth(float progressWidth) {
        this.progressWidth = progressWidth;
    }

    public void setSeekOnlyPressThumb(boolean seekOnlyPressThumb) {
        this.seekOnlyPressThumb = seekOnlyPressThumb;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textPaint.setColor(textColor);
    }

    public void setTextMargin(int textMargin) {
        this.textMargin = textMargin;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        textPaint.setTextSize(textSize);
    }

    public void setTextTag(String textTag) {
        // textTag is appended to the horizontal label and counted into the text room reserved in
        // onMeasure, so it affects layout from the next measure.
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
        // A nonzero width set before measuring replaces the drawable's intrinsic width in
        // onMeasure.
        this.thumbWidth = thumbWidth;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }
    /**
     * onTouchEvent calls this with fromUser false for each move, passing the value it computed,
     * and true once on release or cancel, passing the stored progress.
     */
    public interface SeekBarProgressListener {
        void onProgress(HiddenTextSeekBar seekBar, int progress, boolean fromUser);
    }

}
