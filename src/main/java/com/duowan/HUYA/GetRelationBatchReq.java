/*
 * Carries a request of a UserId plus a list of Long user ids, and converts it between JCE tags 0
 * and 1 and an Android Parcel. Parceling goes through writeTo and readFrom: writeToParcel stores
 * the JCE bytes as one byte array, and CREATOR rebuilds a new instance from that array. Decoding
 * uses static template fields that are created on first use and shared by all instances.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 ** 获取批量用户关系请求包
 **/
public class GetRelationBatchReq extends JceStruct implements Cloneable, Parcelable
{
    public UserId tId = null;
    public ArrayList<Long> vUid = null;

    public GetRelationBatchReq() {

    }

    /**
     * Keeps the given references as they are, so later changes to the list are visible through
     * this request.
     */
    public GetRelationBatchReq(UserId tId, ArrayList<Long> vUid)
    {
        this.tId = tId;
        this.vUid = vUid;
    }

    public String className()
    {
        return "HUYA.GetRelationBatchReq";
    }
    
    public String fullClassName()
    {
        return "com.duowan.HUYA.GetRelationBatchReq";
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void display(StringBuilder sb, int level)
    {
        JceDisplayer _jd = new JceDisplayer(sb, level);

        _jd.display(this.tId, "tId");
        _jd.display(this.vUid, "vUid");
    }
    /**
     * Requires an exact class match, then compares tId and vUid through JceUtil.
     */
    public boolean equals(Object o)
    {
        if(this == o)
        {
            return true;
        }
        if(null == o || getClass() != o.getClass())
        {
            return false;
        }        
        GetRelationBatchReq t = (GetRelationBatchReq) o;
        return (
            JceUtil.equals(this.tId, t.tId) && 
            JceUtil.equals(this.vUid, t.vUid) );
    }
    /**
     * Starts at 1 and folds each hash in as 31*result+h, so field hashes a and b give 961 + 31a +
     * b.
     */
    public int hashCode()
    {
        int result = 1;
        result = 31 * result + JceUtil.hashCode(this.tId);
        result = 31 * result + JceUtil.hashCode(this.vUid);
        return result;
    }
    public void readFrom(JceInputStream _is)
    {
        // Template for the struct at tag 0, created once on the first decode.
        if (null == cache_tId)
        {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);

        // A single 0L entry gives the reader a Long element template for the list at tag 1.
        if (null == cache_vUid)
        {
            cache_vUid = new ArrayList<Long>();
            Long _cache_element0 = 0L;
            cache_vUid.add(_cache_element0);
        }
        this.vUid = (ArrayList<Long>) _is.read(cache_vUid, 1, false);
    }
    /**
     * Both fields are optional: a null one is left out of the byte stream entirely and is read
     * back as absent.
     */
    public void writeTo(JceOutputStream _os)
    {
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        if (this.vUid != null) {
            _os.write(this.vUid, 1);
        }
    }

    /** Creator*/
    public static final Parcelable.Creator<GetRelationBatchReq> CREATOR = new Parcelable.Creator<GetRelationBatchReq>()
    {
        // Decodes the byte array produced by writeToParcel into a new request.
        public GetRelationBatchReq createFromParcel(Parcel _is)
        {
            byte[] buf = _is.createByteArray();
            JceInputStream _jis = new JceInputStream();
            _jis.warp(buf);
            GetRelationBatchReq _result = new GetRelationBatchReq();
            _result.readFrom(_jis);
            return _result;
        }
       
        public GetRelationBatchReq[] newArray(int size)
        {
            return new GetRelationBatchReq[size];
        }
    };

    public int describeContents()
    {
        return 0;
    }

    /**
     * Wraps the full JCE encoding in one byte array, the form createFromParcel expects.
     */
    public void writeToParcel(Parcel _os, int flags)
    {
        JceOutputStream _jos = new JceOutputStream();
        writeTo(_jos);
        byte[] buf = _jos.toByteArray();
        _os.writeByteArray(buf);
    }

    /**
     * Static templates, shared by every instance and reused across decodes.
     */
    static UserId cache_tId;

    static ArrayList<Long> cache_vUid;
}
