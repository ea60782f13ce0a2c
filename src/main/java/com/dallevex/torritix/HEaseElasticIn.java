/*
 * Extends HEaseElastic and redeclares every native method as private. Private natives are not
 * inherited, so each public override here calls this class's own native methods with the inherited
 * ptr, and its create takes an extra period value.
 */
package com.dallevex.torritix;

public class HEaseElasticIn extends HEaseElastic
{
    public HEaseElasticIn(long pointer)
    {
        super(pointer);
    }

    private native long create(long pointer, long pointer2, float period);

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
     * Uses this wrapper's ptr, so an instance must exist first. A null action is sent as handle 0,
     * and period goes through unchecked, so 0 or a negative value reaches the native side as
     * given.
     */
    public HEaseElasticIn create(HActionInterval action, float period)
    {
        return new HEaseElasticIn(create(ptr, action == null ? 0 : action.getNativePtr(), period));
    }

    /**
     * The copy is wrapped as HAction, not HEaseElasticIn.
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
