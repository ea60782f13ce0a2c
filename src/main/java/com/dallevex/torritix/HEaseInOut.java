/*
 * Java face of a native rate-based ease action, referenced through the inherited ptr handle. Each
 * public call hands ptr and its arguments to the matching private native method, and no other
 * fields are kept.
 */
package com.dallevex.torritix;

public class HEaseInOut extends HEaseRateAction {

    public HEaseInOut(long ptr) {
        super(ptr);
    }

    @Override
    public HAction reverse() {
        // The result is typed and wrapped as a plain HAction, so methods of this class can't be
        // reached on it without a new wrapper.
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

    @Override
    public HEaseInOut create(HActionInterval interval, float rate){
        // Narrows the parent's create to this type. The rate is passed through as given, and a
        // null interval becomes handle 0.
        return new HEaseInOut(create(ptr, interval == null ? 0 : interval.getNativePtr(), rate));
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
