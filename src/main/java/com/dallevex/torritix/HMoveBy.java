/*
 * Wraps a native move-by action behind a long handle. Each public method passes the inherited ptr
 * handle to a private native method of the same name. Any handle that comes back is wrapped in a
 * new Java object, and no other state is kept.
 */
package com.dallevex.torritix;

public class HMoveBy extends HActionInterval {
    /**
     * Runs on an existing instance's handle and wraps the returned handle in a new HMoveBy. The
     * duration and vector go to native code unchanged.
     */
    public HMoveBy create(double arg0, HVector2 arg1) {
        return new HMoveBy(create(ptr, arg0, arg1));
    }

    private native long create(long ptr, double arg0, HVector2 arg1);

    @Override
    public void retain() {
        retain(ptr);
    }

    @Override
    public void release() {
        release(ptr);
    }

    @Override
    public String getClassName() {
        return getClassName(ptr);
    }

    @Override
    public void setTag(int arg0) {
        setTag(ptr, arg0);
    }

    @Override
    public void setFlags(int arg0) {
        setFlags(ptr, arg0);
    }

    @Override
    public int getTag() {
        return getTag(ptr);
    }

    @Override
    public int getFlags() {
        return getFlags(ptr);
    }

    /**
     * clone and reverse wrap the returned handle as a plain HAction, so at the Java level callers
     * get that type rather than HMoveBy.
     */
    @Override
    public HAction clone() {
        return new HAction(clone(ptr));
    }

    @Override
    public HAction reverse() {
        return new HAction(reverse(ptr));
    }

    public HMoveBy(long ptr) {
        super(ptr);
    }

    /**
     * Being private, these natives can be called only from HMoveBy, and JNI looks them up under
     * this class's name.
     */
    private native String getClassName(long ptr);
    private native void setTag(long ptr, int tag);
    private native void setFlags(long ptr, int flags);
    private native int getTag(long ptr);
    private native int getFlags(long ptr);
    private native void release(long ptr);
    private native void retain(long ptr);
    private native long clone(long ptr);
    private native long reverse(long ptr);
}
