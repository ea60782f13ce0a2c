/*
 * Wraps a MiroroPKInfo with a notice type and an id, serialised as JCE tags 0 to 2 and carried in
 * Android Parcels as that JCE byte array. Decoding tag 2 recurses into MiroroPKInfo.readFrom,
 * which uses its own static prototypes for the two score structs. Equality and hashing reach into
 * the nested contest struct through JceUtil.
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

public class MiroroPKNotice extends JceStruct implements Cloneable, Parcelable
{
    public int iNoticeType = 0;
    public long lPid = 0L;
    public MiroroPKInfo tPKInfo = null;

    public MiroroPKNotice()
    {
    }

    public MiroroPKNotice(int iNoticeType, long lPid, MiroroPKInfo tPKInfo)
    {
        this.iNoticeType = iNoticeType;
        this.lPid = lPid;
        this.tPKInfo = tPKInfo;
    }

    public String className()
    {
        return "HUYA.MiroroPKNotice";
    }

    /**
     * Shallow copy: the clone and the original share the same tPKInfo object. Null is returned if
     * CloneNotSupportedException is thrown.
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

    public void display(StringBuilder sb, int level)
    {
        JceDisplayer ks = new JceDisplayer(sb, level);
        ks.display(this.iNoticeType, "iNoticeType");
        ks.display(this.lPid, "lPid");
        ks.display(this.tPKInfo, "tPKInfo");
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if ((o == null) || (getClass() != o.getClass()))
            return false;
        MiroroPKNotice t = (MiroroPKNotice)o;
        // Equal only when the type, the id and the nested contest struct all match. The nested
        // comparison goes through JceUtil.equals and so depends on MiroroPKInfo.equals.
        return (!JceUtil.equals(this.iNoticeType, t.iNoticeType)) || (!JceUtil.equals(this.lPid, t.lPid)) || (!JceUtil.equals(this.tPKInfo, t.tPKInfo)) ? false : true;
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.MiroroPKNotice";
    }

    public int hashCode()
    {
        return Arrays.hashCode(new int[] { JceUtil.hashCode(this.iNoticeType), JceUtil.hashCode(this.lPid), JceUtil.hashCode(this.tPKInfo) });
    }

    /**
     * Shared prototype, created lazily, that tells the stream tag 2 holds a MiroroPKInfo. It is
     * not member data.
     */
    static MiroroPKInfo cache_tPKInfo;
    public void readFrom(JceInputStream _is)
    {
        this.iNoticeType = _is.read(this.iNoticeType, 0, false);
        this.lPid = _is.read(this.lPid, 1, false);
        if (cache_tPKInfo == null)
        {
            cache_tPKInfo = new MiroroPKInfo();
        }
        this.tPKInfo = ((MiroroPKInfo)_is.read(cache_tPKInfo, 2, false));
    }

    /**
     * tPKInfo is written only when non-null, so a notice without contest data encodes just tags 0
     * and 1.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.iNoticeType, (int)0);
        _os.write(this.lPid, (int)1);
        if (this.tPKInfo != null)
        {
            _os.write(this.tPKInfo, (int)2);
        }
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Parcelable.Creator<MiroroPKNotice> CREATOR = new Parcelable.Creator<MiroroPKNotice>()
    {
        // Reverses writeToParcel by decoding the stored byte array into a new notice, which in
        // turn decodes the nested contest struct.
        public MiroroPKNotice createFromParcel(Parcel parcel)
        {
            MiroroPKNotice _i = new MiroroPKNotice();
            byte[] buf = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(buf);
            _i.readFrom(_is);
            return _i;
        }

        public MiroroPKNotice[] newArray(int size)
        {
            return new MiroroPKNotice[size];
        }
    };
}
