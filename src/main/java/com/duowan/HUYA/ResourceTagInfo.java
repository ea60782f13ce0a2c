/*
 * Holds a tag record of two ints and four strings under tags 0 to 5 and moves it through the JCE
 * binary encoding. A record can be sent as a stream or as one byte array inside an Android Parcel.
 * writeTo and readFrom visit the tags in the same ascending order. equals, hashCode and display
 * each cover the same six fields. No static state is shared, because the class has no nested
 * struct fields.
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

public class ResourceTagInfo extends JceStruct implements Cloneable, Parcelable
{
    /**
     * Both ints default to 0 and the four strings default to empty. A null string set later is
     * skipped by writeTo.
     */
    public int iTagId = 0;
    public String sTabName = "";
    public String sTabDesc = "";
    public String sSecondaryId = "";
    public String sTabIcon = "";
    public int iWeight = 0;

    public ResourceTagInfo()
    {
    }

    /**
     * Copies every argument straight into its field, in the same order as the tags.
     */
    public ResourceTagInfo(int iTagId, String sTabName, String sTabDesc, String sSecondaryId, String sTabIcon, int iWeight)
    {
        this.iTagId = iTagId;
        this.sTabName = sTabName;
        this.sTabDesc = sTabDesc;
        this.sSecondaryId = sSecondaryId;
        this.sTabIcon = sTabIcon;
        this.iWeight = iWeight;
    }

    public String className()
    {
        return "HUYA.ResourceTagInfo";
    }

    /**
     * Delegates to super.clone, and yields null instead of throwing if CloneNotSupportedException
     * is raised.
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
        _ds.display(iTagId, "iTagId");
        _ds.display(sTabName, "sTabName");
        _ds.display(sTabDesc, "sTabDesc");
        _ds.display(sSecondaryId, "sSecondaryId");
        _ds.display(sTabIcon, "sTabIcon");
        _ds.display(iWeight, "iWeight");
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
        ResourceTagInfo t = (ResourceTagInfo) o;
        // Objects are equal only if they share a runtime class and all six fields match through
        // JceUtil. Two records that differ only in iWeight are therefore unequal.
        return (JceUtil.equals(iTagId, t.iTagId))
                && (JceUtil.equals(sTabName, t.sTabName))
                && (JceUtil.equals(sTabDesc, t.sTabDesc))
                && (JceUtil.equals(sSecondaryId, t.sSecondaryId))
                && (JceUtil.equals(sTabIcon, t.sTabIcon))
                && (JceUtil.equals(iWeight, t.iWeight));
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.ResourceTagInfo";
    }

    public int hashCode()
    {
        // Six per-field hashes are folded by Arrays.hashCode starting from 1, as 31 times the
        // running value plus the next. For example, the first step gives 31 + h0.
        int[] hashes = new int[6];
        hashes[0] = JceUtil.hashCode(iTagId);
        hashes[1] = JceUtil.hashCode(sTabName);
        hashes[2] = JceUtil.hashCode(sTabDesc);
        hashes[3] = JceUtil.hashCode(sSecondaryId);
        hashes[4] = JceUtil.hashCode(sTabIcon);
        hashes[5] = JceUtil.hashCode(iWeight);
        return Arrays.hashCode(hashes);
    }


    /**
     * Reads tags 0 to 5 as optional. The two int reads receive the current field value as their
     * first argument.
     */
    public void readFrom(JceInputStream _is)
    {
        iTagId = _is.read(iTagId, 0, false);
        sTabName = _is.readString(1, false);
        sTabDesc = _is.readString(2, false);
        sSecondaryId = _is.readString(3, false);
        sTabIcon = _is.readString(4, false);
        iWeight = _is.read(iWeight, 5, false);
    }

    public void writeTo(JceOutputStream _os)
    {
        // iTagId and iWeight are always written. Each string tag is written only when that string
        // is non-null.
        _os.write(iTagId, 0);
        if (null != sTabName)
        {
            _os.write(sTabName, 1);
        }
        if (null != sTabDesc)
        {
            _os.write(sTabDesc, 2);
        }
        if (null != sSecondaryId)
        {
            _os.write(sSecondaryId, 3);
        }
        if (null != sTabIcon)
        {
            _os.write(sTabIcon, 4);
        }
        _os.write(iWeight, 5);
    }

    public int describeContents()
    {
        return 0;
    }

    /**
     * Stores the complete JCE encoding as a single byte array, so the Parcel layout follows
     * writeTo's tags. iFlags is ignored.
     */
    public void writeToParcel(Parcel parcel, int iFlags)
    {
        JceOutputStream bos = new JceOutputStream();
        writeTo(bos);
        byte[] byteArray = bos.toByteArray();
        parcel.writeByteArray(byteArray);
    }

    public static final Parcelable.Creator<ResourceTagInfo> CREATOR = new Parcelable.Creator<ResourceTagInfo>()
    {
        public ResourceTagInfo createFromParcel(Parcel parcel)
        {
            // Reads that single array back, wraps it in a stream and lets readFrom fill a new
            // default instance.
            byte[] byteArray = parcel.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(byteArray);
            ResourceTagInfo result = new ResourceTagInfo();
            result.readFrom(is);
            return result;
        }

        public ResourceTagInfo[] newArray(int size)
        {
            return new ResourceTagInfo[size];
        }
    };

}
