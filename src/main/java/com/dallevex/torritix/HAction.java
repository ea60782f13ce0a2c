/*
 * Wraps a native action object held as a long pointer. Each public method passes that pointer to
 * the private native method of the same name and returns its result. clone and reverse get a new
 * pointer from native code and wrap it in a fresh HAction, so the original wrapper keeps its own
 * pointer. retain and release are only forwarded, and nothing here counts references.
 */
package com.dallevex.torritix;

public class HAction extends HClassObject {

    public HAction(long ptr) {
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

    public int getFlags() {
        return getFlags(ptr);
    }

    public int getTag() {
        return getTag(ptr);
    }

    public void release() {
        release(ptr);
    }

    public void retain() {
        retain(ptr);
    }

    public HAction reverse() {
        return new HAction(reverse(ptr));
    }

    public void setFlags(int flags) {
        setFlags(ptr, flags);
    }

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
