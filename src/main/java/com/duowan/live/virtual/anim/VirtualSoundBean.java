/*
 * One queued jaw-open sample together with the wall-clock millis at which it was added; the
 * manager reads only jawOpen and addTime, and each setter returns this for chaining.
 */
package com.duowan.live.virtual.anim;

public class VirtualSoundBean {
    private float jawOpen;
    private long addTime;

    private float step;
    private int count;
    private int countLimit = 10;

    public float getJawOpen() {
        return jawOpen;
    }

    public VirtualSoundBean setJawOpen(float jawOpen) {
        this.jawOpen = jawOpen;
        return this;
    }

    /**
     * addTime stays 0 until setAddTime is called.
     */
    public VirtualSoundBean(float jawOpen) {
        this.jawOpen = jawOpen;
    }

    public long getAddTime() {
        return addTime;
    }

    public VirtualSoundBean setAddTime(long addTime) {
        this.addTime = addTime;
        return this;
    }

    /**
     * Uses <=, so with the default limit of 10 this is true for counts 0 through 10.
     */
    public boolean hasLeftAnim() {
        return count <= countLimit;
    }

    public float getStep() {
        return step;
    }

    public VirtualSoundBean setStep(float step) {
        this.step = step;
        return this;
    }

    public int getCount() {
        return count;
    }

    public VirtualSoundBean setCount(int count) {
        this.count = count;
        return this;
    }

    public int getCountLimit() {
        return countLimit;
    }

    public VirtualSoundBean setCountLimit(int countLimit) {
        this.countLimit = countLimit;
        return this;
    }
}
