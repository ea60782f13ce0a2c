/*
 * Subclass of HJumpBy over a native jump handle. Every public method, including create, is
 * overridden to call this class's own private natives, so calls land on HJumpTo's JNI symbols
 * rather than HJumpBy's. Returned handles are wrapped as HJumpTo from create and as plain HAction
 * from clone and reverse.
 */
package com.dallevex.torritix;

public class HJumpTo extends HJumpBy {
    public HJumpTo(long ptr) {
        super(ptr);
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
    public int getFlags() {
        return getFlags(ptr);
    }

    @Override
    public int getTag() {
        return getTag(ptr);
    }

    @Override
    public void release() {
        release(ptr);
    }

    @Override
    public void retain() {
        retain(ptr);
    }

    /**
     * Wrapped as a plain HAction, not HJumpTo.
     */
    @Override
    public HAction reverse() {
        return new HAction(reverse(ptr));
    }

    @Override
    public void setFlags(int flags) {
        setFlags(ptr, flags);
    }

    @Override
    public void setTag(int tag) {
        setTag(ptr, tag);
    }

    /**
     * Overrides HJumpBy.create with a narrower return type and the same argument order. The
     * HVector2 is passed as a Java object, so an HJumpTo receiver never reaches HJumpBy's native
     * create.
     */
    @Override
    public HJumpTo create(double duration, HVector2 position, float height, int jumps) {
        return new HJumpTo(create(ptr, duration, position, height, jumps));
    }

    
// java naitve methods

    private native long clone(long ptr);

    private native long create(long ptr, double duration, HVector2 vector2, float height, int jumps);

    private native String getClassName(long ptr);

    private native int getFlags(long ptr);

    private native int getTag(long ptr);

    private native void release(long ptr);

    private native void retain(long ptr);

    private native long reverse(long ptr);

    private native void setFlags(long ptr, int flags);

    private native void setTag(long ptr, int tag);

}
