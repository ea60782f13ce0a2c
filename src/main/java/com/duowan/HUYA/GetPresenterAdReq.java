/*
 * Holds a request made of a UserId and a long, and converts it both to the JCE tagged binary
 * format and to an Android Parcel. writeTo and readFrom pair each field with a fixed tag, 0 for
 * tId and 1 for lPid. The Parcel path reuses them: writeToParcel stores the JCE bytes as one byte
 * array, and CREATOR turns that array back into a fresh instance through readFrom. equals and
 * hashCode use the same two fields, so equal requests hash alike.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetPresenterAdReq extends JceStruct implements Parcelable, Cloneable
{
    /**
     * Optional nested struct; when null, writeTo leaves tag 0 out of the encoded stream instead of
     * writing it.
     */
    public UserId tId = null;
    public long lPid = 0L;
    
    public String className()
    {
        return "HUYA.GetPresenterAdReq";
    }
    
    public String fullClassName()
    {
        return "com.duowan.HUYA.GetPresenterAdReq";
    }
    
    public GetPresenterAdReq()
    {
        // The setters re-assign the field initializer values, so a no-argument instance holds null
        // and 0.
        setTId(tId);
        setLPid(lPid);
    }
    
    public GetPresenterAdReq(UserId tId, long lPid)
    {
        setTId(tId);
        setLPid(lPid);
    }
    
    public UserId getTId()
    {
        return tId;
    };
    
    public void setTId(UserId tId)
    {
        this.tId = tId;
    };
    
    public long getLPid()
    {
        return lPid;
    };
    
    public void setLPid(long lPid)
    {
        this.lPid = lPid;
    };
    
    public boolean equals(Object o)
    {
        if (this == o) return true;
        // Requires an exact class match, so a subclass instance never equals a GetPresenterAdReq.
        if (o == null || getClass() != o.getClass()) return false;
        GetPresenterAdReq t = (GetPresenterAdReq)o;
        return (JceUtil.equals(tId, t.tId) && JceUtil.equals(lPid, t.lPid));
    }
    
    public int hashCode()
    {
        int[] a = new int[2];
        a[0] = JceUtil.hashCode(tId);
        a[1] = JceUtil.hashCode(lPid);
        // Arrays.hashCode folds the two field hashes as 31 * (31 + a[0]) + a[1]; with a[0] = 0 and
        // a[1] = 5 the result is 961 + 5 = 966.
        return Arrays.hashCode(a);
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
        // The primitive field is always written, so tag 1 is present even when lPid is 0.
        _os.write(lPid, 1);
    }
    
    /**
     * Static, so all instances share it; it is created on the first read and passed to the stream
     * as the template for decoding tag 0.
     */
    static UserId cache_tId;
    
    public void readFrom(JceInputStream _is)
    {
        if (null == cache_tId)
        {
            cache_tId = new UserId();
        }
        // Tags must match those used in writeTo; false marks each field optional, so a missing tag
        // does not fail the read.
        setTId((UserId)_is.read(cache_tId, 0, false));
        setLPid(_is.read(lPid, 1, false));
    }
    
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(lPid, "lPid");
    }
    
    public int describeContents()
    {
        return 0;
    }
    
    public void writeToParcel(Parcel parcel, int i)
    {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        // The whole struct travels as one byte array, so readReqFromParcel must read it back with
        // createByteArray.
        parcel.writeByteArray(_os.toByteArray());
    }
    
    public static final Creator<GetPresenterAdReq> CREATOR = new Creator()
    {
        public Object createFromParcel(Parcel paramParcel)
        {
            return readReqFromParcel(paramParcel);
        }
        
        public Object[] newArray(int paramInt)
        {
            return newReqArray(paramInt);
        }
        
        public GetPresenterAdReq readReqFromParcel(Parcel paramParcel)
        {
            byte[] b = paramParcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            // warp attaches the array as the stream's input before readFrom decodes it from the
            // first tag.
            _is.warp(b);
            GetPresenterAdReq _r = new GetPresenterAdReq();
            _r.readFrom(_is);
            return _r;
        }
        
        public GetPresenterAdReq[] newReqArray(int paramInt)
        {
            return new GetPresenterAdReq[paramInt];
        }
    };
    
}
