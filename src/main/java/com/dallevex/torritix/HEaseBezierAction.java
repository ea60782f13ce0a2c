/*
 * Wraps a native object behind the inherited ptr handle as an HActionEase. Each public method
 * forwards ptr and its arguments to a private native twin, and handle results are wrapped in new
 * Java objects. On top of the shared set, it adds a four-float parameter setter.
 */
package com.dallevex.torritix;

public class HEaseBezierAction extends HActionEase
{
    public HEaseBezierAction(long pointer)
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

    private native void setBezierParamer(long pointer, float p1, float p2, float p3, float p4);

    /**
     * Needs an existing wrapper for its ptr. A null action is sent as handle 0, and whatever
     * handle comes back is wrapped unchecked.
     */
    public HEaseBezierAction create(HActionInterval action)
    {
        return new HEaseBezierAction(create(ptr, action == null ? 0 : action.getNativePtr()));
    }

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

    /**
     * The four floats go to the native setter in the order t, c, p, p2 with no range check here.
     * For example, (0.25f, 0.1f, 0.25f, 1f) arrives unchanged.
     */
    public void setBezierParamer(float t, float c, float p, float p2)
    {
        setBezierParamer(ptr, t, c, p, p2);
    }
}
