/*
 * Wraps one string, hygEngineType, as a JCE struct under tag 0. It also travels through Android
 * parcels as its encoded bytes. writeTo omits the tag when the string is null, and readFrom reads
 * it back as optional. equals, hashCode and display each look only at that one field, so any new
 * field has to be added to all of them and to both encode and decode under a new tag.
 */
package com.duowan.MidExtQuery;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class EndpointGameInfo extends JceStruct implements Cloneable, Parcelable
{
    // 玩法类型
    public String hygEngineType = "";

    public String className()
    {
        return "MidExtQuery.EndpointGameInfo";
    }

    /**
     * Returns a shallow copy that shares the same string reference. It returns null only if
     * super.clone throws.
     */
    @Override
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

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void display(StringBuilder sb, int level)
    {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(hygEngineType, "hygEngineType");
    }

    /**
     * Two instances are equal exactly when their hygEngineType values compare equal through
     * JceUtil.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EndpointGameInfo that = (EndpointGameInfo) o;

        return JceUtil.equals(this.hygEngineType, that.hygEngineType) &&
                true;
    }

    public String fullClassName()
    {
        return "com.duowan.MidExtQuery.EndpointGameInfo";
    }

    /**
     * Arrays.hashCode over a single element h gives 31 + h, so the result differs from
     * JceUtil.hashCode(hygEngineType) on its own. It still matches whenever equals does.
     */
    @Override
    public int hashCode()
    {
        final int[] _hash = new int[] {JceUtil.hashCode(hygEngineType),
        };

        return Arrays.hashCode(_hash);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Tag 0 is read as optional, to match writeTo, which leaves it out when the string is
        // null.
        hygEngineType = _is.readString(0, false);
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        if (null != hygEngineType)
        {
            _os.write(hygEngineType, 0);
        }
    }

    /**
     * The flags are unused. The struct is encoded through writeTo and written as a single byte
     * array.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jos = new JceOutputStream();
        this.writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }

    public EndpointGameInfo()
    {
    }

    /**
     * Keeps the given string as is. Null is accepted, and writeTo then omits tag 0.
     */
    public EndpointGameInfo(String hygEngineType)
    {
        this.hygEngineType = hygEngineType;
    }

    public static final Creator<EndpointGameInfo> CREATOR = new Creator<EndpointGameInfo>() {
        @Override
        public EndpointGameInfo createFromParcel(Parcel source)
        {
            // Reverses writeToParcel by reading the byte array, wrapping it and decoding it into a
            // fresh instance.
            byte[] bin = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bin);
            EndpointGameInfo o = new EndpointGameInfo();
            o.readFrom(jis);
            return o;
        }

        @Override
        public EndpointGameInfo[] newArray(int size)
        {
            return new EndpointGameInfo[size];
        }
    };
}
