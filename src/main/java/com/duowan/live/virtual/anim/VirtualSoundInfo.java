/*
 * One interpolation segment between a start and an end jaw-open value: initStep splits the
 * distance into countLimit equal steps and resets the counter, and each getCurAnimJawOpen call
 * advances one step.
 */
package com.duowan.live.virtual.anim;

public class VirtualSoundInfo {

    private float jawOpenStart;
    private float jawOpenEnd;
    private long addTime;

    private float step;
    private int count;
    private int countLimit = 10;

    public float getJawOpenStart() {
        return jawOpenStart;
    }

    public VirtualSoundInfo setJawOpenStart(float jawOpenStart) {
        this.jawOpenStart = jawOpenStart;
        return this;
    }

    /**
     * Increments before computing, so the first call after initStep returns start+step and the
     * countLimit-th call returns the end value, up to float rounding.
     */
    public float getCurAnimJawOpen() {
        count++;
        return jawOpenStart + step * count;
    }

    /**
     * With the default limit of 10, this turns false once ten values have been taken.
     */
    public boolean hasLeftAnim() {
        return count < countLimit;
    }

    /**
     * Both ends must be set first; changing either end has no effect until this runs again.
     */
    public void initStep(){
        step = (getJawOpenEnd() - getJawOpenStart()) / countLimit;
        count = 0;
    }

    public float getJawOpenEnd() {
        return jawOpenEnd;
    }

    public VirtualSoundInfo setJawOpenEnd(float jawOpenEnd) {
        this.jawOpenEnd = jawOpenEnd;
        return this;
    }

    public float getStep() {
        return step;
    }

    public VirtualSoundInfo setStep(float step) {
        this.step = step;
        return this;
    }

    public int getCount() {
        return count;
    }

    public VirtualSoundInfo setCount(int count) {
        this.count = count;
        return this;
    }

    public int getCountLimit() {
        return countLimit;
    }

    public VirtualSoundInfo setCountLimit(int countLimit) {
        this.countLimit = countLimit;
        return this;
    }

    public long getAddTime() {
        return addTime;
    }

    public VirtualSoundInfo setAddTime(long addTime) {
        this.addTime = addTime;
        return this;
    }
}
