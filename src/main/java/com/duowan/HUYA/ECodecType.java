/*
 * Four singleton instances pair each int code from 0 to 3 with its name and register themselves in
 * a shared array, which both convert methods scan linearly.
 */
package com.duowan.HUYA;

public final class ECodecType
{
    public static final int _H264 = 0;
    public static final int _H265 = 1;
    public static final int _VP9 = 2;
    public static final int _VP8 = 3;
    /**
     * This must stay declared above the instances, because static fields initialise in text order
     * and each constructor writes into this array.
     */
    private static ECodecType[] values = new ECodecType[4];
    public static final ECodecType H264 = new ECodecType(0, 0, "H264");
    public static final ECodecType H265 = new ECodecType(1, 1, "H265");
    public static final ECodecType VP9 = new ECodecType(2, 2, "VP9");
    public static final ECodecType VP8 = new ECodecType(3, 3, "VP8");
    private String name = new String();
    private int value;

    public static ECodecType convert(int val)
    {
        for (int i = 0; i < values.length; i++)
        {
            if (values[i].value() != val)
                continue;
            return values[i];
        }
        // A miss raises AssertionError only when assertions are enabled; otherwise the method
        // returns null.
        assert (false);
        return null;
    }

    public static ECodecType convert(String text)
    {
        for (int i = 0; i < values.length; i++)
        {
            if (!values[i].toString().equals(text))
                continue;
            return values[i];
        }
        assert (false);
        return null;
    }

    private ECodecType(int index, int val, String s)
    {
        this.name = s;
        this.value = val;
        values[index] = this;
    }

    public int value()
    {
        return this.value;
    }

    public String toString()
    {
        return this.name;
    }
}
