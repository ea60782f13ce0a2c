/*
 * Carries the state of one PK contest: a status, an id, score structs for both sides, a countdown,
 * a result, a winning score, a response value, a supported id, and start and end times. The same
 * tag map drives writeTo and readFrom, and the Parcel methods reuse that JCE encoding as one byte
 * array. Tag 1 is neither written nor read; the fields use tag 0 and tags 2 through 11.
 * MiroroPKNotice nests this struct and decodes it through its own static prototype.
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

public class MiroroPKInfo extends JceStruct implements Cloneable, Parcelable
{
    public int iStatus = 0;
    public long lMiroroPKId = 0L;
    public MiroroPKScore tMyMiroro = null;
    public MiroroPKScore tOpponent = null;
    public int iCountdown = 0;
    public int iResult = 0;
    public long lWinScore = 0L;
    public int iResponse = 0;
    public long lSupportMiroroId = 0L;
    public long lPKTime = 0L;
    public long lPKEndTime = 0L;

    public MiroroPKInfo()
    {
    }

    public MiroroPKInfo(int iStatus, long lMiroroPKId, MiroroPKScore tMyMiroro, MiroroPKScore tOpponent, int iCountdown, int iResult, long lWinScore, int iResponse, long lSupportMiroroId, long lPKTime, long lPKEndTime)
    {
        this.iStatus = iStatus;
        this.lMiroroPKId = lMiroroPKId;
        this.tMyMiroro = tMyMiroro;
        this.tOpponent = tOpponent;
        this.iCountdown = iCountdown;
        this.iResult = iResult;
        this.lWinScore = lWinScore;
        this.iResponse = iResponse;
        this.lSupportMiroroId = lSupportMiroroId;
        this.lPKTime = lPKTime;
        this.lPKEndTime = lPKEndTime;
    }

    public String className()
    {
        return "HUYA.MiroroPKInfo";
    }

    /**
     * Shallow copy: tMyMiroro and tOpponent are shared with the clone.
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
        ks.display(this.iStatus, "iStatus");
        ks.display(this.lMiroroPKId, "lMiroroPKId");
        ks.display(this.tMyMiroro, "tMyMiroro");
        ks.display(this.tOpponent, "tOpponent");
        ks.display(this.iCountdown, "iCountdown");
        ks.display(this.iResult, "iResult");
        ks.display(this.lWinScore, "lWinScore");
        ks.display(this.iResponse, "iResponse");
        ks.display(this.lSupportMiroroId, "lSupportMiroroId");
        ks.display(this.lPKTime, "lPKTime");
        ks.display(this.lPKEndTime, "lPKEndTime");
    }

    /**
     * Compares all eleven fields, including both nested score structs through JceUtil.equals, and
     * yields false on the first mismatch.
     */
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if ((o == null) || (getClass() != o.getClass()))
            return false;
        MiroroPKInfo t = (MiroroPKInfo)o;
        return (!JceUtil.equals(this.iStatus, t.iStatus)) || (!JceUtil.equals(this.lMiroroPKId, t.lMiroroPKId)) || (!JceUtil.equals(this.tMyMiroro, t.tMyMiroro)) || (!JceUtil.equals(this.tOpponent, t.tOpponent)) || (!JceUtil.equals(this.iCountdown, t.iCountdown)) || (!JceUtil.equals(this.iResult, t.iResult)) || (!JceUtil.equals(this.lWinScore, t.lWinScore)) || (!JceUtil.equals(this.iResponse, t.iResponse)) || (!JceUtil.equals(this.lSupportMiroroId, t.lSupportMiroroId)) || (!JceUtil.equals(this.lPKTime, t.lPKTime)) || (!JceUtil.equals(this.lPKEndTime, t.lPKEndTime)) ? false : true;
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.MiroroPKInfo";
    }

    /**
     * Builds the hash from all eleven fields in the order that equals uses, so both score structs
     * contribute through JceUtil.hashCode.
     */
    public int hashCode()
    {
        return Arrays.hashCode(new int[] { JceUtil.hashCode(this.iStatus), JceUtil.hashCode(this.lMiroroPKId), JceUtil.hashCode(this.tMyMiroro), JceUtil.hashCode(this.tOpponent), JceUtil.hashCode(this.iCountdown), JceUtil.hashCode(this.iResult), JceUtil.hashCode(this.lWinScore), JceUtil.hashCode(this.iResponse), JceUtil.hashCode(this.lSupportMiroroId), JceUtil.hashCode(this.lPKTime), JceUtil.hashCode(this.lPKEndTime) });
    }

    /**
     * Static type prototypes for the two score structs, created lazily on the first read and
     * shared by every instance. Both are MiroroPKScore but are kept as separate statics.
     */
    static MiroroPKScore cache_tMyMiroro;
    static MiroroPKScore cache_tOpponent;
    /**
     * Reads tags in the same ascending order that writeTo emits them. Each primitive's current
     * value is passed as the fallback with required set to false, so absent tags keep the old
     * value. For example, a stream carrying only tags 0 and 5 changes iStatus and iCountdown and
     * leaves lWinScore as it was.
     */
    public void readFrom(JceInputStream _is)
    {
        this.iStatus = _is.read(this.iStatus, 0, false);
        this.lMiroroPKId = _is.read(this.lMiroroPKId, 2, false);
        if (cache_tMyMiroro == null)
        {
            cache_tMyMiroro = new MiroroPKScore();
        }
        // The prototype is created only while it is still null, so every later readFrom reuses the
        // same object to decode tag 3. Tag 4 below follows the same pattern with its own
        // prototype.
        this.tMyMiroro = ((MiroroPKScore)_is.read(cache_tMyMiroro, 3, false));
        if (cache_tOpponent == null)
        {
            cache_tOpponent = new MiroroPKScore();
        }
        this.tOpponent = ((MiroroPKScore)_is.read(cache_tOpponent, 4, false));
        this.iCountdown = _is.read(this.iCountdown, 5, false);
        this.iResult = _is.read(this.iResult, 6, false);
        this.lWinScore = _is.read(this.lWinScore, 7, false);
        this.iResponse = _is.read(this.iResponse, 8, false);
        this.lSupportMiroroId = _is.read(this.lSupportMiroroId, 9, false);
        this.lPKTime = _is.read(this.lPKTime, 10, false);
        this.lPKEndTime = _is.read(this.lPKEndTime, 11, false);
    }

    /**
     * Tag order matches readFrom exactly. The two score structs are skipped when null, so a null
     * tOpponent produces an encoding without tag 4. All other fields are always written.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.iStatus, (int)0);
        _os.write(this.lMiroroPKId, (int)2);
        if (this.tMyMiroro != null)
        {
            _os.write(this.tMyMiroro, (int)3);
        }
        if (this.tOpponent != null)
        {
            _os.write(this.tOpponent, (int)4);
        }
        _os.write(this.iCountdown, (int)5);
        _os.write(this.iResult, (int)6);
        _os.write(this.lWinScore, (int)7);
        _os.write(this.iResponse, (int)8);
        _os.write(this.lSupportMiroroId, (int)9);
        _os.write(this.lPKTime, (int)10);
        _os.write(this.lPKEndTime, (int)11);
    }

    public int describeContents()
    {
        return 0;
    }

    /**
     * Encodes through writeTo and stores the bytes as one array. A new field therefore needs
     * changes only in writeTo and readFrom to reach the Parcel form.
     */
    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Parcelable.Creator<MiroroPKInfo> CREATOR = new Parcelable.Creator<MiroroPKInfo>()
    {
        // Rebuilds the struct by decoding the byte array with readFrom into a default instance.
        // Primitive fields whose tags are missing keep their zero defaults.
        public MiroroPKInfo createFromParcel(Parcel parcel)
        {
            MiroroPKInfo _i = new MiroroPKInfo();
            byte[] buf = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(buf);
            _i.readFrom(_is);
            return _i;
        }

        public MiroroPKInfo[] newArray(int size)
        {
            return new MiroroPKInfo[size];
        }
    };
}
