/*
 * Wraps a native move-to action in the same way as its parent HMoveBy. Every override passes ptr
 * to HMoveTo's own private natives, so JNI resolves each call under this class and not under the
 * parent. create returns an HMoveTo, while clone and reverse return plain HAction wrappers.
 */
package com.dallevex.torritix;

public class HMoveTo extends HMoveBy {
    /**
     * Overrides the parent's create with a covariant HMoveTo return type. The duration and target
     * vector reach native code unchanged, together with this instance's handle.
     */
    @Override
    public HMoveTo create(double duration, HVector2 moveTo) {
        return new HMoveTo(create(ptr, duration, moveTo));
    }

    private native long create(long ptr, double duration, HVector2 moveTo);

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

    @Override
    public void retain() {
        retain(ptr);
    }

    @Override
    public void release() {
        release(ptr);
    }

    @Override
    public HAction reverse() {
        return new HAction(reverse(ptr));
    }

    @Override
    public HAction clone() {
        return new HAction(clone(ptr));
    }

    /**
     * The handle goes straight to HMoveBy's constructor and is not checked for 0 here.
     */
    public HMoveTo(long ptr) {
        super(ptr);
    }

    private native long clone(long ptr);
    private native void setTag(long ptr, int tag);
    private native void setFlags(long ptr, int flags);
    private native int getTag(long ptr);
    private native int getFlags(long ptr);
    private native void release(long ptr);
    private native void retain(long ptr);
    private native long reverse(long ptr);
    private native String getClassName(long ptr);

}
