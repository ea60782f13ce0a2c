/*
 * Java wrapper over a native ease action held in the inherited ptr. Each public method passes ptr
 * and its arguments to the matching private native method, without checks or Java-side state.
 */
package com.dallevex.torritix;

public class HEaseQuarticActionOut extends HActionEase {

    public HEaseQuarticActionOut(long ptr) {
        super(ptr);
    }

    @Override
    public HAction reverse() {
        // Wraps the reversed handle as a plain HAction, so the result does not have this class's
        // type.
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

    public HEaseQuarticActionOut create(HActionInterval interval){
        // Uses this instance's ptr along with the interval's handle, sending 0 when the interval
        // is null. The handle returned by native code is wrapped as this class.
        return new HEaseQuarticActionOut(create(ptr, interval == null ? 0 : interval.getNativePtr()));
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
