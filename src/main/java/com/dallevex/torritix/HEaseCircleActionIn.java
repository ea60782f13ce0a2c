/*
 * Represents a native object, reached by the inherited ptr handle, as an HActionEase. Each public
 * method hands ptr and its arguments to the matching private native method, and any handle it
 * returns is wrapped in a fresh Java object.
 */
package com.dallevex.torritix;

public class HEaseCircleActionIn extends HActionEase
{
    public HEaseCircleActionIn(long pointer)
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
     * Requires an existing wrapper, since its ptr is passed to the native side. A null action
     * becomes handle 0, and the returned handle is wrapped even if it is 0.
     */
    public HEaseCircleActionIn create(HActionInterval action)
    {
        return new HEaseCircleActionIn(create(ptr, action == null ? 0 : action.getNativePtr()));
    }

    /**
     * The new handle gets a plain HAction wrapper, so it is not an instance of
     * HEaseCircleActionIn.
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
