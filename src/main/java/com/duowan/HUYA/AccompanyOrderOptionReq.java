/*
 * Carries a user identity and a presenter uid for an order-option request, encoded as JCE tag 0
 * (tId) and tag 1 (lPresenterUid). writeTo omits tId when it is null but always writes the uid.
 * readFrom reads both as optional, using a lazily created static UserId as the read template. The
 * Parcel support wraps the same JCE bytes.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public class AccompanyOrderOptionReq extends JceStruct implements Cloneable, Parcelable{

    public UserId tId = null;

    public long lPresenterUid = 0L;

    public AccompanyOrderOptionReq() {
    }

    public AccompanyOrderOptionReq(
            UserId tId, 
            long lPresenterUid) {
        this.tId = tId;
        this.lPresenterUid = lPresenterUid;
    }

    public void writeTo(JceOutputStream _os)
    {
        // A null tId produces no tag 0, and readFrom tolerates its absence.
        if (null != tId) {
            _os.write(tId, 0);
        }
        _os.write(lPresenterUid, 1);
    }

    public void readFrom(JceInputStream _is)
    {
        // Built once and shared by all instances; only the object returned by read is stored in
        // tId.
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        tId = (UserId) _is.read(cache_tId, 0, false);
        lPresenterUid = _is.read(lPresenterUid, 1, false);
    }

    static UserId cache_tId;
    
    public int describeContents()
    {
        return 0;
    }
    
    /**
     * Encodes through writeTo, so the parcel holds exactly the JCE bytes; flags is unused.
     */
    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }
    
    public static final Creator<AccompanyOrderOptionReq> CREATOR = new Creator<AccompanyOrderOptionReq>() {
        public AccompanyOrderOptionReq createFromParcel(Parcel parcel)
        {
            byte[] _data = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_data);
            AccompanyOrderOptionReq req = new AccompanyOrderOptionReq();
            req.readFrom(_is);
            return req;
        }
        
        public AccompanyOrderOptionReq[] newArray(int size)
        {
            return (new AccompanyOrderOptionReq[size]);
        }
    };
    
    public String className()
    {
        return "HUYA.AccompanyOrderOptionReq";
    }
    
    public String fullClassName()
    {
        return "com.duowan.HUYA.AccompanyOrderOptionReq";
    }
    
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(lPresenterUid, "lPresenterUid");
    }

    /**
     * Equal when both tId and lPresenterUid match by JceUtil.equals and the classes are identical.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        com.duowan.HUYA.AccompanyOrderOptionReq t = (com.duowan.HUYA.AccompanyOrderOptionReq) o;
        return (
            JceUtil.equals(tId, t.tId) && 
            JceUtil.equals(lPresenterUid, t.lPresenterUid));
    }

    /**
     * Combines the two fields equals checks, starting from 1 with multiplier 31.
     */
    public int hashCode() {
        int result = 1;
        result = 31 * result + JceUtil.hashCode(tId);
        result = 31 * result + JceUtil.hashCode(lPresenterUid);
        return result;
    }

    /**
     * Shallow copy: the clone shares the same UserId object.
     */
    public Object clone()
    {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Plain assignments; these setters do no validation.
     */
    public void setLPresenterUid(long lPresenterUid) {
        this.lPresenterUid = lPresenterUid;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }
}
