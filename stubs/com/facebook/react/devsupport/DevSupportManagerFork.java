package com.facebook.react.devsupport;

import android.content.Context;
import android.hardware.SensorManager;

import com.facebook.react.common.ShakeDetector;

import java.lang.reflect.Field;

/**
 * Stand-in for BridgeDevSupportManager.setOriginShakeDebugEnabled(boolean), a member of the app's
 * customised React Native fork (not in the served react-android): it turns React Native's own
 * shake-to-open dev menu off or on, so that the app's debug float menu answers shakes instead.
 * The served manager keeps its shake detector private, so it is reached by reflection.
 */
public final class DevSupportManagerFork {

    private DevSupportManagerFork() {
    }

    public static void setOriginShakeDebugEnabled(DevSupportManagerBase manager, Context context, boolean enabled) {
        try {
            Field detectorField = DevSupportManagerBase.class.getDeclaredField("mShakeDetector");
            Field startedField = DevSupportManagerBase.class.getDeclaredField("mIsShakeDetectorStarted");
            detectorField.setAccessible(true);
            startedField.setAccessible(true);
            ShakeDetector detector = (ShakeDetector) detectorField.get(manager);
            boolean started = startedField.getBoolean(manager);
            if (detector == null || started == enabled) {
                return;
            }
            if (enabled) {
                detector.start((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
            } else {
                detector.stop();
            }
            startedField.setBoolean(manager, enabled);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can not switch the shake detector", e);
        }
    }
}
