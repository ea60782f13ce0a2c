/*
 * Wraps a native animate action that plays an HAnimation, forwarding each call to private natives
 * declared here with the inherited pointer. Animations cross the boundary as pointers: create and
 * setAnimation send getNativePtr, or 0 for null, and getAnimation wraps whatever pointer comes
 * back. clone and reverse return plain HAction wrappers.
 */
package com.dallevex.torritix;

public class HAnimate extends HActionInterval {

    public HAnimate(long ptr) {
        super(ptr);
    }

    @Override
    public HAction clone() {
        return new HAction(clone(ptr));
    }

    public HAnimate create(HAnimation animation) {
        // A null animation is sent as pointer 0; otherwise its getNativePtr value is passed along
        // with this wrapper's pointer.
        return new HAnimate(create(ptr, animation != null ? animation.getNativePtr() : 0));
    }

    public HAnimation getAnimation() {
        // Each call builds a new HAnimation wrapper, so two calls never return the same Java
        // object; compare getNativePtr values instead.
        return new HAnimation(getAnimation(ptr));
    }

    @Override
    public String getClassName() {
        return getClassName(ptr);
    }

    public int getCurrentFrameIndex() {
        return getCurrentFrameIndex(ptr);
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

    public void setAnimation(HAnimation animation) {
        // Null is passed as pointer 0, the same convention create uses.
        setAnimation(ptr, animation != null ? animation.getNativePtr() : 0);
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

    private native long create(long ptr, long animation);

    private native long getAnimation(long ptr);

    private native String getClassName(long ptr);

    private native int getCurrentFrameIndex(long ptr);

    private native int getFlags(long ptr);

    private native int getTag(long ptr);

    private native void release(long ptr);

    private native void retain(long ptr);

    private native long reverse(long ptr);

    private native void setAnimation(long ptr, long animation);

    private native void setFlags(long ptr, int flags);

    private native void setTag(long ptr, int tag);
}
