package com.duowan.live.anchor.uploadvideo.sdk.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import util.pair.LongPair;

/**
 * The progress bar under the edit previews: besides the play position it marks the part of the
 * video that is selected (e.g. the current clip), from first to second (ms, same unit as max).
 */
public class CustomVideoSeekBar extends SeekBar {
    private LongPair videoData;
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomVideoSeekBar(Context context) {
        super(context);
        init();
    }

    public CustomVideoSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomVideoSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        rangePaint.setColor(Color.argb(0x80, 0xFF, 0xCC, 0x00));
    }

    /**
     * The selected range; null clears it.
     */
    public void setVideoData(LongPair range) {
        this.videoData = range;
        invalidate();
    }

    public LongPair getVideoData() {
        return videoData;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LongPair range = videoData;
        int max = getMax();
        if (range == null || max <= 0 || range.second <= range.first) {
            return;
        }
        int left = getPaddingLeft();
        int width = getWidth() - left - getPaddingRight();
        float start = left + width * Math.min(1f, Math.max(0f, range.first / (float) max));
        float end = left + width * Math.min(1f, Math.max(0f, range.second / (float) max));
        float centerY = getHeight() / 2f;
        float half = Math.max(2f, getHeight() / 8f);
        canvas.drawRect(start, centerY - half, end, centerY + half, rangePaint);
    }
}
