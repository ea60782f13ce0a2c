/*
 * Holds a user id, a room id string and an IP string as a JCE struct under tags 0, 1 and 2, and
 * carries it across processes as an Android Parcelable. writeToParcel encodes through writeTo into
 * one byte array, and CREATOR decodes that array through readFrom into a fresh default instance.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public class LinkUserInfo extends JceStruct implements  Cloneable, android.os.Parcelable
{

    public long lUid;

    public String sRoomId;

    public String sIp;

    /**
     * Strings start empty rather than null, so a default instance writes all three tags.
     */
    public LinkUserInfo()
    {
        this.lUid = 0L;
        this.sRoomId = "";
        this.sIp = "";
    }

    public LinkUserInfo(long lUid, String sRoomId, String sIp)
    {
        this.lUid = lUid;
        this. sRoomId = sRoomId;
        this. sIp = sIp;
    }

    public String className()
    {
        return "HUYA.LinkUserInfo";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.LinkUserInfo";
    }

    /**
     * Returns whatever super.clone() gives, or null if it throws CloneNotSupportedException;
     * callers must cast the Object.
     */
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

    public void display(StringBuilder sb, int level)
    {
        JceDisplayer _out = new JceDisplayer(sb, level);
        _out.display(this.lUid, "lUid");
        _out.display(this.sRoomId, "sRoomId");
        _out.display(this.sIp, "sIp");
    }
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        // Using getClass() rather than instanceof means a subclass instance never equals a
        // LinkUserInfo.
        if (null == o || getClass() != o.getClass())
        {
            return false;
        }

        LinkUserInfo t = (LinkUserInfo) o;
        return (
            JceUtil.equals(this.lUid, t.lUid)&& 
            JceUtil.equals(this.sRoomId, t.sRoomId)&& 
            JceUtil.equals(this.sIp, t.sIp)
        );
    }

    public int hashCode()
    {
        return java.util.Arrays.hashCode(new java.lang.Object[] { JceUtil.hashCode(this.lUid),JceUtil.hashCode(this.sRoomId),JceUtil.hashCode(this.sIp) });
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.lUid, 0);
        // A null string is skipped, leaving its tag out of the encoding; lUid is always written.
        if (null != this.sRoomId)
        {
            _os.write(this.sRoomId, 1);
        }
        if (null != this.sIp)
        {
            _os.write(this.sIp, 2);
        }
    }

    public void readFrom(JceInputStream _is)
    {
        // Passing false makes each tag optional; lUid is also passed as the default, so a missing
        // tag 0 keeps the current value.
        this.lUid = _is.read(this.lUid, 0, false);
        this.sRoomId = _is.readString(1, false);
        this.sIp = _is.readString(2, false);
    }

    static public final Parcelable.Creator<LinkUserInfo> CREATOR = new Parcelable.Creator<LinkUserInfo>()
    {
        public LinkUserInfo createFromParcel(Parcel parcel)
        {
            // createByteArray mirrors writeByteArray in writeToParcel; the two must stay paired.
            byte[] bytes = parcel.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(bytes);
            LinkUserInfo result = new LinkUserInfo();
            result.readFrom(is);
            return result;
        }

        public LinkUserInfo[] newArray(int size)
        {
            return new LinkUserInfo[size];
        }
    };

    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        parcel.writeByteArray(os.toByteArray());
    }

    public int describeContents()
    {
        return 0;
    }

}
