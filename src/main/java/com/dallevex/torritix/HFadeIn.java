/*
 * Wraps a native fade-in action handle, forwarding each public call with the inherited ptr to a
 * private native method bound to this class's JNI symbols. Calls returning a handle wrap it in a
 * new Java object; create yields an HFadeIn, while clone and reverse yield plain HAction wrappers.
 */
package com.dallevex.torritix;

public class HFadeIn extends HFadeTo {
    public HFadeIn(long ptr) {
        super(ptr);
    }

    /**
     * Only a duration is sent. Calling the inherited create(duration, opacity) on an HFadeIn runs
     * HFadeTo's native instead and returns an HFadeTo.
     */
    public HFadeIn create(double duration) {
        return new HFadeIn(create(ptr, duration));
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
     * The reversed action comes back as a plain HAction wrapper, so its concrete type is not
     * visible in Java.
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

    private native long create(long ptr, double duration);

    private native String getClassName(long ptr);

    private native int getFlags(long ptr);

    private native int getTag(long ptr);

    private native void release(long ptr);

    private native void retain(long ptr);

    private native long reverse(long ptr);

    private native void setFlags(long ptr, int flags);

    private native void setTag(long ptr, int tag);

}
