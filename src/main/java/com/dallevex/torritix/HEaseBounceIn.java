/*
 * Presents a native object, held through the inherited ptr handle, as an HActionEase. Each public
 * method calls the private native method of the same name with ptr and any arguments, and wraps
 * any handle it returns in a new Java object.
 */
package com.dallevex.torritix;

public class HEaseBounceIn extends HActionEase
{
    public HEaseBounceIn(long pointer)
    {
        super(pointer);
    }

    private native long create(long pointer, long pointer2);

    private native long clone(long pointer);

    private native long reverse(long pointer);

    private native void retain(long pointer);

    private native void release(long pointer);

    private native int getFlags(long pointer);

    private native void setFlags(long pointer, int val);

    private native int getTag(long pointer);

    private native void setTag(long pointer, int val);

    private native String getClassName(long pointer);

    /**
     * An instance method, so some wrapper must already exist to supply ptr. Passing null sends
     * handle 0, and a returned handle of 0 is still wrapped.
     */
    public HEaseBounceIn create(HActionInterval action)
    {
        return new HEaseBounceIn(create(ptr, action == null ? 0 : action.getNativePtr()));
    }

    /**
     * The copy is wrapped as HAction, not HEaseBounceIn, so type checks against this class fail on
     * it.
     */
    @Override
    public HAction clone()
    {
        return new HAction(clone(ptr));
    }

    @Override
    public HAction reverse()
    {
        return new HAction(reverse(ptr));
    }

    @Override
    public void retain()
    {
        retain(ptr);
    }

    @Override
    public void release()
    {
        release(ptr);
    }

    @Override
    public int getFlags()
    {
        return getFlags(ptr);
    }

    @Override
    public void setFlags(int val)
    {
        setFlags(ptr, val);
    }

    @Override
    public int getTag()
    {
        return getTag(ptr);
    }

    @Override
    public void setTag(int val)
    {
        setTag(ptr, val);
    }

    @Override
    public String getClassName()
    {
        return getClassName(ptr);
    }
}
