/*
 * Holds a request of one UserId struct and three longs under tags 0 to 3 and moves it through the
 * JCE binary encoding. It can travel directly as a stream or as one byte array inside an Android
 * Parcel. readFrom reads the tags in the same order writeTo writes them. readFrom relies on a
 * static UserId prototype that all instances share, built on first use.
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

public class ResponseMiroroGatheringReq extends JceStruct implements Cloneable, Parcelable
{
    /**
     * tId starts as null, so writeTo emits no tag 0 until it is set. The longs start at 0 and are
     * always written.
     */
    public UserId tId = null;
    public long lPid = 0L;
    public long lMiroroId = 0L;
    public long lGatherId = 0L;

    public ResponseMiroroGatheringReq()
    {
    }

    /**
     * Assigns every argument as given, so the UserId object passed in is shared with the caller
     * rather than copied.
     */
    public ResponseMiroroGatheringReq(UserId tId, long lPid, long lMiroroId, long lGatherId)
    {
        this.tId = tId;
        this.lPid = lPid;
        this.lMiroroId = lMiroroId;
        this.lGatherId = lGatherId;
    }

    public String className()
    {
        return "HUYA.ResponseMiroroGatheringReq";
    }

    /**
     * Delegates to super.clone and returns null if CloneNotSupportedException is thrown.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
        }
        return o;
    }


    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(lPid, "lPid");
        _ds.display(lMiroroId, "lMiroroId");
        _ds.display(lGatherId, "lGatherId");
    }

    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (null == o || getClass() != o.getClass())
        {
            return false;
        }
        ResponseMiroroGatheringReq t = (ResponseMiroroGatheringReq) o;
        // Objects are equal only with the same runtime class and matching tId and long fields, all
        // compared through JceUtil.
        return (JceUtil.equals(tId, t.tId))
                && (JceUtil.equals(lPid, t.lPid))
                && (JceUtil.equals(lMiroroId, t.lMiroroId))
                && (JceUtil.equals(lGatherId, t.lGatherId));
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.ResponseMiroroGatheringReq";
    }

    public int hashCode()
    {
        // Each of the four field hashes takes its own slot before Arrays.hashCode combines them,
        // so the order of the fields matters.
        int[] hashes = new int[4];
        hashes[0] = JceUtil.hashCode(tId);
        hashes[1] = JceUtil.hashCode(lPid);
        hashes[2] = JceUtil.hashCode(lMiroroId);
        hashes[3] = JceUtil.hashCode(lGatherId);
        return Arrays.hashCode(hashes);
    }


    public void readFrom(JceInputStream _is)
    {
        // The shared prototype is created on the first readFrom only, and later calls reuse it.
        // The value read back from tag 0 is cast and stored in tId.
        if (null == ResponseMiroroGatheringReq.cache_tId)
        {
            ResponseMiroroGatheringReq.cache_tId = new UserId();
        }
        tId = (UserId) _is.read(ResponseMiroroGatheringReq.cache_tId, 0, false);
        // Each long read passes the field's current value as its first argument, and every tag is
        // read as optional.
        lPid = _is.read(lPid, 1, false);
        lMiroroId = _is.read(lMiroroId, 2, false);
        lGatherId = _is.read(lGatherId, 3, false);
    }

    public void writeTo(JceOutputStream _os)
    {
        // Only tId can be omitted, and only when it is null. The three longs are written
        // unconditionally.
        if (null != tId)
        {
            _os.write(tId, 0);
        }
        _os.write(lPid, 1);
        _os.write(lMiroroId, 2);
        _os.write(lGatherId, 3);
    }

    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes the entire JCE encoding as one byte array, and iFlags has no effect.
     */
    public void writeToParcel(Parcel parcel, int iFlags)
    {
        JceOutputStream bos = new JceOutputStream();
        writeTo(bos);
        byte[] byteArray = bos.toByteArray();
        parcel.writeByteArray(byteArray);
    }

    public static final Parcelable.Creator<ResponseMiroroGatheringReq> CREATOR = new Parcelable.Creator<ResponseMiroroGatheringReq>()
    {
        public ResponseMiroroGatheringReq createFromParcel(Parcel parcel)
        {
            // Reverses writeToParcel by rebuilding a default instance from that single array
            // through readFrom.
            byte[] byteArray = parcel.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(byteArray);
            ResponseMiroroGatheringReq result = new ResponseMiroroGatheringReq();
            result.readFrom(is);
            return result;
        }

        public ResponseMiroroGatheringReq[] newArray(int size)
        {
            return new ResponseMiroroGatheringReq[size];
        }
    };

    /**
     * Being static, this prototype is shared by every instance and stays null until the first
     * readFrom.
     */
    static UserId cache_tId;
}
