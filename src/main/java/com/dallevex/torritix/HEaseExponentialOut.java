/*
 * Wraps a native ease action whose handle is the inherited ptr. Each public method passes ptr and
 * its arguments to a private native method of the same name, with no checks or state on the Java
 * side.
 */
package com.dallevex.torritix;

public class HEaseExponentialOut extends HActionEase {

    public HEaseExponentialOut(long ptr) {
        super(ptr);
    }

    @Override
    public HAction reverse() {
        // The new handle is wrapped as a plain HAction, not as this class.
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

    public HEaseExponentialOut create(HActionInterval interval){
        // Needs an existing instance for its ptr. A null interval goes to native code as handle 0,
        // and the new handle gets this class's wrapper.
        return new HEaseExponentialOut(create(ptr, interval == null ? 0 : interval.getNativePtr()));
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
