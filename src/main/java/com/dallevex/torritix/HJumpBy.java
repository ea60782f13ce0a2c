/*
 * Wraps a native jump action handle, forwarding each public call with the inherited ptr to a
 * private native method of the same name. HJumpTo extends this class and overrides create, so the
 * private native here is reached only from this class's own create. Returned handles are wrapped
 * in new Java objects.
 */
package com.dallevex.torritix;

public class HJumpBy extends HActionInterval {
    public HJumpBy(long ptr) {
        super(ptr);
    }

    /**
     * Unlike the numeric arguments, delta is sent as the HVector2 Java object, not as a handle.
     * Duration, height and jump count pass unchanged, and the result is an HJumpBy wrapper.
     */
    public HJumpBy create(double duration, HVector2 delta, float height, int jumps) {
        return new HJumpBy(create(ptr, duration, delta, height, jumps));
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
     * Wrapped as a plain HAction, not HJumpBy.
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

    
// java naitve methods

    private native long clone(long ptr);

    private native long create(long ptr, double duration, HVector2 deltaVector2, float height, int jumps);

    private native String getClassName(long ptr);

    private native int getFlags(long ptr);

    private native int getTag(long ptr);

    private native void release(long ptr);

    private native void retain(long ptr);

    private native long reverse(long ptr);

    private native void setFlags(long ptr, int flags);

    private native void setTag(long ptr, int tag);

}
