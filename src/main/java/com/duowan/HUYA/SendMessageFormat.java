/*
 * Holds a scene-type integer and a format id as a two-field JCE struct, written under tags 0 and
 * 1, and carries them across Android process boundaries as a Parcelable. writeTo and readFrom must
 * agree on those tags. writeToParcel reuses writeTo to build one byte array, and CREATOR reverses
 * it through readFrom, so the parcel payload is the JCE encoding itself.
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

public class SendMessageFormat extends JceStruct implements Cloneable, Parcelable
{
    /**
     * Both fields default to zero; a freshly created object read by readFrom keeps zero for any
     * absent tag, because the current value is passed as the read fallback.
     */
    public int iSenceType = 0;
    public long lFormatId = 0L;

    public SendMessageFormat()
    {
    }

    public SendMessageFormat(int iSenceType, long lFormatId)
    {
        this.iSenceType = iSenceType;
        this.lFormatId = lFormatId;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        SendMessageFormat that = (SendMessageFormat) obj;
        return JceUtil.equals(iSenceType, that.iSenceType) && JceUtil.equals(lFormatId, that.lFormatId);
    }

    @Override
    public int hashCode()
    {
        // Combines the per-field hashes with Arrays.hashCode over the same fields equals compares;
        // per-field hashes 1 and 2 give 31*(31+1)+2 = 994.
        int[] is = new int[2];
        is[0] = JceUtil.hashCode(iSenceType);
        is[1] = JceUtil.hashCode(lFormatId);
        return Arrays.hashCode(is);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream)
    {
        // Tag numbers identify fields in the encoding, so they must match what the reading side
        // expects for each field.
        jceOutputStream.write(iSenceType, 0);
        jceOutputStream.write(lFormatId, 1);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream)
    {
        // The false flag makes each read optional: a missing tag returns the value passed in,
        // which here is the field's current value.
        this.iSenceType = jceInputStream.read(iSenceType, 0, false);
        this.lFormatId = jceInputStream.read(lFormatId, 1, false);
    }

    @Override
    public void display(StringBuilder sb, int level)
    {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(iSenceType, "iSenceType");
        jd.display(lFormatId, "lFormatId");
    }

    public String className()
    {
        return "HUYA.SendMessageFormat";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.SendMessageFormat";
    }

    @Override
    public Object clone()
    {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
        }
        // Returns null instead of throwing if the superclass refuses to clone.
        return null;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Encodes through writeTo so the parcel carries the same bytes as the JCE encoding; flags
        // are not used.
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        dest.writeByteArray(os.toByteArray());
    }

    public static final Creator<SendMessageFormat> CREATOR = new Creator<SendMessageFormat>() {
        @Override
        public SendMessageFormat createFromParcel(Parcel source)
        {
            // Must consume the single byte array written by writeToParcel, and the new object
            // starts from zero defaults before readFrom fills it.
            byte[] bytes = source.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(bytes);
            SendMessageFormat obj = new SendMessageFormat();
            obj.readFrom(is);
            return obj;
        }

        @Override
        public SendMessageFormat[] newArray(int size)
        {
            return new SendMessageFormat[size];
        }
    };
}
