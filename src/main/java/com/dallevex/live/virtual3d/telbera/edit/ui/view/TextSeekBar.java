/*
 * Draws a seek bar, horizontal or vertical, with a value label drawn beside or above the thumb,
 * either as plain text or inside a bubble drawable. init reads the XML attributes and builds the
 * paints. onMeasure then fixes the thumb sizes and the pixel geometry (startPos, endPos, linePos)
 * that onDraw and onTouchEvent both depend on, so drawing and touch handling only make sense after
 * a measure pass. A drag maps the touch coordinate to a value, stores it through setProgress
 * (which clamps and redraws) and reports it to the SeekBarProgressListener; release or cancel
 * reports again. The thumb bounds assigned while drawing are also what isThumbTouched tests.
 */
package com.dallevex.live.virtual3d.telbera.edit.ui.view;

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
     * Converts dp to pixels using the display density of the given context; here it sizes the 5 dp
     * origin marker.
     */
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
    private static final int DEFAULT_BACKGROUND_COLOR = Color.GRAY;
    private static final int DEFAULT_PROGRESS_COLOR = Color.RED;
    private static final int DEFAULT_MAX = 100;
    private static final int DEFAULT_MIN = 0;
    private static final int DEFAULT_PROGRESS = 80;
    private static final int DEFAULT_TEXT_MARGIN = 10;
    private static final float DEFAULT_TEXT_SIZE = 40;
    private static final int DEFAULT_TEXT_COLOR = Color.BLACK;
    private static final float DEFAULT_PROGRESS_WIDTH = 10;

    public int backgroundColor = DEFAULT_BACKGROUND_COLOR;
    public int progressColor = DEFAULT_PROGRESS_COLOR;
    public Drawable thumb;
    public int max = DEFAULT_MAX;
    public int min = DEFAULT_MIN;
    public int progress = DEFAULT_PROGRESS;
    public int textMargin = DEFAULT_TEXT_MARGIN;
    public float textSize = DEFAULT_TEXT_SIZE;
    public int textColor = DEFAULT_TEXT_COLOR;
    public Paint linePaint;
    public Paint textPaint;
    public float progressWidth = DEFAULT_PROGRESS_WIDTH;
    public SeekBarProgressListener progressListener;
    public PaintFlagsDrawFilter drawFilter;
    public Rect textBounds;
    public int thumbWidth;
    public int thumbHeight;
    public int textThumbWidth;
    public int textThumbHeight;
    public boolean vertical;
    public boolean touching;
    /**
     * Appended to the value in horizontal labels, and included in the label room that onMeasure
     * reserves.
     */
    public String textTag = "";
    public Drawable textThumb;
    /**
     * Pixel coordinate of the value min along the track; for vertical bars it is near the bottom,
     * so startPos is larger than endPos.
     */
    public int startPos;
    /**
     * Pixel coordinate of the value max along the track.
     */
    public int endPos;
    /**
     * Cross-axis coordinate of the track: y for horizontal bars, x for vertical ones.
     */
    public int linePos;
    /**
     * When true, a drag only starts if ACTION_DOWN lands inside the thumb's last drawn bounds.
     */
    public boolean seekOnlyPressThumb = false;
    public boolean pressToShowText;
    /**
     * Half the thumb width, set in onMeasure; it insets the track ends and centres the thumb on
     * progressPos and linePos.
     */
    public int thumbOffset;
    public boolean showOrigin = false;
    public boolean hideText = false;

    public TextSeekBar(Context context) {
        this(context, null);
    }

    public TextSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public final void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Passing 0 as defStyleRes means only the XML, the theme and defStyleAttr supply values.
        final TypedArray typedArray = context.getTheme()
                .obtainStyledAttributes(attrs,
                new int[]{R.attr.press_to_show_text, R.attr.show_origin, R.attr.text_seek_Vertical,
                R.attr.text_seek_background_color, R.attr.text_seek_hide_text, R.attr.text_seek_max,
                R.attr.text_seek_min, R.attr.text_seek_progress, R.attr.text_seek_progress_color,
                R.attr.text_seek_progress_width, R.attr.text_seek_text_color, R.attr.text_seek_text_offset,
                R.attr.text_seek_text_size, R.attr.text_seek_text_thumb, R.attr.text_seek_thumb}, defStyleAttr, 0);
        final int attrCount = typedArray.getIndexCount();
        // indices refer to positions in the attribute array above
        for (int index = 0; index < attrCount; ++index) {
            final int attr = typedArray.getIndex(index);
            if (attr == 14) {
                thumb = typedArray.getDrawable(attr);
            } else if (attr == 13) {
                textThumb = typedArray.getDrawable(attr);
            } else if (attr == 3) {
                backgroundColor = typedArray.getColor(attr, DEFAULT_BACKGROUND_COLOR);
            } else if (attr == 8) {
                progressColor = typedArray.getColor(attr, DEFAULT_PROGRESS_COLOR);
            } else if (attr == 10) {
                textColor = typedArray.getColor(attr, Color.WHITE);
            } else if (attr == 11) {
                textMargin = typedArray.getDimensionPixelSize(attr, 0);
            } else if (attr == 12) {
                textSize = typedArray.getDimensionPixelSize(attr, 10);
            } else if (attr == 5) {
                max = typedArray.getInteger(attr, DEFAULT_MAX);
            } else if (attr == 6) {
                min = typedArray.getInteger(attr, DEFAULT_MIN);
            } else if (attr == 7) {
                progress = typedArray.getInteger(attr, 50);
            } else if (attr == 9) {
                progressWidth = typedArray.getDimensionPixelSize(attr, (int) DEFAULT_PROGRESS_WIDTH);
            } else if (attr == 2) {
                vertical = typedArray.getBoolean(attr, false);
            } else if (attr == 0) {
                pressToShowText = typedArray.getBoolean(attr, true);
            } else if (attr == 1) {
                showOrigin = typedArray.getBoolean(attr, false);
            } else if (attr == 4) {
                hideText = typedArray.getBoolean(attr, false);
            }
        }
        // Must come after the loop, because a TypedArray cannot be read once recycled.
        typedArray.recycle();
        // Stroke width, text size and text colour are copied from the fields into the paints only
        // here, so the later setters for them change the fields but not these paints.
        linePaint = new Paint();
        linePaint.setStrokeWidth(progressWidth);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Installed on the canvas in onDraw so that drawables and bitmaps are drawn anti-aliased
        // and filtered.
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
     * Tests the bounds assigned during the last draw, not a position computed from the current
     * progress.
     */
    public final boolean isThumbTouched(MotionEvent event) {
        if (null != thumb) {
            final Rect bounds = thumb.getBounds();
            return bounds.contains((int) event.getX(), (int) event.getY());
        } else {
            return false;
        }
    }

    private int getProgressRange() {
        return max - min;
    }

    /**
     * Distance in pixels from startPos to the value, proportional over the track length. Example:
     * min 0, max 100, progress 80, startPos 20, endPos 220 gives 80/100 * 200 = 160. The 1.0f
     * forces float division.
     */
    private int getProgressX() {
        return (int) (1.0f * Math.abs(progress - min) / getProgressRange()
                * (Math.max(endPos, startPos) - Math.min(endPos, startPos)));
    }

    /**
     * Redraws only when the state actually changes, because label visibility depends on touching.
     */
    public final void setTouching(boolean touching) {
        if (touching != this.touching) {
            this.touching = touching;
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

    public final void drawVertical(Canvas canvas) {
        // Vertical labels show the bare number; textTag is not appended here.
        final String text = String.valueOf(progress);
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        // 1. draw background line
        linePaint.setColor(backgroundColor);
        canvas.drawLine(linePos, startPos, linePos, endPos, linePaint);
        // 2. draw progress line
        final int progressPos = startPos - getProgressX();
        // A value of exactly zero draws no progress segment.
        if (progress != 0) {
            linePaint.setColor(progressColor);
            // With a negative min, the segment runs between the zero point and the value, in
            // either direction. Example: min -50, max 50 over 200 px puts zero 100 px from
            // startPos.
            if (min < 0) {
                int originPos = startPos - (int) (1.0f * Math.abs(min) / getProgressRange()
                        * (Math.max(endPos, startPos) - Math.min(endPos, startPos)));
                canvas.drawLine(linePos, Math.max(originPos, progressPos),
                        linePos, Math.min(originPos, progressPos), linePaint);
            } else {
                canvas.drawLine(linePos, startPos, linePos, progressPos, linePaint);
            }
        }
        // Marks the zero point with a circle 5 dp across, drawn in the background colour.
        if (showOrigin && min < 0) {
            linePaint.setColor(backgroundColor);
            canvas.drawCircle(linePos, startPos -
                            Math.abs(min) * 1.0f / getProgressRange() * Math.abs(endPos - startPos),
                    dpToPx(getContext(), 5) / 2, linePaint);
        }
        // 3. draw thumb
        if (null != thumb) {
            // Both axes are offset by thumbOffset, which comes from the width, so the thumb is
            // centred on the track only when it is square.
            thumb.setBounds(linePos - thumbOffset, progressPos - thumbOffset,
                    linePos - thumbOffset + thumbWidth, progressPos - thumbOffset + thumbHeight);
            thumb.draw(canvas);
        }
        // 4. draw text thumb
        if (hideText) {
            return;
        }
        if (pressToShowText) {
            if (touching) {
                if (textThumb != null) {
                    drawVerticalTextThumb(canvas, progressPos, text);
                } else {
                    // Text is centre-aligned, so its right edge ends textMargin left of the thumb,
                    // and it is vertically centred on progressPos.
                    canvas.drawText(text,
                            linePos - textMargin - thumbOffset -
                                    textBounds.width() / 2,
                            progressPos + textBounds.height() / 2,
                            textPaint);
                }
            }
        } else {
            if (textThumb != null) {
                drawVerticalTextThumb(canvas, progressPos, text);
            } else {
                canvas.drawText(text, linePos - textMargin - thumbOffset -
                                textBounds.width() / 2,
                        progressPos + textBounds.height() / 2,
                        textPaint);
            }
        }
    }

    /**
     * The bubble is placed at the left padding, in the strip onMeasure reserved, and vertically
     * centred on progressPos; the text is centred in it and then shifted left by an eighth of its
     * width.
     */
    public final void drawVerticalTextThumb(Canvas canvas, int progressPos, String text) {
        int left = getPaddingLeft();
        int top = progressPos - textThumbHeight / 2;
        textThumb.setBounds(left, top,
                left + textThumbWidth,
                top + textThumbHeight);
        textThumb.draw(canvas);
        canvas.drawText(text, left + textThumbWidth / 2 - Math.abs(textBounds.width()) / 8,
                progressPos + textBounds.height() / 2, textPaint);
    }

    public final void drawHorizontal(Canvas canvas) {
        // Horizontal labels append textTag to the value.
        final String text = progress + textTag;
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        // 1. draw background line
        linePaint.setColor(backgroundColor);
        canvas.drawLine(startPos, linePos, endPos, linePos, linePaint);
        // 2. draw progress line
        final int progressPos = startPos + getProgressX();
        if (progress != 0) {
            linePaint.setColor(progressColor);
            if (min < 0) {
                int originPos = startPos + (int) (1.0f * Math.abs(min) / getProgressRange()
                        * (endPos - startPos));
                // Example: start 20, end 220, min -50, max 50, progress -25 puts progressPos at 70
                // and zero at 120, so the segment spans 70 to 120.
                canvas.drawLine(Math.min(originPos, progressPos),
                        linePos, Math.max(originPos, progressPos), linePos, linePaint);

            } else {
                canvas.drawLine(startPos, linePos, progressPos, linePos, linePaint);
            }
        }
        if (showOrigin && min < 0) {
            linePaint.setColor(backgroundColor);
            canvas.drawCircle(startPos +
                            Math.abs(min) * 1.0f / getProgressRange() * Math.abs(endPos - startPos),
                    linePos, dpToPx(getContext(), 5) / 2, linePaint);
        }
        // 3. draw thumb
        if (null != thumb) {
            thumb.setBounds(progressPos - thumbOffset, linePos - thumbOffset,
                    progressPos - thumbOffset + thumbWidth, linePos - thumbOffset + thumbHeight);
            thumb.draw(canvas);
        }
        // 4. draw text thumb
        if (hideText) {
            return;
        }
        // These rules differ from the vertical ones. With pressToShowText, the bubble shows only
        // while touching, but plain text always shows when there is no bubble. Without it, the
        // bubble shows while touching and plain text shows otherwise.
        if (pressToShowText) {
            if (textThumb != null) {
                if (touching) {
                    drawHorizontalTextThumb(canvas, progressPos, text);
                }
            } else {
                // The text is centred on progressPos, with its baseline textMargin above the top
                // of the thumb.
                canvas.drawText(text, progressPos, linePos - thumbOffset - textMargin, textPaint);
            }
        } else {
            if (touching && textThumb != null) {
                drawHorizontalTextThumb(canvas, progressPos, text);
            } else {
                canvas.drawText(text, progressPos, linePos - thumbOffset - textMargin, textPaint);
            }
        }

    }

    /**
     * The bubble is centred on progressPos and pinned to the top padding, inside the strip
     * reserved above the track. The text baseline sits at the bubble's middle plus a quarter of
     * the text height.
     */
    public final void drawHorizontalTextThumb(Canvas canvas, int progressPos, String text) {
        int left = progressPos - textThumbWidth / 2;
        int top = getPaddingTop();
        textThumb.setBounds(left, top,
                left + textThumbWidth,
                top + textThumbHeight);
        textThumb.draw(canvas);
        canvas.drawText(text, progressPos, top + textThumbHeight / 2 +
                        Math.abs(textBounds.height()) / 4,
                textPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super runs first so that getMeasuredWidth and getMeasuredHeight below hold this pass's
        // size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Sizes given through the setters before measuring are kept; intrinsic sizes only replace
        // zeros.
        if (0 == thumbWidth) {
            thumbWidth = thumb != null ? thumb.getIntrinsicWidth() : 0;
        }
        if (0 == thumbHeight) {
            thumbHeight = thumb != null ? thumb.getIntrinsicHeight() : 0;
        }
        // Derived from the width alone, even though it is also used for vertical offsets.
        thumbOffset = thumbWidth / 2;
        if (0 == textThumbWidth) {
            textThumbWidth = textThumb != null ? textThumb.getIntrinsicWidth() : 0;
        }
        if (0 == textThumbHeight) {
            textThumbHeight = textThumb != null ? textThumb.getIntrinsicHeight() : 0;
        }
        // Label room is sized for "-100" plus textTag, whatever the actual range is.
        String text = -100 + textTag;
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        if (vertical) {
            // Vertical layout: min at the bottom and max at the top, each end inset by the padding
            // and half a thumb.
            startPos = getMeasuredHeight() - thumbOffset - getPaddingBottom();
            endPos = getPaddingTop() + thumbOffset;
            // Label room sits left of the track: the bubble width, or else the text width plus the
            // margin.
            int textSize =  textThumb != null ? textThumbWidth : Math.abs(
                    textBounds.width()) + textMargin;
            linePos = getPaddingLeft() + thumbOffset + textSize;
        } else {
            startPos = getPaddingLeft() + thumbOffset;
            endPos = getMeasuredWidth() - thumbOffset - getPaddingRight();
            // Horizontal layout: label room sits above the track, made of the bubble height or the
            // text height, plus the margin.
            int textSize = (textThumb != null ? textThumbHeight : Math.abs(
                    textBounds.height())) + textMargin;
            linePos = getPaddingTop() + thumbOffset + textSize;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar neither handles nor consumes touches.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false here means the view gets no further events from this gesture, so
                // a press off the thumb cannot drag.
                if (seekOnlyPressThumb) {
                    final boolean thumbTouched = isThumbTouched(event);
                    setTouching(thumbTouched);
                    return thumbTouched;
                } else {
                    setTouching(true);
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                int progress;
                // Positions below startPos or above endPos clamp to min or max. With min 0,
                // localOffset is 0; for example, startPos 220, endPos 20, max 100 and y 120 give
                // (220 - 120) / 200 * 100 = 50.
                if (vertical) {
                    final int clickProgressX = (int) event.getY();
                    int localOffset = (int) (1.0f * -min / getProgressRange()
                            * (startPos - endPos));
                    if (clickProgressX > startPos) {
                        progress = min;
                    } else if (clickProgressX < endPos) {
                        progress = max;
                    } else {
                        progress = (int) ((startPos - event.getY() - localOffset) /
                                (startPos - endPos) * getProgressRange());
                    }
                } else {
                    final int clickProgressX = (int) event.getX();
                    // Positions outside the ends clamp, and positions between them map linearly.
                    // Example: startPos 20, endPos 220, min -50, max 50 and x 70 give -50 + 50/200
                    // * 100 = -25.
                    if (clickProgressX <= startPos) {
                        progress = min;
                    } else if (clickProgressX >= endPos) {
                        progress = max;
                    } else {
                        progress = (int) (min + 1.0f *
                                (clickProgressX - startPos) / (endPos - startPos) * getProgressRange());
                    }
                }
                // setProgress clamps and redraws; the listener receives the value computed here,
                // with fromUser false.
                setProgress(progress);
                if (null != progressListener) {
                    progressListener.onProgressChanged(this, progress, false);
                }
                break;
            }
            // Release or cancel hides a press-only label and reports the stored progress with
            // fromUser true.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setTouching(false);
                if (null != progressListener) {
                    progressListener.onProgressChanged(this, progress, true);
                }
                break;
            default:
                break;
        }
        // While enabled, every event is consumed so the view keeps the whole gesture.
        return true;
    }

    /**
     * Does not call super, so only the track colour changes, not the view background; no redraw is
     * requested.
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * These setters only store values. setProgress is the only one that redraws, and the size
     * fields are applied at the next onMeasure.
     */
    public void setMax(int max) {
        this.max = max;
    }

    public void setMin(int min) {
        this.min = min;
    }

    /**
     * Clamps into [min, max] and then redraws. The lower bound is applied first, so if min exceeds
     * max the result is max.
     */
    public void setProgress(int progress) {
        if (min < 0) {
            progress = progress < min ? min : progress;
        } else {
            progress = progress < min ? min : progress;
        }
        this.progress = progress > max ? max : progress;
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

    public void setTextTag(String textTag) {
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
        this.thumbWidth = thumbWidth;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

    /**
     * Receives each computed drag value with fromUser false, and the stored value on release or
     * cancel with fromUser true.
     */
    public interface SeekBarProgressListener {
        void onProgressChanged(TextSeekBar seekBar, int progress, boolean fromUser);
    }
}
