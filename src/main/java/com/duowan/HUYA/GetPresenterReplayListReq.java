/*
 * Encodes and decodes a paged request with four fields in the JCE tagged binary format: a UserId,
 * a long, a page number and an int flag. writeTo writes the fields under tags 0 to 3, and readFrom
 * reads them back under the same tags, so both must change together when a field is added. This
 * type has no Parcel support, unlike the presenter ad types in this package. equals compares all
 * four fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetPresenterReplayListReq extends JceStruct implements Cloneable
{
    /**
     * Left out of the stream when null, while the three numeric fields are always written.
     */
    public UserId tId = null;
    public long lUid = 0L;
    public int iPageNum = 0;
    public int iFreeFlag = 0;
    
    public String className()
    {
        return "HUYA.GetPresenterReplayListReq";
    }
    
    public String fullClassName()
    {
        return "com.duowan.HUYA.GetPresenterReplayListReq";
    }
    
    public GetPresenterReplayListReq()
    {
        // The setters re-assign the initializer values, so a default instance holds null and
        // zeros.
        setTId(tId);
        setLUid(lUid);
        setIPageNum(iPageNum);
        setIFreeFlag(iFreeFlag);
    }
    
    public GetPresenterReplayListReq(UserId tId, long lUid, int iPageNum, int iFreeFlag)
    {
        setTId(tId);
        setLUid(lUid);
        setIPageNum(iPageNum);
        setIFreeFlag(iFreeFlag);
    }
    
    public UserId getTId()
    {
        return tId;
    };
    
    public void setTId(UserId tId)
    {
        this.tId = tId;
    };
    
    public long getLUid()
    {
        return lUid;
    };
    
    public void setLUid(long lUid)
    {
        this.lUid = lUid;
    };
    
    public int getIPageNum()
    {
        return iPageNum;
    };
    
    public void setIPageNum(int iPageNum)
    {
        this.iPageNum = iPageNum;
    };
    
    public int getIFreeFlag()
    {
        return iFreeFlag;
    };
    
    public void setIFreeFlag(int iFreeFlag)
    {
        this.iFreeFlag = iFreeFlag;
    };
    
    public boolean equals(Object o)
    {
        if (this == o) return true;
        // Requires the exact same class; instanceof is not used.
        if (o == null || getClass() != o.getClass()) return false;
        GetPresenterReplayListReq t = (GetPresenterReplayListReq)o;
        return (JceUtil.equals(tId, t.tId) && JceUtil.equals(lUid, t.lUid) && JceUtil.equals(iPageNum, t.iPageNum) && JceUtil
                .equals(iFreeFlag, t.iFreeFlag));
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
        // Tags 1 to 3 are always emitted, so a page number or flag of 0 still appears in the
        // encoded bytes.
        _os.write(lUid, 1);
        _os.write(iPageNum, 2);
        _os.write(iFreeFlag, 3);
    }
    
    /**
     * Static, lazily created UserId used only as the decode template for tag 0 and shared by all
     * instances of this class.
     */
    static UserId cache_tId;
    
    public void readFrom(JceInputStream _is)
    {
        if (null == cache_tId)
        {
            cache_tId = new UserId();
        }
        // Each read passes false, so a missing tag is tolerated; for the numeric fields the
        // current field value is handed to the stream along with the tag.
        setTId((UserId)_is.read(cache_tId, 0, false));
        setLUid(_is.read(lUid, 1, false));
        setIPageNum(_is.read(iPageNum, 2, false));
        setIFreeFlag(_is.read(iFreeFlag, 3, false));
    }
    
    public void display(StringBuilder _os, int _level)
    {
        // Appends each field with its label at indent level _level, in tag order.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(lUid, "lUid");
        _ds.display(iPageNum, "iPageNum");
        _ds.display(iFreeFlag, "iFreeFlag");
    }
    
}
