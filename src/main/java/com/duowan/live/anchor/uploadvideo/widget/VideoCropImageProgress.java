/*
 * A drag handle whose line layout grows from the seek line's own width up to the seek layout's
 * width, with its widths turned into screen-scaled positions for the LineStartListener. The first
 * pre-draw measures both widths and sends an initial callback with first set to true. After that,
 * each MOVE in handleTouch resizes lineLayout and calls refreshProgress, and the end of a gesture
 * calls onStopDrag. setWidth and setProgress change the same width fields from outside.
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

import androidx.appcompat.widget.AppCompatImageView;

import com.duowan.live.R;

import java.lang.ref.WeakReference;

import app.util5.ScreenUtils;

/**
 * 剪辑视频步骤
 */
public class VideoCropImageProgress extends RelativeLayout implements View.OnTouchListener {
    public final String TAG = "VideoCropImageProgress";
    public LinearLayout seekLayout, lineLayout;
    public AppCompatImageView seekLine;

    /**
     * These are pixel widths: progressWidth is the current line layout width, minLineWidth is its
     * floor, and progressRange = totalWidth - minLineWidth is the span that maxProgress is spread
     * across.
     */
    public int totalWidth, progressWidth, minLineWidth, progressRange;

    public int maxProgress = 1000;
    public boolean movingRight;

    public LineStartListener listener;

    /**
     * Raw X of the previous event, updated on every MOVE so each move adds only its own delta.
     */
    public int downX;

    public WeakReference<Context> contextRef = null;

    public VideoCropImageProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public VideoCropImageProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        contextRef = new WeakReference<>(context);
        LayoutInflater.from(context).inflate(R.layout.video_crop_image_progress, this, true);
        this.seekLayout = findViewById(R.id.video_crop_ll_seek);
        this.lineLayout = findViewById(R.id.video_crop_ll_iv_line);
        this.seekLine = findViewById(R.id.video_crop_iv_seek_line);

        lineLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Measures once and removes itself; returning false skips this drawing pass while
                // the line layout is resized to its minimum.
                lineLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                minLineWidth = seekLine.getWidth();
                progressWidth = minLineWidth;
                totalWidth = seekLayout.getWidth();

                progressRange = totalWidth - minLineWidth;

                lineLayout.getLayoutParams().width = minLineWidth;
                lineLayout.setLayoutParams(lineLayout.getLayoutParams());

                refreshProgress(true);
                return false;
            }
        });
    }

    private int getMaxLineWidth() {
        return totalWidth;
    }

    public final void refreshProgress(boolean first) {
        int curDragWidth = progressWidth - minLineWidth;

        int screenWidth = ScreenUtils.getScreenWidth(contextRef.get());
        // A positive screen width replaces maxProgress on every refresh, overriding values given
        // through setMaxProgress or setWidth.
        if (screenWidth > 0) {
            maxProgress = screenWidth - minLineWidth;
        }

        // For example, minLineWidth 20, totalWidth 520 and a 1080 screen give maxProgress 1060 and
        // ratio 2.12. A progressWidth of 270 then reports progress 250 * 2.12 = 530 and maxRange
        // 270 * 2.12 = 572 after truncation.
        float ratio = (maxProgress * 1.0f) / progressRange;
        int progress = (int) (curDragWidth * ratio);
        int maxRange = (int) (progressWidth * ratio);
        if (listener != null) {
            listener.onProgress(progress, maxRange, maxProgress, movingRight, first);
        }
    }

    public final boolean handleTouch(MotionEvent event) {
        boolean processed = false;
        final int fingerX = (int) event.getRawX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int dx = fingerX - downX;

                int left = progressWidth + dx;

                int maxWidth = getMaxLineWidth();
                if (left < minLineWidth) {
                    left = minLineWidth;
                } else if (left > maxWidth) {
                    left = maxWidth;
                }

                progressWidth = left;
                lineLayout.getLayoutParams().width = progressWidth;
                lineLayout.setLayoutParams(lineLayout.getLayoutParams());

                // A move with no horizontal change counts as leftward.
                if (fingerX > downX) {
                    movingRight = true;
                } else {
                    movingRight = false;
                }

                downX = fingerX;

                refreshProgress(false);

                processed = true;
                break;
            case MotionEvent.ACTION_DOWN:
                downX = fingerX;
                seekLine.setSelected(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            // UP, CANCEL and any other action, such as pointer events, deselect the line and end
            // the drag through onStopDrag.
            default:
                seekLine.setSelected(false);
                if (listener != null) {
                    listener.onStopDrag();
                }
                break;
        }
        // Always true, so the gesture's later events keep arriving.
        return processed || true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Stops the parent from intercepting, so a scrolling container cannot take over the drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        return handleTouch(event);
    }

    public void setLineStartListener(LineStartListener listener) {
        this.listener = listener;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setProgress(int progress) {
        // Values at or below the minimum are ignored. Larger ones are applied with no upper clamp
        // and without notifying the listener.
        if(progress <= minLineWidth){
            return;
        }
        progressWidth = progress;
        lineLayout.getLayoutParams().width = progressWidth;
        lineLayout.setLayoutParams(lineLayout.getLayoutParams());
    }

    /**
     * 设置进度条宽度
     */
    public void setWidth(int width) {
        totalWidth = width;
        // Before the first pre-draw, minLineWidth is still 0, so progressRange equals width. That
        // callback later recomputes totalWidth and progressRange from the measured views.
        progressRange = width - minLineWidth;
        maxProgress = width;

        getLayoutParams().width = width;
        setLayoutParams(getLayoutParams());

        seekLayout.getLayoutParams().width = width;
        seekLayout.setLayoutParams(seekLayout.getLayoutParams());
    }

    public interface LineStartListener {
        /**
         * @param progress 起点
         * @param maxRange 起点距开头的距离
         * @param width    最大进度
         * @param right    滑动方向
         * @param first    滑动第一次读取初始化
         */
        void onProgress(int progress, int maxRange, int width, boolean right, boolean first);

        /**
         * 结束拖动的处理
         */
        void onStopDrag();
    }
}
