/*
 * Wraps a native rate-based ease action through the inherited ptr handle. Each public method calls
 * a same-named private native method with ptr first, and there is no validation or cached state in
 * Java.
 */
package com.dallevex.torritix;

public class HEaseOut extends HEaseRateAction {

    public HEaseOut(long ptr) {
        super(ptr);
    }

    @Override
    public HAction reverse() {
        // Returns a plain HAction around the reversed handle rather than an instance of this
        // class.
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
    public HEaseOut create(HActionInterval interval, float rate){
        // Overrides the parent create so the result is typed as this class. A null interval is
        // sent as handle 0, and rate is forwarded unchanged.
        return new HEaseOut(create(ptr, interval == null ? 0 : interval.getNativePtr(), rate));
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
