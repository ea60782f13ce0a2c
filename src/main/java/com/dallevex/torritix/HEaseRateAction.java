/*
 * Forwards every public call, with the inherited ptr handle, to a private native method of the
 * same name. reverse, clone and create wrap the handle that native code returns in a new Java
 * object.
 */
package com.dallevex.torritix;

/**
 * Base class for Easing actions with rate parameters
 */
public class HEaseRateAction extends HActionEase {

    public HEaseRateAction(long ptr) {
        super(ptr);
    }

    @Override
    public HAction reverse() {
        // Typed and wrapped as a plain HAction, not as this class.
        return new HAction(reverse(ptr));
    }

    @Override
    public HAction clone() {
        return new HAction(clone(ptr));
    }

    @Override
    public String getClassName() {
        return getClassName(ptr);
    }

    @Override
    public void setFlags(int flags) {
        setFlags(ptr, flags);
    }

    @Override
    public int getFlags() {
        return getFlags(ptr);
    }

    @Override
    public void setTag(int tag) {
        setTag(ptr, tag);
    }

    @Override
    public int getTag() {
        return getTag(ptr);
    }

    /**
     * HEaseIn, HEaseInOut and HEaseOut override this with their own return types. Here the result
     * is wrapped as HEaseRateAction, rate passes through unchanged and a null interval is sent as
     * handle 0.
     */
    public HEaseRateAction create(HActionInterval interval, float rate){
        return new HEaseRateAction(create(ptr, interval == null ? 0 : interval.getNativePtr(), rate));
    }

    @Override
    public void retain() {
        retain(ptr);
    }

    @Override
    public void release() {
        release(ptr);
    }

    private native long create(long ptr, long interval, float rate);
    private native void release(long ptr);
    private native void retain(long ptr);
    private native long reverse(long ptr);
    private native long clone(long ptr);
    private native void setFlags(long ptr, int flags);
    private native int getFlags(long ptr);
    private native void setTag(long ptr, int tag);
    private native int getTag(long ptr);
    private native String getClassName(long ptr);
}
