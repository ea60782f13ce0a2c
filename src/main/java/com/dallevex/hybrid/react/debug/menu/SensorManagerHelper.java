/*
 * Detects shakes from the accelerometer and reports each one to an OnShakeListener. The
 * constructor starts listening through start. onSensorChanged samples readings at most every 50 ms
 * and measures how far the three axes moved since the last sample. When that rate reaches the
 * threshold it calls the listener. lastX, lastY, lastZ and lastUpdateTime carry state from one
 * event to the next.
 */
package com.dallevex.hybrid.react.debug.menu;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.safe.SafeArrays;

public class SensorManagerHelper implements SensorEventListener {

    private Context context;
    private SensorManager sensorManager;
    private Sensor sensor;
    /** 记录加速度的上一次变化，第一个是X轴，第二个是Y轴，第三个是Z轴 */
    private float lastX;
    private float lastY;
    private float lastZ;
    /** 加速度的最大变化速率， 在onSensorChanged中计算出本次监听与上次监听的变化速率 */
    private final int SPEED_SHRESHOLD = 5000;
    /** 更新间隔，虽然速率快，但是适时加速度更新会变慢 */
    private final int UPTATE_INTERVAL_TIME = 50;
    private long lastUpdateTime;

    private OnShakeListener onShakeListener;

    public SensorManagerHelper(Context context) {
        this.context = context;
        // Listening begins at construction, so callers need not call start themselves.
        start();
    }

    /**
     * 传感器监听激活
     */
    public void start() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Without a sensor service or accelerometer nothing is registered and no shakes are
        // reported.
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    /**
     * 传感器监听释放
     */
    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentUpdateTime = System.currentTimeMillis();
        long timeInterval = currentUpdateTime - lastUpdateTime;
        // Events closer than 50 ms to the last sample are dropped without updating the stored
        // readings.
        if (timeInterval < UPTATE_INTERVAL_TIME) {
            return;
        }
        lastUpdateTime = currentUpdateTime;

        float x = SafeArrays.safeGetFloat(event.values, 0, 0);
        float y = SafeArrays.safeGetFloat(event.values, 1, 0);
        float z = SafeArrays.safeGetFloat(event.values, 2, 0);

        // 当新值生成之后，重新更新上次记录的值
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;

        // 与上次记录的值综合，计算变化率
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / math.MathUtils2.atLeast(timeInterval, 1) * 10000;
        if (speed >= SPEED_SHRESHOLD) {
            onShakeListener.onShake();
        }
    }

    public interface OnShakeListener {
        void onShake();
    }

    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }
}
