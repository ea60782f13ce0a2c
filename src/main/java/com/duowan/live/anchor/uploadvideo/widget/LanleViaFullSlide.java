/*
 * A horizontal slider in which dragging the left field changes its width, and each accepted move
 * becomes an integer progress sent to the SlideStartListener. setSize must run once seekLayout has
 * a width, since it sets the field's starting width, the lower bound minLeft and the pixel span
 * slideRange that dispatchProgress divides by. handleTouch then moves leftPosition within those
 * bounds.
 */
package com.duowan.live.anchor.uploadvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.duowan.live.R;
import com.dallevex.mtp.utils.DensityUtil;

public class LanleViaFullSlide extends RelativeLayout implements View.OnTouchListener {

    public final String TAG = "LanleViaFullSlide";
    public LinearLayout seekLayout, fieldLeft;

    public View leftThumb, rightThumb;
    public RelativeLayout leftSeek;
    /**
     * These are pixel values: totalWidth is the seek layout's width, leftPosition is the left
     * field's current width, and slideRange is the span above minLeft that maps onto maxProgress.
     */
    public int totalWidth, leftPosition, slideRange;
    public int maxProgress = 1000;
    public int minProgress = 0;
    public int lastTouchX, minLeft, maxLeft;

    public SlideStartListener listener;

    public Context context;

    public LanleViaFullSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LanleViaFullSlide(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.video_point_full_slide, this, true);
        this.fieldLeft = findViewById(R.id.slide_field_left);
        this.leftSeek = findViewById(R.id.slide_left_seek);
        this.seekLayout = findViewById(R.id.slide_seek);
        this.leftThumb = findViewById(R.id.slide_left_thumb);
        this.rightThumb = findViewById(R.id.slide_right_thumb);

        fieldLeft.setOnTouchListener(this);

        fieldLeft.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself so totalWidth is read once, at the first pre-draw,
                // and returning false cancels that one drawing pass.
                fieldLeft.getViewTreeObserver().removeOnPreDrawListener(this);
                totalWidth = seekLayout.getWidth();
                return false;
            }
        });
    }

    /**
     * This is the upper drag bound, with minProgress used as a pixel margin off totalWidth, so
     * with the default 0 the field can reach the full width.
     */
    private int getMaxLeftWith() {
        return totalWidth - minProgress;
    }

    public final void dispatchProgress() {
        // Progress is the drag offset past minLeft scaled to maxProgress. For example, slideRange
        // 500, minLeft 500 and leftPosition 750 give 250 * 1000 / 500 = 500.
        float ratio = (maxProgress * 1.0f) / slideRange;
        int progress = (int) ((leftPosition - minLeft) * ratio);
        if (listener != null) {
            listener.onSlide(progress);
        }
    }

    public final boolean handleTouch(MotionEvent event) {
        final int fingerX = (int) event.getRawX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int dx = fingerX - lastTouchX;
                // Moves of 3 pixels or less are ignored without updating lastTouchX, so small
                // steps add up until together they pass the threshold.
                if (Math.abs(dx) > 3) {
                    int left = leftPosition + dx;

                    int maxLeftWith = getMaxLeftWith();
                    if (left < minLeft) {
                        left = minLeft;
                    } else if (left > maxLeftWith) {
                        left = maxLeftWith;
                    }

                    leftPosition = left;
                    fieldLeft.getLayoutParams().width = left;
                    fieldLeft.setLayoutParams(fieldLeft.getLayoutParams());

                    lastTouchX = fingerX;
                    dispatchProgress();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                lastTouchX = fingerX;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            default:
                break;
        }
        // Returning true for every action keeps the following MOVE events coming to this listener
        // after DOWN.
        return true;

    }

    public int getMinProgress() {
        return minProgress;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.slide_field_left) {
            return handleTouch(event);
        }
        return false;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setMinProgress(int minProgress) {
        this.minProgress = minProgress;
    }

    /**
     * 设置素材时长
     */
    public void setSize(long duration) {
        if (totalWidth == 0) {
            totalWidth = seekLayout.getWidth();
        }
        int width = totalWidth;
        // Durations above 900000 shrink the starting width in proportion. For example, totalWidth
        // 1000 and duration 1800000 give width 500, which leaves slideRange 500 to drag through.
        if (duration > 900000L) {
            width = (int) (width * 900000L / duration);
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) leftSeek.getLayoutParams();
        params.width = width;
        leftSeek.setLayoutParams(params);

        fieldLeft.getLayoutParams().width = width;
        fieldLeft.setLayoutParams(fieldLeft.getLayoutParams());

        minLeft = width;
        leftPosition = width;

        // With a duration of 900000 or less, width equals totalWidth and slideRange is 0. The
        // float ratio is then infinite, and the first dispatch multiplies it by a zero offset,
        // giving NaN, which casts to progress 0.
        slideRange = totalWidth - width;

        maxLeft = width - DensityUtil.dpToPx(context, 20f);

        LayoutParams lp = (LayoutParams) rightThumb.getLayoutParams();
        // The right thumb sits at a third of maxLeft. For example, width 500 with 20dp as 60px
        // gives maxLeft 440 and a margin of 440 * 300000 / 900000 = 146 after long division.
        lp.leftMargin = (int) (maxLeft * 300000L / 900000L);
        rightThumb.setLayoutParams(lp);

        leftThumb.setSelected(false);
        rightThumb.setSelected(false);

        dispatchProgress();
    }

    public void setSlideStartListener(SlideStartListener listener) {
        this.listener = listener;
    }

    public interface SlideStartListener {
        void onSlide(int progress);
    }
}
