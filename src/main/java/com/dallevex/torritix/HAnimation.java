/*
 * Wraps a native animation by pointer and exposes that pointer through getNativePtr, which other
 * wrappers such as HAnimate read when passing it into native calls. The frame methods accept
 * wrapped frames or textures and send their pointers, with 0 for null. The getters and setters
 * forward straight to native calls on ptr. create returns a new wrapper and leaves this one's
 * pointer unchanged.
 */
package com.dallevex.torritix;

public class HAnimation implements HBKObjectInterface {

    /**
     * Within this class, set only by the constructor and passed unchanged into every native call.
     */
    protected long ptr;

    public HAnimation(long ptr) {
        this.ptr = ptr;
    }

    public void addSpriteFrame(HSpriteFrame frame) {
        // A null frame is sent as pointer 0.
        addSpriteFrame(ptr, frame != null ? frame.getNativePtr() : 0);
    }

    public void addSpriteFrameWithFile(String imageName) {
        addSpriteFrameWithFile(ptr, imageName);
    }

    public void addSpriteFrameWithTexture(HTexture2D texture, HBKRectF rect) {
        // A null texture becomes pointer 0, while the rect is handed to native code as the Java
        // object itself.
        addSpriteFrameWithTexture(ptr, texture != null ? texture.getNativePtr() : 0, rect);
    }

    public HAnimation create() {
        return new HAnimation(create(ptr));
    }

    public float getDelayPerUnit() {
        return getDelayPerUnit(ptr);
    }

    public float getDuration() {
        return getDuration(ptr);
    }

    public int getLoops() {
        return getLoops(ptr);
    }

    @Override
    public long getNativePtr() {
        return ptr;
    }

    public float getTotalDelayUnits() {
        return getTotalDelayUnits(ptr);
    }

    public void release() {
        release(ptr);
    }

    public void retain() {
        retain(ptr);
    }

    public void setDelayPerUnit(float delayPerUnit) {
        setDelayPerUnit(ptr, delayPerUnit);
    }

    public void setLoops(int loops) {
        setLoops(ptr, loops);
    }

    public void setRestoreOriginalFrame(boolean bRestoreOriginalFrame) {
        setRestoreOriginalFrame(ptr, bRestoreOriginalFrame);
    }

    private native void addSpriteFrame(long ptr, long frame);

    private native void addSpriteFrameWithFile(long ptr, String imageName);

    private native void addSpriteFrameWithTexture(long ptr, long texture, HBKRectF rect);

    private native long create(long ptr);

    private native float getDelayPerUnit(long ptr);

    private native float getDuration(long ptr);

    private native int getLoops(long ptr);

    private native float getTotalDelayUnits(long ptr);

    private native void release(long ptr);

    private native void retain(long ptr);

    private native void setDelayPerUnit(long ptr, float delayPerUnit);

    private native void setLoops(long ptr, int loops);

    private native void setRestoreOriginalFrame(long ptr, boolean bRestoreOriginalFrame);
}
