/*
 * Detects shakes from the accelerometer and calls the shake listener. The constructor registers
 * for accelerometer events at game rate. Each event that comes at least 50 ms after the last
 * processed one is compared with the previous reading, and the change is scaled by the elapsed
 * time into a speed that is checked against 5000. unregisterSensor stops event delivery.
 */
package com.duowan.hybrid.react.debug.menu;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class SensorManagerHelper implements SensorEventListener {
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private OnShakeListener shakeListener;
    private Context context;
    private float lastX;
    private float lastY;
    private float lastZ;
    private long lastUpdateTime;
    private final int shakeThreshold = 5000;
    private final int minInterval = 50;

    public SensorManagerHelper(Context context) {
        this.context = context;
        registerSensor();
    }

    public void registerSensor(){
        sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
        if(sensorManager != null){
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }

        // With no sensor service or no accelerometer, nothing is registered.
        if(accelerometer != null){
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void unregisterSensor(){
        if(sensorManager != null){
            sensorManager.unregisterListener(this);
        }
    }

    public void setShakeListener(OnShakeListener shakeListener) {
        this.shakeListener = shakeListener;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent e) {
        long currentTime = System.currentTimeMillis();
        long interval = currentTime - lastUpdateTime;

        // Events less than 50 ms apart are dropped without updating the stored reading.
        if (interval < minInterval) {
            return;
        }

        lastUpdateTime = currentTime;

        float x = e.values[0];
        float y = e.values[1];
        float z = e.values[2];

        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;

        lastX = x;
        lastY = y;
        lastZ = z;

        double deltaTotal = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ);
        // Example: a change of 25 over 50 ms gives 25 / 50 * 10000 = 5000, which reaches the
        // threshold. On the first event lastUpdateTime is 0, so the interval is huge and the speed
        // is near zero.
        double velocity = deltaTotal / interval * 10000.0;
        if (velocity >= shakeThreshold) {
            this.shakeListener.onShake();
        }
    }

    public interface OnShakeListener {
        void onShake();
    }
}
