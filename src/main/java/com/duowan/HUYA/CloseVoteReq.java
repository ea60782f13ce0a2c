/*
 * Holds a request to close a vote and converts it to and from the JCE tagged binary format.
 * writeTo puts tUserId, lPid and iVoteId under tags 0, 1 and 2, and readFrom reads the same tags
 * back. The two methods must keep the same pairing of tag and field. display prints the same
 * fields into a StringBuilder.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
* 关闭投票请求
*/
public final class CloseVoteReq extends JceStruct implements Cloneable
{
    /**
     * 用户信息
     */
    public UserId tUserId = null;
    /**
     * 用户pid
     */
    public long lPid = 0L;
    /**
     * 投票id
     */
    public int iVoteId = 0;

    public String className()
    {
        return "HUYA.CloseVoteReq";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.CloseVoteReq";
    }

    public CloseVoteReq()
    {
        setTUserId(tUserId);
        setLPid(lPid);
        setIVoteId(iVoteId);
    }

    public CloseVoteReq(UserId tUserId, long lPid, int iVoteId)
    {
        setTUserId(tUserId);
        setLPid(lPid);
        setIVoteId(iVoteId);
    }

    public UserId getTUserId()
    {
        return tUserId;
    }

    public void setTUserId(UserId tUserId)
    {
        this.tUserId = tUserId;
    }

    public long getLPid()
    {
        return lPid;
    }

    public void setLPid(long lPid)
    {
        this.lPid = lPid;
    }

    public int getIVoteId()
    {
        return iVoteId;
    }

    public void setIVoteId(int iVoteId)
    {
        this.iVoteId = iVoteId;
    }

    public boolean equals(Object o)
    {
        if(this == o) return true;
        if(o == null || getClass() != o.getClass()) return false;
        CloseVoteReq t = (CloseVoteReq)o;
        // Two requests are equal only when the user, the pid and the vote id all match.
        return (JceUtil.equals(tUserId, t.tUserId)) && (JceUtil.equals(lPid, t.lPid)) && (JceUtil.equals(iVoteId, t.iVoteId));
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
            // The class implements Cloneable, so this branch is not expected to run. If it did run
            // with assertions off, the method would return null.
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        // A null tUserId is not written, so tag 0 is absent from the output. lPid and iVoteId are
        // always written.
        if(null != tUserId) _os.write(tUserId, 0);
        _os.write(lPid, 1);
        _os.write(iVoteId, 2);
    }

    /**
     * Shared prototype that tells the stream which struct type tag 0 holds. It is created lazily
     * on the first readFrom and then kept for all instances.
     */
    static UserId cache_tUserId;
    public void readFrom(JceInputStream _is)
    {
        if(null == cache_tUserId)
        {
            cache_tUserId = new UserId();
        }
        setTUserId((UserId) _is.read(cache_tUserId, 0, false));
        // The current field value is passed as the fallback, and false marks the tag as not
        // required. A missing tag 1 therefore leaves lPid as it was.
        setLPid(_is.read(lPid, 1, false));
        setIVoteId(_is.read(iVoteId, 2, false));
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tUserId, "tUserId");
        _ds.display(lPid, "lPid");
        _ds.display(iVoteId, "iVoteId");
    }

}
