/*
 * A meter widget that pairs a numeric speed label with a gauge image. setSpeed converts a raw int
 * through speedFromBytes, stores the float and updates the text. updateMeter separately picks the
 * gauge image and the text color from the stored value, so callers that want the colors refreshed
 * must call it after setSpeed.
 */
package com.duowan.live.speed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.live.R;
import app.format.NumberFormatter;

public class SpeedView extends FrameLayout {

    public TextView speedValueTv;
    public ImageView speedMeterIv;
    public float speed;

    public SpeedView(Context context) {
        this(context,null);
    }

    public SpeedView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public SpeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.hyzs_speed_meter_view, this, true);
        initViews();
    }

    public final void initViews() {
        speedValueTv = (TextView) findViewById(R.id.speed_value_tv);
        speedMeterIv = (ImageView) findViewById(R.id.speed_meter_iv);
        resetSpeed();
    }

    /**
     * Used at construction and before each test to show 0 with the normal gauge and gray text.
     */
    public void resetSpeed() {
        setSpeed(0);
        updateMeter();
    }
    /**
     * Bands on the stored float: 0 or less is normal, below 1.5 is stuck, below 3 is hd, and
     * anything higher is super. For example, 2.34 falls in the hd band and gets color ff9000.
     */
    public void updateMeter() {
        if (speed <= 0) {
            speedMeterIv.setImageResource(R.drawable.hyzs_bg_speed_meter_normal);
            speedValueTv.setTextColor(getResources().getColor(R.color.hyzs_gray66));
        } else if (speed < 1.5f) {
            speedMeterIv.setImageResource(R.drawable.hyzs_bg_speed_meter_stuck);
            speedValueTv.setTextColor(getResources().getColor(R.color.hyzs_color_ff6a69));
        } else if (speed < 3) {
            speedMeterIv.setImageResource(R.drawable.hyzs_bg_speed_meter_hd);
            speedValueTv.setTextColor(getResources().getColor(R.color.hyzs_color_ff9000));
        } else {
            speedMeterIv.setImageResource(R.drawable.hyzs_bg_speed_meter_super);
            speedValueTv.setTextColor(getResources().getColor(R.color.hyzs_color_5db133));
        }
    }

    // converts to bits and truncates to two decimal places
    public final float speedFromBytes(int err){
        // For example, err 300 gives 30000 / 1024 = 29.296875; times 8 is 234.375, truncated to
        // 234, returned as 2.34. err 1024 gives 8.0.
        double megabyte = err * 100 / 1024.0;
        int bm = (int) (megabyte * 8);
        return (float) (bm / 100.0);
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speedFromBytes(speed);
        speedValueTv.setText(NumberFormatter.formatFloat(this.speed));
    }
}
