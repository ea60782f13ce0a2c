/*
 * Request for message history, carrying a user identity (tag 0) and a sync key string (tag 1).
 * Fields are encoded and decoded through JCE tags, and Parcel transport stores the JCE bytes as
 * one byte array. Equality and hashing cover both fields.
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

public class MsgHistoryReq extends JceStruct implements Cloneable, Parcelable
{

    public UserId tUserId = null;
    public String sSyncKey = "";

    public MsgHistoryReq()
    {
            tUserId = null;

                    sSyncKey = "";
    }
    public MsgHistoryReq(UserId tUserId, String sSyncKey)
    {
            this.tUserId = tUserId;

                    this.sSyncKey = sSyncKey;
    }

    public String className()
    {
        return "HUYA.MsgHistoryReq";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.MsgHistoryReq";
    }

    /**
     * A null tUserId or sSyncKey is skipped, so its tag is absent from the output. A null user
     * therefore does not reach the nested UserId encoder.
     */
    public void writeTo(JceOutputStream _os)
    {
        if (null != this.tUserId) {
            _os.write(tUserId, 0);
        }
        if (null != this.sSyncKey) {
            _os.write(sSyncKey, 1);
        }
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tUserId, "tUserId");
        _ds.display(this.sSyncKey, "sSyncKey");
    }

    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (null == obj || getClass() != obj.getClass())
            return false;
        MsgHistoryReq other = (MsgHistoryReq)obj;

        // Compares both fields with JceUtil.equals. Two requests with the same user and the same
        // sync key are equal.
        return (JceUtil.equals(this.tUserId, other.tUserId) && JceUtil.equals(this.sSyncKey, other.sSyncKey));
    }

    public int hashCode()
    {
        int[] result = { JceUtil.hashCode(tUserId), JceUtil.hashCode(sSyncKey) };
        return Arrays.hashCode(result);
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        } catch (CloneNotSupportedException ex)
        {

        }
    return o;
    }

    /**
     * A shared prototype that only tells the decoder which struct type to build for tag 0. It is
     * created once, on the first readFrom.
     */
    static UserId cache_tUserId;

    public void readFrom(JceInputStream _is)
    {
        if (cache_tUserId == null) {
            cache_tUserId = new UserId();
        }
        // Tag 0 is not required, so a stream without a user does not make decoding fail.
        tUserId = (UserId)_is.read(cache_tUserId, 0, false);
        sSyncKey = _is.readString(1, false);
    }

    public int describeContents()
    {
        return 0;
    }

    /**
     * Parcel content is the JCE encoding of both fields, so it depends on writeTo staying in step
     * with readFrom.
     */
    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        byte[] data = os.toByteArray();
        parcel.writeByteArray(data);
    }

    /**
     * Rebuilds a request by decoding the parcel's byte array into a freshly constructed instance.
     */
    public static final Parcelable.Creator<MsgHistoryReq> CREATOR = new Parcelable.Creator<MsgHistoryReq>()
    {
        public MsgHistoryReq createFromParcel(Parcel parcel)
        {
            byte[] data = parcel.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(data);
            MsgHistoryReq temp = new MsgHistoryReq();
            temp.readFrom(is);
            return temp;
        }

        public MsgHistoryReq[] newArray(int size)
        {
            return new MsgHistoryReq[size];
        }
    };
}
