/*
 * Holds a start pose and a target pose (pitch, roll and yaw) and steps linearly from one to the
 * other over ALL_COUNT steps, using count as the step index. setTargetParams arms a segment and
 * addCount advances it, clearing canDoAnim once count passes ALL_COUNT. swapStartAndTarget then
 * makes the reached target the next start, and the getAnima* methods read the pose for the current
 * step.
 */
package com.dallevex.live.media.video.capture.cl2d;

public class CL2DAnimation {

    int count = 0;
    int ALL_COUNT = 10;
    float pitch;
    float roll;
    float yaw;
    float targetPitch;
    float targetRoll;
    float targetYaw;
    /**
     * Volatile so that a flag written by the timer thread and a flag written by the detection
     * callback are each seen by the other thread.
     */
    volatile boolean canDoAnim;

    /**
     * Clears the targets and the flag, so setTargetParams must follow or canDoAnima stays false;
     * count restarts at 0.
     */
    public void swapStartAndTarget() {
        pitch = targetPitch;
        roll = targetRoll;
        yaw = targetYaw;
        targetPitch = 0;
        targetRoll = 0;
        targetYaw = 0;
        canDoAnim = false;
        count = 0;
    }

    void setTargetParams(float targetPitch, float targetRoll, float targetYaw) {
        this.targetPitch = targetPitch;
        this.targetRoll = targetRoll;
        this.targetYaw = targetYaw;
        canDoAnim = true;
    }

    /**
     * True for count 0 through ALL_COUNT inclusive, which is eleven steps when ALL_COUNT is 10.
     */
    boolean canDoAnima() {
        return canDoAnim && count <= ALL_COUNT;
    }

    public float getAnimaPitch() {
        // Example: pitch 0, targetPitch 10, count 3 gives 0 + 10 / 10 * 3 = 3.
        return pitch + (targetPitch - pitch) / ALL_COUNT * count;
    }

    public float getAnimaRoll() {
        return roll + (targetRoll - roll) / ALL_COUNT * count;
    }

    public float getAnimaYaw() {
        return yaw + (targetYaw - yaw) / ALL_COUNT * count;
    }

    /**
     * When count reaches ALL_COUNT + 1 (11), the segment ends and the next tick may pick a new
     * target.
     */
    public void addCount() {
        count++;
        if (count > ALL_COUNT) {
            canDoAnim = false;
        }
    }

    public float getPitch() {
        return pitch;
    }

    public CL2DAnimation setPitch(float pitch) {
        this.pitch = pitch;
        return this;
    }

    public float getRoll() {
        return roll;
    }

    public CL2DAnimation setRoll(float roll) {
        this.roll = roll;
        return this;
    }

    public float getYaw() {
        return yaw;
    }

    public CL2DAnimation setYaw(float yaw) {
        this.yaw = yaw;
        return this;
    }

    public float getTargetPitch() {
        return targetPitch;
    }

    public CL2DAnimation setTargetPitch(float targetPitch) {
        this.targetPitch = targetPitch;
        return this;
    }

    public float getTargetRoll() {
        return targetRoll;
    }

    public CL2DAnimation setTargetRoll(float targetRoll) {
        this.targetRoll = targetRoll;
        return this;
    }

    public float getTargetYaw() {
        return targetYaw;
    }

    public CL2DAnimation setTargetYaw(float targetYaw) {
        this.targetYaw = targetYaw;
        return this;
    }
}
