/*
 * Carries the return code of a close-vote reply and moves it between the object and JCE bytes.
 * writeTo stores iRspCode under tag 0, readFrom reads tag 0 back through the setter, and display
 * prints it by name.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
* 关闭投票回包
*/
public final class CloseVoteRsp extends JceStruct implements Cloneable
{
    /**
     * 返回码
     */
    public int iRspCode = 0;

    public String className()
    {
        return "HUYA.CloseVoteRsp";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.CloseVoteRsp";
    }

    public CloseVoteRsp()
    {
        setIRspCode(iRspCode);
    }

    public CloseVoteRsp(int iRspCode)
    {
        setIRspCode(iRspCode);
    }

    public int getIRspCode()
    {
        return iRspCode;
    }

    public void setIRspCode(int iRspCode)
    {
        this.iRspCode = iRspCode;
    }

    public boolean equals(Object o)
    {
        if(this == o) return true;
        if(o == null || getClass() != o.getClass()) return false;
        CloseVoteRsp t = (CloseVoteRsp)o;
        // Replies are equal exactly when their return codes match.
        return (JceUtil.equals(iRspCode, t.iRspCode));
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
            // If super.clone ever threw, the assert would fail when assertions are enabled.
            // Otherwise the method would return null.
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(iRspCode, 0);
    }

    public void readFrom(JceInputStream _is)
    {
        // Tag 0 is not required. When it is absent, the value already in iRspCode is passed as the
        // fallback, so a fresh object keeps 0.
        setIRspCode(_is.read(iRspCode, 0, false));
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iRspCode, "iRspCode");
    }

}
