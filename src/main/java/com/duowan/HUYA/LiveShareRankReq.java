/*
 * Holds eight request fields and converts them to and from the tagged JCE binary form, with tags 0
 * to 7 following the field declaration order. writeTo emits each field under its tag, and readFrom
 * decodes the same tags, using static sample objects that tell the stream which element types to
 * build. The Android Parcelable hooks reuse that path: writeToParcel serialises the struct to a
 * byte array, and CREATOR wraps those bytes in a JceInputStream and runs readFrom on a fresh
 * instance. equals, hashCode and display all walk the same eight fields in the same order.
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class LiveShareRankReq extends JceStruct implements Cloneable, Parcelable
{
    /**
     * Decode prototypes shared by every instance; readFrom builds each one lazily the first time
     * it finds it null.
     */
    static UserId cache_tId = null;
    static ArrayList<Long> cache_vExposedPids = null;
    static Map<String, String> cache_mParams;
    
    /**
     * Rebuilds an instance from a parcel written by writeToParcel; the bytes are read back with
     * createByteArray because they were written with writeByteArray.
     */
    public final static Parcelable.Creator<LiveShareRankReq> CREATOR = new Parcelable.Creator<LiveShareRankReq>() 
    {
        @Override
        public LiveShareRankReq createFromParcel(android.os.Parcel in) 
        {
            byte[] bundleByte = in.createByteArray();
            JceInputStream bundleStream = new JceInputStream();
            bundleStream.warp(bundleByte);
            LiveShareRankReq result = new LiveShareRankReq();
            result.readFrom(bundleStream);
            return result;
        }
            
        @Override
        public LiveShareRankReq[] newArray(int size) 
        {
            return new LiveShareRankReq[size];
        }
    };
    
    /**
     * Reference fields start null and are left out of the encoding while null; the numeric fields
     * start at zero and are always written.
     */
    public UserId tId = null;
    public int iGameId = 0;
    public int iPageNum = 0;
    public int iPageSize = 0;
    public long lHostUid = 0;
    public ArrayList<Long> vExposedPids = null;
    public int iFromType = 0;
    public Map<String, String> mParams = null;
    
    public LiveShareRankReq()
    {
    }
    /**
     * Stores the given references as they are, so later changes to the list or map passed in show
     * through this object.
     */
    public LiveShareRankReq(UserId tId, int iGameId, int iPageNum, int iPageSize, long lHostUid, ArrayList<Long> vExposedPids, int iFromType, Map<String, String> mParams)
    {
        this.tId = tId;
        this.iGameId = iGameId;
        this.iPageNum = iPageNum;
        this.iPageSize = iPageSize;
        this.lHostUid = lHostUid;
        this.vExposedPids = vExposedPids;
        this.iFromType = iFromType;
        this.mParams = mParams;
    }

    public String className()
    {
        return "HUYA.LiveShareRankReq";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.LiveShareRankReq";
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares tId, vExposedPids and mParams with
     * this instance.
     */
    @Override
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException e)
        {
        }
        return o;
    }
    @Override
    public void display(StringBuilder sb, int level)
    {
        JceDisplayer sample = new JceDisplayer(sb, level);

        sample.display(tId, "tId");
        sample.display(iGameId, "iGameId");
        sample.display(iPageNum, "iPageNum");
        sample.display(iPageSize, "iPageSize");
        sample.display(lHostUid, "lHostUid");
        sample.display(vExposedPids, "vExposedPids");
        sample.display(iFromType, "iFromType");
        sample.display(mParams, "mParams");
    }
    @Override
    public boolean equals(Object o)
    {
        if(this == o)
            return true;
        // An exact class match is required, so a subclass instance never equals a
        // LiveShareRankReq; after that each field is compared through JceUtil.
        if(null == o || getClass() != o.getClass()) 
            return false;

        LiveShareRankReq t = (LiveShareRankReq) o;
        return (JceUtil.equals(tId, t.tId)) 
                    && (JceUtil.equals(iGameId, t.iGameId)) 
                    && (JceUtil.equals(iPageNum, t.iPageNum)) 
                    && (JceUtil.equals(iPageSize, t.iPageSize)) 
                    && (JceUtil.equals(lHostUid, t.lHostUid)) 
                    && (JceUtil.equals(vExposedPids, t.vExposedPids)) 
                    && (JceUtil.equals(iFromType, t.iFromType)) 
                    && (JceUtil.equals(mParams, t.mParams)) 
                ;
    }
    
    @Override
    public int hashCode()
    {
        // Combines the per-field hashes with Arrays.hashCode, so two hashes [a, b] would give
        // 31*(31+a)+b; it covers the same fields as equals, which keeps the hashes of equal
        // objects equal.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(tId),
                JceUtil.hashCode(iGameId),
                JceUtil.hashCode(iPageNum),
                JceUtil.hashCode(iPageSize),
                JceUtil.hashCode(lHostUid),
                JceUtil.hashCode(vExposedPids),
                JceUtil.hashCode(iFromType),
                JceUtil.hashCode(mParams)
        });
    }


    /**
     * Tags here must match those in readFrom; for example, with tId, vExposedPids and mParams all
     * null, only tags 1, 2, 3, 4 and 6 are emitted.
     */
    @Override
    public void writeTo(JceOutputStream _os)
    {
        if(null != this.tId)
        {
                _os.write(this.tId, 0);
        }

        _os.write(this.iGameId, 1);

        _os.write(this.iPageNum, 2);

        _os.write(this.iPageSize, 3);

        _os.write(this.lHostUid, 4);

        if(null != this.vExposedPids)
        {
                _os.write(this.vExposedPids, 5);
        }

        _os.write(this.iFromType, 6);

        if(null != this.mParams)
        {
                _os.write(this.mParams, 7);
        }

    }

    @Override
    public void readFrom(com.duowan.taf.jce.JceInputStream _is)
    {
        // The prototype only tells the stream which struct type to decode for tag 0; the false
        // argument marks the tag as optional.
        if(null == cache_tId)
        {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);

        // Each primitive read passes the current field value in as its default.
        this.iGameId = _is.read(this.iGameId, 1, false);

        this.iPageNum = _is.read(this.iPageNum, 2, false);

        this.iPageSize = _is.read(this.iPageSize, 3, false);

        this.lHostUid = _is.read(this.lHostUid, 4, false);

        // The single zero element shows the decoder that the list items are longs.
        if(null == cache_vExposedPids)
        {
            cache_vExposedPids = new ArrayList<Long>();
            long pid = 0;
            cache_vExposedPids.add(pid);
        }
        this.vExposedPids = (ArrayList<Long>) _is.read(cache_vExposedPids, 5, false);

        this.iFromType = _is.read(this.iFromType, 6, false);

        // The one sample entry shows the decoder that both keys and values are strings.
        if(null == cache_mParams)
        {
            cache_mParams = new HashMap<String, String>();
            String paramKey = "";
            String paramValue = "";
            cache_mParams.put(paramKey, paramValue);
        }
        this.mParams = (Map<String, String>) _is.read(cache_mParams, 7, false);

    }

    @Override
    public int describeContents() 
    {
    	// No file descriptors go into the parcel, so no content flags are reported.
    	return 0;
    }

    @Override
    public void writeToParcel(Parcel outParcel, int flags) 
    {
    	// The whole struct travels as one opaque JCE byte array inside the parcel.
    	JceOutputStream bundleStream = new JceOutputStream();
    	this.writeTo(bundleStream);
    	outParcel.writeByteArray(bundleStream.toByteArray());
    }
}
