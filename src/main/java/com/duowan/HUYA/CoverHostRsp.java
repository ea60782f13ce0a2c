/*
 * Carries the single integer result of a cover-host reply and converts it to and from JCE bytes
 * under tag 0. readFrom and writeTo use the same tag, and display prints the value as iRet.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
* 封面主持人回包
*/
public final class CoverHostRsp extends JceStruct implements Cloneable
{
    /**
     * Result of the reply. It starts at 0 and keeps its current value after readFrom when tag 0 is
     * missing, because that value is passed as the fallback.
     */
    public int iRet = 0;

    public String className()
    {
        return "HUYA.CoverHostRsp";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.CoverHostRsp";
    }

    public CoverHostRsp()
    {
        setIRet(iRet);
    }

    public CoverHostRsp(int iRet)
    {
        setIRet(iRet);
    }

    public int getIRet()
    {
        return iRet;
    }

    public void setIRet(int iRet)
    {
        this.iRet = iRet;
    }

    public boolean equals(Object o)
    {
        if(this == o) return true;
        if(o == null || getClass() != o.getClass()) return false;
        CoverHostRsp t = (CoverHostRsp)o;
        // Equality depends only on iRet.
        return (JceUtil.equals(iRet, t.iRet));
    }

    public int hashCode()
    {
        try{
            throw new Exception("Need define key first!");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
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
        // Written every time, unlike nullable object fields, so the default 0 is still encoded.
        _os.write(iRet, 0);
    }

    public void readFrom(JceInputStream _is)
    {
        setIRet(_is.read(iRet, 0, false));
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iRet, "iRet");
    }

}
