/*
 * Gives the native ease action the same pointer-forwarding methods as HAction. Each override calls
 * a private native method declared in this class, so the call binds to this class's own native
 * entry points. clone and reverse wrap the new pointer in a plain HAction, so the copy is typed as
 * HAction, not HActionEase. No state is kept beyond the inherited pointer.
 */
package com.dallevex.torritix;

public class HActionEase extends HActionInterval {

    public HActionEase(long ptr) {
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

    private native long clone(long ptr);

    private native String getClassName(long ptr);

    private native int getFlags(long ptr);

    private native int getTag(long ptr);

    private native void release(long ptr);

    private native void retain(long ptr);

    private native long reverse(long ptr);

    private native void setFlags(long ptr, int flags);

    private native void setTag(long ptr, int tag);
}
