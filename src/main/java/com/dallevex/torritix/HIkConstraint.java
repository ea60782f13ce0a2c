/*
 * Exposes a native IK constraint through getter/setter pairs (active, bend direction, compress,
 * mix, softness, stretch). The constructor stores the handle in ptr, and every accessor passes it
 * to a matching private native method. No value is cached or range-checked in Java, so a get after
 * a set returns whatever the native object reports.
 */
package com.dallevex.torritix;

public class HIkConstraint implements HBKObjectInterface {
    /**
     * Set once by the constructor and returned unchanged by getNativePtr; nothing in this class
     * reassigns it.
     */
    protected long ptr;

    public HIkConstraint(long ptr) {
        this.ptr = ptr;
    }

    public int getBendDirection() {
        return getBendDirection(ptr);
    }

    public boolean getCompress() {
        return getCompress(ptr);
    }

    public float getMix() {
        return getMix(ptr);
    }

    @Override
    public long getNativePtr() {
        return ptr;
    }

    public float getSoftness() {
        return getSoftness(ptr);
    }

    public boolean getStretch() {
        return getStretch(ptr);
    }

    public boolean isActive() {
        return isActive(ptr);
    }

    public void setActive(boolean isActive) {
        setActive(ptr, isActive);
    }

    /**
     * The int is passed through unchanged; Java does not limit it to any set of values.
     */
    public void setBendDirection(int direction) {
        setBendDirection(ptr, direction);
    }

    public void setCompress(boolean isCompress) {
        setCompress(ptr, isCompress);
    }

    /**
     * Mix and softness are sent as raw floats with no clamping here, so any range rule lives
     * natively.
     */
    public void setMix(float mix) {
        setMix(ptr, mix);
    }

    public void setSoftness(float softness) {
        setSoftness(ptr, softness);
    }

    public void setStretch(boolean isStretch) {
        setStretch(ptr, isStretch);
    }

    
// java naitve methods

    private native int getBendDirection(long ptr);

    private native boolean getCompress(long ptr);

    private native float getMix(long ptr);

    private native float getSoftness(long ptr);

    private native boolean getStretch(long ptr);

    private native boolean isActive(long ptr);

    private native void setActive(long ptr, boolean isActive);

    private native void setBendDirection(long ptr, int direction);

    private native void setCompress(long ptr, boolean isCompress);

    private native void setMix(long ptr, float mix);

    private native void setSoftness(long ptr, float softness);

    private native void setStretch(long ptr, boolean isStretch);

}
