/*
 * Wraps a native ease action through the inherited ptr handle. Each public method calls a matching
 * private native method with ptr and its arguments, and nothing is validated in Java.
 */
package com.dallevex.torritix;

public class HEaseSineOut extends HActionEase {

    public HEaseSineOut(long ptr) {
        super(ptr);
    }

    @Override
    public HAction reverse() {
        // Wraps the reversed handle as a plain HAction instead of this class.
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

    public HEaseSineOut create(HActionInterval interval){
        // Passes this instance's ptr and the interval's handle, or 0 for a null interval, to
        // native code. The returned handle is wrapped as this class.
        return new HEaseSineOut(create(ptr, interval == null ? 0 : interval.getNativePtr()));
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
