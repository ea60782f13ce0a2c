/*
 * Holds a six-field notice with three ids, a responder uid, a response count and a countdown, and
 * moves it between three forms: JCE binary through writeTo and readFrom, an Android Parcel through
 * writeToParcel and CREATOR, and text through display. Fields map to tags 0 to 5. The Parcel path
 * only wraps the JCE encoding in a byte array, so readFrom and writeTo must keep the same tag
 * numbering for both paths to round-trip.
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

public class MiroroGatherResponseNotice extends JceStruct implements Cloneable, Parcelable
{
    public long lPid = 0L;
    public long lMiroroId = 0L;
    public long lGatherId = 0L;
    public long lResponseUid = 0L;
    public int iResponseCount = 0;
    public int iCountdown = 0;

    public MiroroGatherResponseNotice()
    {
    }

    public MiroroGatherResponseNotice(long lPid, long lMiroroId, long lGatherId, long lResponseUid, int iResponseCount, int iCountdown)
    {
        this.lPid = lPid;
        this.lMiroroId = lMiroroId;
        this.lGatherId = lGatherId;
        this.lResponseUid = lResponseUid;
        this.iResponseCount = iResponseCount;
        this.iCountdown = iCountdown;
    }

    public String className()
    {
        return "HUYA.MiroroGatherResponseNotice";
    }

    /**
     * Returns a field-by-field copy from Object.clone. Every field here is a primitive, so the
     * copy shares nothing with the original. If CloneNotSupportedException is thrown, o stays null
     * and null is returned.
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
        ks.display(this.lPid, "lPid");
        ks.display(this.lMiroroId, "lMiroroId");
        ks.display(this.lGatherId, "lGatherId");
        ks.display(this.lResponseUid, "lResponseUid");
        ks.display(this.iResponseCount, "iResponseCount");
        ks.display(this.iCountdown, "iCountdown");
    }

    /**
     * Two notices are equal only when they have the same class and all six fields match. The
     * ternary yields false as soon as any JceUtil.equals check fails, and true otherwise.
     */
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if ((o == null) || (getClass() != o.getClass()))
            return false;
        MiroroGatherResponseNotice t = (MiroroGatherResponseNotice)o;
        return (!JceUtil.equals(this.lPid, t.lPid)) || (!JceUtil.equals(this.lMiroroId, t.lMiroroId)) || (!JceUtil.equals(this.lGatherId, t.lGatherId)) || (!JceUtil.equals(this.lResponseUid, t.lResponseUid)) || (!JceUtil.equals(this.iResponseCount, t.iResponseCount)) || (!JceUtil.equals(this.iCountdown, t.iCountdown)) ? false : true;
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.MiroroGatherResponseNotice";
    }

    /**
     * Folds the six per-field JceUtil hashes with Arrays.hashCode, in the same field order that
     * equals compares them, so equal notices give equal hashes.
     */
    public int hashCode()
    {
        return Arrays.hashCode(new int[] { JceUtil.hashCode(this.lPid), JceUtil.hashCode(this.lMiroroId), JceUtil.hashCode(this.lGatherId), JceUtil.hashCode(this.lResponseUid), JceUtil.hashCode(this.iResponseCount), JceUtil.hashCode(this.iCountdown) });
    }

    /**
     * Each read passes the field's current value as the fallback, with required set to false. A
     * tag missing from the stream therefore leaves that field as it was, which is zero on a fresh
     * instance, instead of failing the decode.
     */
    public void readFrom(JceInputStream _is)
    {
        this.lPid = _is.read(this.lPid, 0, false);
        this.lMiroroId = _is.read(this.lMiroroId, 1, false);
        this.lGatherId = _is.read(this.lGatherId, 2, false);
        this.lResponseUid = _is.read(this.lResponseUid, 3, false);
        this.iResponseCount = _is.read(this.iResponseCount, 4, false);
        this.iCountdown = _is.read(this.iCountdown, 5, false);
    }

    /**
     * Every field is written unconditionally because none can be null. Each tag must stay matched
     * to readFrom; for example, iResponseCount is tag 4 in both.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.lPid, (int)0);
        _os.write(this.lMiroroId, (int)1);
        _os.write(this.lGatherId, (int)2);
        _os.write(this.lResponseUid, (int)3);
        _os.write(this.iResponseCount, (int)4);
        _os.write(this.iCountdown, (int)5);
    }

    public int describeContents()
    {
        return 0;
    }

    /**
     * Encodes through writeTo into a fresh JceOutputStream and stores the whole result as one byte
     * array in the Parcel.
     */
    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Parcelable.Creator<MiroroGatherResponseNotice> CREATOR = new Parcelable.Creator<MiroroGatherResponseNotice>()
    {
        // Reverses writeToParcel: it reads the byte array back, wraps it in a JceInputStream and
        // decodes it into a fresh default instance with readFrom.
        public MiroroGatherResponseNotice createFromParcel(Parcel parcel)
        {
            MiroroGatherResponseNotice _i = new MiroroGatherResponseNotice();
            byte[] buf = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(buf);
            _i.readFrom(_is);
            return _i;
        }

        public MiroroGatherResponseNotice[] newArray(int size)
        {
            return new MiroroGatherResponseNotice[size];
        }
    };
}
