/*
 * Wraps a native horizontal-flip action handle, forwarding each public call with the inherited ptr
 * to a private native method bound to this class's JNI symbols. create wraps its returned handle
 * as an HFlipX, while clone and reverse return plain HAction wrappers.
 */
package com.dallevex.torritix;

public class HFlipX extends HActionInstant {
    public HFlipX(long ptr) {
        super(ptr);
    }

    /**
     * The flip flag travels unchanged with the receiver's handle; the receiver's own ptr is not
     * altered.
     */
    public HFlipX create(boolean flip) {
        return new HFlipX(create(ptr, flip));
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
     * The result is a plain HAction, so HFlipX's create is not available on it without a new
     * HFlipX wrapper.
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

    private native long create(long ptr, boolean flip);

    private native String getClassName(long ptr);

    private native int getFlags(long ptr);

    private native int getTag(long ptr);

    private native void release(long ptr);

    private native void retain(long ptr);

    private native long reverse(long ptr);

    private native void setFlags(long ptr, int flags);

    private native void setTag(long ptr, int tag);

}
