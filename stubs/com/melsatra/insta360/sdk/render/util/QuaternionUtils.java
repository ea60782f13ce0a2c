package com.melsatra.insta360.sdk.render.util;

import org.rajawali3d.math.Quaternion;

/**
 * Stand-in for the 360-camera panorama render SDK (vendor code that no registry serves):
 * Euler angle conversions of a rotation, in degrees: {z (roll), y (yaw), x (pitch)} and back.
 */
public class QuaternionUtils {
    public static double[] quaternion2euler(Quaternion q) {
        return new double[]{Math.toDegrees(q.getRoll()), Math.toDegrees(q.getYaw()), Math.toDegrees(q.getPitch())};
    }

    public static Quaternion angleQuaternion(double x, double y, double z) {
        return new Quaternion().fromEuler(y, x, z);
    }
}
