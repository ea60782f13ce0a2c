/*
 * Request struct holding a UserId and a long uid, serialized as tags 0 and 1 through writeTo and
 * readFrom. readFrom decodes tag 0 against a lazily built static UserId template, and tag 1 with
 * the current lUid as the fallback.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 查询用户直播状态请求
 */
public final class MGetUserLiveStatusReq extends JceStruct
        implements Cloneable
{
    public UserId tId = null;
    public long lUid = 0;

    public String className()
    {
        return "HUYA.MGetUserLiveStatusReq";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.MGetUserLiveStatusReq";
    }

    public MGetUserLiveStatusReq()
    {
        this.setTId(this.tId);
        this.setLUid(this.lUid);
    }

    public MGetUserLiveStatusReq(UserId tId, long lUid)
    {
        this.setTId(tId);
        this.setLUid(lUid);
    }

    public UserId getTId()
    {
        return tId;
    }

    public void setTId(UserId tId)
    {
        this.tId = tId;
    }

    public long getLUid()
    {
        return lUid;
    }

    public void setLUid(long lUid)
    {
        this.lUid = lUid;
    }

    /**
     * There is no identity shortcut here: any non-null object of this exact class is compared
     * field by field, first tId through JceUtil.equals and then lUid.
     */
    public boolean equals(Object o)
    {
        if ((o == null) || (this.getClass() != o.getClass()))
        {
            return false;
        }

        MGetUserLiveStatusReq t = (MGetUserLiveStatusReq) o;

        return (JceUtil.equals(this.tId, t.tId))
               && (JceUtil.equals(this.lUid, t.lUid));
    }

    public int hashCode()
    {
        try
        {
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
        catch (CloneNotSupportedException ex)
        {
            assert false;
        }

        return o;
    }

    /**
     * A null tId leaves tag 0 out of the stream, while lUid is always written.
     */
    public void writeTo(JceOutputStream _os)
    {
        if (null != this.tId)
        {
            _os.write(this.tId, 0);
        }

        _os.write(this.lUid, 1);
    }

    /**
     * Shared template instance that tells the stream which struct type to decode for tag 0; it is
     * built once, on the first read.
     */
    static UserId cache_tId;

    public void readFrom(JceInputStream _is)
    {
        if (null == cache_tId)
        {
            cache_tId = new UserId();
        }

        this.setTId((UserId) _is.read(cache_tId, 0, false));
        this.setLUid(_is.read(this.lUid, 1, false));
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        // The lUid value is labelled "uid" here rather than with its field name.
        _ds.display(this.lUid, "uid");
    }
}
