/*
 * Wraps a single message string as JCE tag 0. It uses the same Parcelable bridge as its sibling
 * structs: writeToParcel stores the bytes that writeTo produces as one byte array, and CREATOR
 * decodes that array through readFrom into a new instance. equals, hashCode and display all look
 * only at sMessage.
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

public class MeetingActionRsp extends JceStruct implements Cloneable, Parcelable
{
    public String sMessage = "";

    public MeetingActionRsp()
    {
    }

    public MeetingActionRsp(String sMessage_)
    {
        sMessage = sMessage_;
    }

    public String className()
    {
        return "HUYA.MeetingActionRsp";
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
        _os.display(sMessage, "sMessage");
    }

    public boolean equals(Object obj)
    {
        if (this == obj) { return true; }
        if (null == obj || getClass() != obj.getClass()) { return false; }

        MeetingActionRsp other = (MeetingActionRsp) obj;
        return JceUtil.equals(sMessage, other.sMessage);
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.MeetingActionRsp";
    }

    public int hashCode()
    {
        return Arrays.hashCode(new int[] { JceUtil.hashCode(sMessage) });
    }

    /**
     * Tag 0 is read as optional, and unlike the numeric reads in the other structs, no fallback
     * value is passed in.
     */
    public void readFrom(JceInputStream _is)
    {
        sMessage = _is.readString(0, false);
    }

    public void writeTo(JceOutputStream _os)
    {
        // A null message writes nothing at all, so the encoding carries no tag 0.
        if (null != sMessage)
        {
            _os.write(sMessage, 0);
        }
    }
    @Override
    public int describeContents()
    {
        return(0);
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // Exactly one byte array is written, the JCE bytes of writeTo, and createFromParcel reads
        // back that one array; flags are not used.
        JceOutputStream jos = new JceOutputStream();

        this.writeTo(jos);

        byte[] jceBytes = jos.toByteArray();

        out.writeByteArray(jceBytes);
    } // writeToParcel

    public static final Parcelable.Creator<MeetingActionRsp> CREATOR =
            new Parcelable.Creator<MeetingActionRsp>()
            {
                @Override
                public MeetingActionRsp createFromParcel(Parcel in)
                {
                    //noinspection UnnecessaryLocalVariable
                    byte[] jceBytes = in.createByteArray();
                    // Wraps the parcel's bytes in a JCE reader and fills a fresh instance through
                    // readFrom.
                    JceInputStream jis = new JceInputStream();

                    jis.warp(jceBytes);

                    MeetingActionRsp jceStruct = new MeetingActionRsp();

                    jceStruct.readFrom(jis);

                    return jceStruct;
                }

                @Override
                public MeetingActionRsp[] newArray(int size)
                {
                    return new MeetingActionRsp[size];
                }
            };
}
