/*
 * Wraps a vertical seek bar that edits a zoom factor in steps of 0.1 and shows the current value
 * and both range ends as labels. The bar's progress counts tenths above minZoom: onProgress adds
 * minZoom back before reporting to the listener, and setProgress subtracts it before moving the
 * bar. setZoomMin and setZoomMax resize the bar's step count to fit the new range.
 */
package com.duowan.liveroom.live.living.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.live.R;
import com.duowan.live.music.widget.HiddenTextSeekBar;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class ZoomSeekBar extends FrameLayout implements HiddenTextSeekBar.SeekBarProgressListener {
    public TextView maxText;
    public TextView minText;
    public TextView zoomText;
    public HiddenTextSeekBar seekBar;
    public OnZoomChangeListener listener;
    public float minZoom = 0.6f;
    public float maxZoom = 10.0f;
    public float zoom = 1.0f;

    public ZoomSeekBar(Context context) {
        super(context);
        initView(context);
    }

    public ZoomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ZoomSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        UIUtils.inflate(context, R.layout.hyzs_zoom_seek_bar, this, true);
        seekBar = findViewById(R.id.sb_vertical);
        maxText = findViewById(R.id.tv_zoom_max);
        minText = findViewById(R.id.tv_zoom_min);
        zoomText = findViewById(R.id.tv_zoom);
        seekBar.setProgressListener(this);
    }

    @Override
    public void onProgress(HiddenTextSeekBar bar, int progress, boolean fromUser) {
        NumberFormat df = new DecimalFormat("#0.0");
        zoom = progress / 10.0f;
        zoomText.setText(df.format(zoom + minZoom) + "x");
        if (null != listener) {
            listener.onZoomChanged(zoom + minZoom, true);
        }
        if (fromUser && null != listener) {
            listener.onZoomFinished();
        }
    }

    /**
     * Takes an absolute zoom, so 2.0 with minZoom 0.6 moves the bar to step 14.
     */
    public void setProgress(float progress) {
        zoom = progress;
        // Rounded to the nearest step so float error does not drop a tenth.
        seekBar.setProgress(Math.round((progress - minZoom) * 10));
        NumberFormat df = new DecimalFormat("#0.0");
        zoomText.setText(df.format(progress) + "x");
    }

    public void setZoomMax(float max) {
        maxZoom = max;
        maxText.setText(max + "x");
        // The step count is the range in tenths, with any fraction dropped by the int cast.
        seekBar.setMax((int) ((maxZoom - minZoom) * 10));
    }

    public void setZoomMin(float min) {
        minZoom = min;
        minText.setText(min + "x");
        seekBar.setMax((int) ((maxZoom - minZoom) * 10));
    }

    public void setZoomChangeListener(OnZoomChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Only true changes anything, replacing the minimum label with a wide-angle string; false
     * leaves the numeric label as it is.
     */
    public void setSupportWideAngle(boolean supportWideAngle) {
        if (supportWideAngle) {
            minText.setText(R.string.hyzs_wide_angle);
        }
    }

    public interface OnZoomChangeListener {
        void onZoomChanged(float value, boolean needAnima);
        void onZoomFinished();
    }
}
