/*
 * Pairs a LocationPos with an integer location state and encodes them as JCE tags 0 and 1.
 * MeetingActionReq embeds this struct at its tag 7. readFrom decodes the nested position against a
 * static LocationPos prototype that is created on first read and shared by all instances. writeTo
 * skips the position when it is null. The Parcelable methods move the JCE bytes through a Parcel
 * as a single byte array.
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

public class MeetingExtraInfo extends JceStruct implements Cloneable, Parcelable
{
    /**
     * Null by default, so tag 0 is left out of the encoding until a position is set.
     */
    public LocationPos tPos = null;
    public int iLocationState = 0;

    public MeetingExtraInfo()
    {
    }

    public MeetingExtraInfo(LocationPos tPos_, int iLocationState_)
    {
        tPos = tPos_;
        iLocationState = iLocationState_;
    }

    public String className()
    {
        return "HUYA.MeetingExtraInfo";
    }

    /**
     * Returns null when super.clone throws CloneNotSupportedException.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void display(StringBuilder sb, int level)
    {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(tPos, "tPos");
        _os.display(iLocationState, "iLocationState");
    }

    /**
     * Requires the exact same class, then compares tPos and iLocationState through JceUtil.equals,
     * the same pair that hashCode uses.
     */
    public boolean equals(Object obj)
    {
        if (this == obj) { return true; }
        if (null == obj || getClass() != obj.getClass()) { return false; }

        MeetingExtraInfo other = (MeetingExtraInfo) obj;
        return JceUtil.equals(tPos, other.tPos)
                && JceUtil.equals(iLocationState, other.iLocationState);
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.MeetingExtraInfo";
    }

    public int hashCode()
    {
        return Arrays.hashCode(new int[] { JceUtil.hashCode(tPos),
                JceUtil.hashCode(iLocationState) });
    }

    /**
     * The prototype is created on the first decode by any instance. It tells the stream to build a
     * LocationPos for tag 0.
     */
    public void readFrom(JceInputStream _is)
    {
        if (null == cache_tPos)
        {
            cache_tPos = new LocationPos();
        }
        tPos = (LocationPos)_is.read(cache_tPos, 0, false);
        // The current value is passed as the default for a missing tag 1, so a fresh instance
        // keeps 0.
        iLocationState = _is.read(iLocationState, 1, false);
    }

    public void writeTo(JceOutputStream _os)
    {
        if (null != tPos)
        {
            _os.write(tPos, 0);
        }
        // Always written, even when zero, unlike tPos.
        _os.write(iLocationState, 1);
    }

    /**
     * Static and shared by every instance; it serves only as the decoding template used in
     * readFrom.
     */
    static LocationPos cache_tPos;
    @Override
    public int describeContents()
    {
        return(0);
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // The parcel carries only the JCE bytes as one array, matching what createFromParcel
        // reads; flags are ignored.
        JceOutputStream jos = new JceOutputStream();

        this.writeTo(jos);

        byte[] jceBytes = jos.toByteArray();

        out.writeByteArray(jceBytes);
    } // writeToParcel

    public static final Parcelable.Creator<MeetingExtraInfo> CREATOR =
            new Parcelable.Creator<MeetingExtraInfo>()
            {
                @Override
                public MeetingExtraInfo createFromParcel(Parcel in)
                {
                    //noinspection UnnecessaryLocalVariable
                    byte[] jceBytes = in.createByteArray();
                    // Wraps the parcel's bytes in a JCE reader and decodes them into a new
                    // instance through readFrom.
                    JceInputStream jis = new JceInputStream();

                    jis.warp(jceBytes);

                    MeetingExtraInfo jceStruct = new MeetingExtraInfo();

                    jceStruct.readFrom(jis);

                    return jceStruct;
                }

                @Override
                public MeetingExtraInfo[] newArray(int size)
                {
                    return new MeetingExtraInfo[size];
                }
            };
}
