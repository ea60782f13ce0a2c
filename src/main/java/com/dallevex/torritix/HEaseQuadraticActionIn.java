/*
 * Wraps a native ease action referenced by the inherited ptr handle. Every public method forwards
 * ptr plus its arguments to the private native method of the same name, with no Java-side checks.
 */
package com.dallevex.torritix;

public class HEaseQuadraticActionIn extends HActionEase {

    public HEaseQuadraticActionIn(long ptr) {
        super(ptr);
    }

    @Override
    public HAction reverse() {
        // The reversed handle comes back wrapped as a plain HAction, not as this class.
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

    public HEaseQuadraticActionIn create(HActionInterval interval){
        // Called on an existing instance, whose ptr is sent along with the interval's handle. A
        // null interval is sent as 0, and the returned handle is wrapped in this class.
        return new HEaseQuadraticActionIn(create(ptr, interval == null ? 0 : interval.getNativePtr()));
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
