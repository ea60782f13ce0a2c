/*
 * Encodes and decodes a request made of a UserId, a long uid and a String code in the JCE tagged
 * binary format. writeTo uses tags 0, 1 and 2 and skips the two reference fields when they are
 * null. readFrom reads the same tags, using a static UserId as the template for tag 0 and
 * readString for tag 2. equals compares all three fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 个人页扩展列表
 */

public final class GetProfileExtListReq extends JceStruct implements Cloneable
{
    public UserId tId = null; /* 用户id */
    /**
     * Primitive, so writeTo always emits it under tag 1.
     */
    public long uid = 0L;
    /**
     * Defaults to the empty string rather than null, so a fresh instance still writes tag 2.
     */
    public String extExperienceCode = "";
    
    public String className()
    {
        return "HUYA.GetProfileExtListReq";
    }
    
    public String fullClassName()
    {
        return "com.duowan.HUYA.GetProfileExtListReq";
    }
    
    public GetProfileExtListReq()
    {
        // The setters re-assign the initializer values: null, 0 and "".
        setTId(tId);
        setUid(uid);
        setExtExperienceCode(extExperienceCode);
    }
    
    public GetProfileExtListReq(UserId tId, long uid, String extExperienceCode)
    {
        setTId(tId);
        setUid(uid);
        setExtExperienceCode(extExperienceCode);
    }
    
    public UserId getTId()
    {
        return tId;
    };
    
    public void setTId(UserId tId)
    {
        this.tId = tId;
    };
    
    public long getUid()
    {
        return uid;
    };
    
    public void setUid(long uid)
    {
        this.uid = uid;
    };
    
    public String getExtExperienceCode()
    {
        return extExperienceCode;
    };
    
    public void setExtExperienceCode(String extExperienceCode)
    {
        this.extExperienceCode = extExperienceCode;
    };
    
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GetProfileExtListReq t = (GetProfileExtListReq)o;
        return (JceUtil.equals(tId, t.tId) && JceUtil.equals(uid, t.uid) && JceUtil.equals(extExperienceCode, t.extExperienceCode));
    }
    
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception e)
        {
            e.printStackTrace();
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
            assert false; // will not happen
        }
        return o;
    }
    
    public void writeTo(JceOutputStream _os)
    {
        if (tId != null)
        {
            _os.write(tId, 0);
        }
        _os.write(uid, 1);
        // A null code drops tag 2 from the stream, while an empty string is still written.
        if (extExperienceCode != null)
        {
            _os.write(extExperienceCode, 2);
        }
    }
    
    /**
     * Static and lazily created on the first readFrom; it serves only as the decode template for
     * the UserId at tag 0.
     */
    static UserId cache_tId;
    
    public void readFrom(JceInputStream _is)
    {
        if (null == cache_tId)
        {
            cache_tId = new UserId();
        }
        setTId((UserId)_is.read(cache_tId, 0, false));
        setUid(_is.read(uid, 1, false));
        // The string read takes only a tag and the optional flag, with no current value passed in
        // as the numeric reads do.
        setExtExperienceCode(_is.readString(2, false));
    }
    
    public void display(StringBuilder _os, int _level)
    {
        // Writes the fields in tag order, each under its field name, at indent level _level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(uid, "uid");
        _ds.display(extExperienceCode, "extExperienceCode");
    }
    
}
