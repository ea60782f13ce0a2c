/*
 * Java wrapper for a native ease action held by the inherited ptr. Every public method passes ptr
 * and its arguments to the same-named private native method and keeps no state.
 */
package com.dallevex.torritix;

public class HEaseSineInOut extends HActionEase {

    public HEaseSineInOut(long ptr) {
        super(ptr);
    }

    @Override
    public HAction reverse() {
        return new HAction(reverse(ptr));
    }

    @Override
    public HAction clone() {
        // The copied handle is returned as a plain HAction rather than as this class.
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

    public HEaseSineInOut create(HActionInterval interval){
        // Needs an instance for its ptr. A null interval is sent as handle 0, and the new handle
        // is wrapped as this class.
        return new HEaseSineInOut(create(ptr, interval == null ? 0 : interval.getNativePtr()));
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
