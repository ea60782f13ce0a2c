/*
 * Holds a name/value string pair and gives it value semantics and JCE serialisation. equals,
 * hashCode and compareTo all use sName and then sValue, so sorted and hashed collections agree
 * with equality. writeTo stores the strings under tags 0 and 1, and readFrom reads the same tags
 * back.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
* 属性
*/
public final class Dimension extends JceStruct implements Comparable<Dimension>, Cloneable
{
    /**
     * 属性名(比如:相机品牌)
     */
    public String sName = "";
    /**
     * 属性值
     */
    public String sValue = "";

    public String className()
    {
        return "HUYA.Dimension";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.Dimension";
    }

    public Dimension()
    {
        setSName(sName);
        setSValue(sValue);
    }

    public Dimension(String sName, String sValue)
    {
        setSName(sName);
        setSValue(sValue);
    }

    public String getSName()
    {
        return sName;
    }

    public void setSName(String sName)
    {
        this.sName = sName;
    }

    public String getSValue()
    {
        return sValue;
    }

    public void setSValue(String sValue)
    {
        this.sValue = sValue;
    }

    /**
     * Orders by sName first and looks at sValue only on a tie. For example, ("brand","A") against
     * ("brand","B") gives r[0] = 0, so the negative r[1] is returned.
     */
    public int compareTo(Dimension o)
    {
        int ret = 0;
        int[] r = new int[2];
        r[0] = JceUtil.compareTo(sName, o.sName);
        r[1] = JceUtil.compareTo(sValue, o.sValue);
        for (int i = 0; i < r.length; ++i)
        {
            if(r[i] != 0)
            {
                return r[i];
            }
        }
        return ret;
    }

    public boolean equals(Object o)
    {
        if(this == o) return true;
        if(o == null || getClass() != o.getClass()) return false;
        Dimension t = (Dimension)o;
        return (JceUtil.equals(sName, t.sName)) && (JceUtil.equals(sValue, t.sValue));
    }

    /**
     * Combines the two string hashes with Arrays.hashCode. Dimensions that are equal have equal
     * names and values, so they get the same hash.
     */
    public int hashCode()
    {
        int ret = 0;
        int[] hc = new int[2];
        hc[0] = JceUtil.hashCode(sName);
        hc[1] = JceUtil.hashCode(sValue);
        ret = Arrays.hashCode(hc);
        return ret;
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        // A null string is skipped, which leaves its tag absent from the output.
        if(null != sName) _os.write(sName, 0);
        if(null != sValue) _os.write(sValue, 1);
    }

    public void readFrom(JceInputStream _is)
    {
        // Both tags are read as not required, and each result is stored through its setter in
        // place of the default.
        setSName(_is.readString(0, false));
        setSValue(_is.readString(1, false));
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sName, "sName");
        _ds.display(sValue, "sValue");
    }

}
