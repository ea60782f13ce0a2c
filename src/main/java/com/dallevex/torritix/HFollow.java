/*
 * Wraps a native follow action that targets an HNode2D, forwarding each public call with the
 * inherited ptr to a private native method of the same name. The two factories turn the node
 * wrapper into its native handle before crossing JNI. Returned handles are wrapped in new Java
 * objects: HFollow from the factories, plain HAction from clone and reverse.
 */
package com.dallevex.torritix;

public class HFollow extends HAction {
    public HFollow(long ptr) {
        super(ptr);
    }

    public HFollow create(HNode2D hnode2d) {
        // A null node is sent as handle 0, so no NullPointerException is thrown in Java and the
        // native side decides what a zero handle means.
        return new HFollow(create(ptr, hnode2d == null ? 0 : hnode2d.getNativePtr()));
    }

    public HFollow createWithOffset(HNode2D hnode2d, float offsetX, float offsetY, HBKRectF borderKitRect) {
        // The node gets the same null-to-0 mapping, but borderKitRect is handed over as the Java
        // object itself rather than as a handle, and the offsets pass through as floats.
        return new HFollow(createWithOffset(ptr, hnode2d == null ? 0 : hnode2d.getNativePtr(), offsetX, offsetY, borderKitRect));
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
     * Wrapped as a plain HAction, not HFollow.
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

    private native long create(long ptr, long nodePtr);

    private native long createWithOffset(long ptr, long nodePtr, float offsetX, float offsetY, HBKRectF borderKitRect);

    private native String getClassName(long ptr);

    private native int getFlags(long ptr);

    private native int getTag(long ptr);

    private native void release(long ptr);

    private native void retain(long ptr);

    private native long reverse(long ptr);

    private native void setFlags(long ptr, int flags);

    private native void setTag(long ptr, int tag);

}
