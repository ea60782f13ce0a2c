/*
 * Wraps a native ease action whose handle is the inherited ptr. Each public method forwards ptr
 * and its arguments to a private native method of the same name, with no Java-side checks.
 */
package com.dallevex.torritix;

public class HEaseSineIn extends HActionEase {

    public HEaseSineIn(long ptr) {
        super(ptr);
    }

    @Override
    public HAction reverse() {
        // The reversed handle is wrapped as a plain HAction, not as this class.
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

    public HEaseSineIn create(HActionInterval interval){
        // Uses an existing instance's ptr together with the interval's handle, or 0 when the
        // interval is null. The result is wrapped as this class.
        return new HEaseSineIn(create(ptr, interval == null ? 0 : interval.getNativePtr()));
    }

    @Override
    public void retain() {
        retain(ptr);
    }

    @Override
    public void release() {
        release(ptr);
    }

    private native long create(long ptr, long interval);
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
