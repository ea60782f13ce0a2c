/*
 * Wraps a native animation frame by pointer. create sends this pointer, the sprite frame's pointer
 * (0 for null) and the delay units, then wraps the result, while the delay-units getter and setter
 * forward to native code.
 */
package com.dallevex.torritix;

public class HAnimationFrame implements HBKObjectInterface {

    protected long ptr;

    public HAnimationFrame(long ptr) {
        this.ptr = ptr;
    }

    public HAnimationFrame create(HSpriteFrame spriteFrame, float delayUnits) {
        return new HAnimationFrame(create(ptr, spriteFrame != null ? spriteFrame.getNativePtr() : 0, delayUnits));
    }

    public float getDelayUnits() {
        return getDelayUnits(ptr);
    }

    @Override
    public long getNativePtr() {
        return ptr;
    }

    public void setDelayUnits(float delayUnits) {
        setDelayUnits(ptr, delayUnits);
    }

    private native long create(long ptr, long spriteFrame, float delayUnits);

    private native float getDelayUnits(long ptr);

    private native void setDelayUnits(long ptr, float delayUnits);
}
