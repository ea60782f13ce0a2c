/*
 * Wraps one UserId for a cover-host request and serialises it in JCE form under tag 0. writeTo
 * skips the field when it is null, and readFrom rebuilds it with the help of a static UserId
 * prototype. display prints it under the name tId.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
* 封面主持人请求
*/
public final class CoverHostReq extends JceStruct implements Cloneable
{
    /**
     * 用户信息
     */
    public UserId tId = null;

    public String className()
    {
        return "HUYA.CoverHostReq";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.CoverHostReq";
    }

    public CoverHostReq()
    {
        setTId(tId);
    }

    public CoverHostReq(UserId tId)
    {
        setTId(tId);
    }

    public UserId getTId()
    {
        return tId;
    }

    public void setTId(UserId tId)
    {
        this.tId = tId;
    }

    public boolean equals(Object o)
    {
        if(this == o) return true;
        if(o == null || getClass() != o.getClass()) return false;
        CoverHostReq t = (CoverHostReq)o;
        return (JceUtil.equals(tId, t.tId));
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
        // With tId null nothing is written, so the encoded struct has no fields at all.
        if(null != tId) _os.write(tId, 0);
    }

    /**
     * This UserId is created on the first readFrom and then shared by every instance. It only
     * tells the stream which struct type to decode for tag 0.
     */
    static UserId cache_tId;
    public void readFrom(JceInputStream _is)
    {
        if(null == cache_tId)
        {
            cache_tId = new UserId();
        }
        // The false argument marks tag 0 as not required, and the decoded value is stored through
        // the setter.
        setTId((UserId) _is.read(cache_tId, 0, false));
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
    }

}
