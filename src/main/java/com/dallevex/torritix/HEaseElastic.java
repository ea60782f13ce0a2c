/*
 * Serves as the base for the elastic wrappers that extend it. Unlike the other ease wrappers here,
 * it has no create method, so an instance comes only from the pointer constructor. Each override
 * forwards the inherited ptr to this class's own private native method of the same name.
 */
package com.dallevex.torritix;

public class HEaseElastic extends HActionEase
{
    public HEaseElastic(long pointer)
    {
        super(pointer);
    }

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
     * Both clone and reverse wrap the returned handle in a plain HAction rather than in this type,
     * so subclass identity is lost on the result.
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
