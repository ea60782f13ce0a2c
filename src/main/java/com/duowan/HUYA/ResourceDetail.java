/*
 * Holds one resource entry of seven tagged fields and converts it to and from the JCE binary form.
 * The same encoding carries it through Android Parcels. writeTo and readFrom walk tags 0 to 6 in
 * the same order. The Parcel path wraps those two calls around one byte array. Two static
 * prototype objects, shared by every instance, are built on the first readFrom and handed to the
 * stream for the two position fields.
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

/**
 * struct ResourceDetail
 * {
 * 	0	: optional int				iType			= 0;
 * 	1	: optional	string			sName;
 * 	2	: optional	string			sContent;
 * 	3	: optional	VelnoFenPosInfo	tPos;
 *	4	: optional	VelnoFenPosInfo	tCropPos;
 *	5	: optional	bool			bIsCrop	= 0;
 *	6	: optional	int				iZOrder = 100000;
 * };
 */
public class ResourceDetail extends JceStruct implements Cloneable, Parcelable
{
    /**
     * Defaults follow the struct declaration above, for example iZOrder starts at 100000. The two
     * position structs start as null, so writeTo leaves tags 3 and 4 out until they are set.
     */
    public int iType = 0;
    public String sName = "";
    public String sContent = "";
    public VelnoFenPosInfo tPos = null;
    public VelnoFenPosInfo tCropPos = null;
    public boolean bIsCrop = false;
    public int iZOrder = 100000;

    public ResourceDetail()
    {
    }

    /**
     * Stores each argument as given, so the VelnoFenPosInfo objects stay shared with the caller,
     * and a null string stays null.
     */
    public ResourceDetail(int iType, String sName, String sContent, VelnoFenPosInfo tPos, VelnoFenPosInfo tCropPos, boolean bIsCrop, int iZOrder)
    {
        this.iType = iType;
        this.sName = sName;
        this.sContent = sContent;
        this.tPos = tPos;
        this.tCropPos = tCropPos;
        this.bIsCrop = bIsCrop;
        this.iZOrder = iZOrder;
    }

    public String className()
    {
        return "HUYA.ResourceDetail";
    }

    /**
     * Delegates to super.clone and returns null if that call throws CloneNotSupportedException.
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
        _ds.display(iType, "iType");
        _ds.display(sName, "sName");
        _ds.display(sContent, "sContent");
        _ds.display(tPos, "tPos");
        _ds.display(tCropPos, "tCropPos");
        _ds.display(bIsCrop, "bIsCrop");
        _ds.display(iZOrder, "iZOrder");
    }

    /**
     * Two objects are equal only when their runtime classes match exactly and all seven fields
     * compare equal through JceUtil. These are the same fields that hashCode mixes.
     */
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
        ResourceDetail t = (ResourceDetail) o;
        return (JceUtil.equals(iType, t.iType))
                && (JceUtil.equals(sName, t.sName))
                && (JceUtil.equals(sContent, t.sContent))
                && (JceUtil.equals(tPos, t.tPos))
                && (JceUtil.equals(tCropPos, t.tCropPos))
                && (JceUtil.equals(bIsCrop, t.bIsCrop))
                && (JceUtil.equals(iZOrder, t.iZOrder));
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.ResourceDetail";
    }

    public int hashCode()
    {
        // The per-field hashes go into the array in tag order, and Arrays.hashCode folds them as
        // 31 times the running value plus the next, starting from 1. Moving a value to a different
        // slot therefore changes the result.
        int[] hashes = new int[7];
        hashes[0] = JceUtil.hashCode(iType);
        hashes[1] = JceUtil.hashCode(sName);
        hashes[2] = JceUtil.hashCode(sContent);
        hashes[3] = JceUtil.hashCode(tPos);
        hashes[4] = JceUtil.hashCode(tCropPos);
        hashes[5] = JceUtil.hashCode(bIsCrop);
        hashes[6] = JceUtil.hashCode(iZOrder);
        return Arrays.hashCode(hashes);
    }


    public void readFrom(JceInputStream _is)
    {
        // Every tag is read as optional. The primitive reads pass the current field value in as
        // their first argument.
        iType = _is.read(iType, 0, false);
        sName = _is.readString(1, false);
        sContent = _is.readString(2, false);
        // The prototype is created once and reused by every later call. The object that read
        // returns is cast and stored in tPos.
        if (null == ResourceDetail.cache_tPos)
        {
            ResourceDetail.cache_tPos = new VelnoFenPosInfo();
        }
        tPos = (VelnoFenPosInfo) _is.read(ResourceDetail.cache_tPos, 3, false);
        if (null == ResourceDetail.cache_tCropPos)
        {
            ResourceDetail.cache_tCropPos = new VelnoFenPosInfo();
        }
        tCropPos = (VelnoFenPosInfo) _is.read(ResourceDetail.cache_tCropPos, 4, false);
        bIsCrop = _is.read(bIsCrop, 5, false);
        iZOrder = _is.read(iZOrder, 6, false);
    }

    public void writeTo(JceOutputStream _os)
    {
        // iType, bIsCrop and iZOrder are always written. A null string or struct is simply absent
        // from the encoded bytes.
        _os.write(iType, 0);
        if (null != sName)
        {
            _os.write(sName, 1);
        }
        if (null != sContent)
        {
            _os.write(sContent, 2);
        }
        if (null != tPos)
        {
            _os.write(tPos, 3);
        }
        if (null != tCropPos)
        {
            _os.write(tCropPos, 4);
        }
        _os.write(bIsCrop, 5);
        _os.write(iZOrder, 6);
    }

    public int describeContents()
    {
        return 0;
    }

    /**
     * Encodes the whole struct into one JCE byte array. iFlags is not consulted.
     */
    public void writeToParcel(Parcel parcel, int iFlags)
    {
        JceOutputStream bos = new JceOutputStream();
        writeTo(bos);
        byte[] byteArray = bos.toByteArray();
        parcel.writeByteArray(byteArray);
    }

    public static final Parcelable.Creator<ResourceDetail> CREATOR = new Parcelable.Creator<ResourceDetail>()
    {
        public ResourceDetail createFromParcel(Parcel parcel)
        {
            // Reverses writeToParcel by reading back the single byte array, wrapping it in a
            // stream and filling a default-constructed instance through readFrom.
            byte[] byteArray = parcel.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(byteArray);
            ResourceDetail result = new ResourceDetail();
            result.readFrom(is);
            return result;
        }

        public ResourceDetail[] newArray(int size)
        {
            return new ResourceDetail[size];
        }
    };

    /**
     * These are static, so all instances share them, and both stay null until the first readFrom.
     */
    static VelnoFenPosInfo cache_tPos;
    static VelnoFenPosInfo cache_tCropPos;
}
