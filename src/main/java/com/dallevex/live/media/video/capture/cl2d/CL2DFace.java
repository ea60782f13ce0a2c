/*
 * One head-pose sample from face detection: pitch, roll and yaw plus the wall-clock milliseconds
 * of detection. CL2DAnimationManager uses the time to drop samples older than the last target and
 * to keep targets at least 100 ms apart.
 */
package com.dallevex.live.media.video.capture.cl2d;

public class CL2DFace {
    /**
     * 人脸检测的时间
     */
    long faceTime;
    float pitch;
    float roll;
    float yaw;

    /**
     * The time comes last, after the three angles, in milliseconds from System.currentTimeMillis
     * as used by its caller.
     */
    public CL2DFace(float pitch, float roll, float yaw, long faceTime) {
        this.pitch = pitch;
        this.roll = roll;
        this.yaw = yaw;
        this.faceTime = faceTime;
    }


    public long getFaceTime() {
        return faceTime;
    }

    public CL2DFace setFaceTime(long faceTime) {
        this.faceTime = faceTime;
        return this;
    }

    public float getPitch() {
        return pitch;
    }

    public CL2DFace setPitch(float pitch) {
        this.pitch = pitch;
        return this;
    }

    public float getRoll() {
        return roll;
    }

    public CL2DFace setRoll(float roll) {
        this.roll = roll;
        return this;
    }

    public float getYaw() {
        return yaw;
    }

    public CL2DFace setYaw(float yaw) {
        this.yaw = yaw;
        return this;
    }
}
