/*
 * Implements the speed meter widget. setSpeed converts an integer rate to Mbps by multiplying by 8
 * and dividing by 1024, then shows the number. initSpeedMeter picks the meter image and text
 * colour from the stored value. The two calls are separate, so the colour changes only when
 * initSpeedMeter runs after setSpeed.
 */
package com.duowan.live.speed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.common.DigitUtil;

public class SpeedView extends FrameLayout {
    //高清
    public static final float SPEED_HD = 1.5f;
    //超清
    public static final float SPEED_SUPER = 3.0f;
    /**
     * Stored already converted and truncated to two decimals.
     */
    private float mSpeed = 0f;
    private ImageView mSpeedMeterIv;
    private TextView mSpeedValueTv;

    public SpeedView(Context context) {
        this(context, null);
    }

    public SpeedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.speed_meter_view, this, true);
        init();
    }


    private void init() {
        mSpeedValueTv = (TextView) findViewById(R.id.speed_value_tv);
        mSpeedMeterIv = (ImageView) findViewById(R.id.speed_meter_iv);
        initDate();
    }

    public void initDate() {
        setSpeed(0);
        initSpeedMeter();
    }

    public void setSpeed(int speed) {
        mSpeed = toMbps(speed);
        mSpeedValueTv.setText(DigitUtil.speedFormat(mSpeed));
    }

    public float getSpeed() {
        return mSpeed;
    }


    public void initSpeedMeter() {
        // Bands: zero or less is idle, below 1.5 is stuck, below 3.0 is HD, and anything higher is
        // super; for example, 1.95 falls in the HD band.
        if (mSpeed <= 0) {
            mSpeedMeterIv.setImageResource(R.drawable.bg_speed_meter_normal);
            mSpeedValueTv.setTextColor(getResources().getColor(R.color.gray66));
        } else if (mSpeed < SPEED_HD) {
            mSpeedMeterIv.setImageResource(R.drawable.bg_speed_meter_stuck);
            mSpeedValueTv.setTextColor(getResources().getColor(R.color.color_ff6a69));
        } else if (mSpeed < SPEED_SUPER) {
            mSpeedMeterIv.setImageResource(R.drawable.bg_speed_meter_hd);
            mSpeedValueTv.setTextColor(getResources().getColor(R.color.color_ff9000));
        } else {
            mSpeedMeterIv.setImageResource(R.drawable.bg_speed_meter_super);
            mSpeedValueTv.setTextColor(getResources().getColor(R.color.color_5db133));
        }
    }

    /**
     * Multiplies by 100 / 1024 * 8 and truncates, then divides by 100, keeping two decimals. For
     * example, 250 gives 25000 / 1024 * 8 = 195.3, cut to 195, then 1.95.
     */
    private float toMbps(int KBps) {
        return (float) ((int) (KBps * 100 / 1024.0 * 8) / 100.0);
    }
}
