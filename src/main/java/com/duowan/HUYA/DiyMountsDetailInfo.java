/*
 * Carries seven fields as a JCE struct with tags 0 to 6 that can also be passed in an Android
 * Parcel: a long id, three ints and three strings. writeTo skips any string that is null, and
 * readFrom treats every tag as optional. The parcel methods are built on these two by storing the
 * encoded bytes as a single byte array. equals and hashCode both cover all seven fields in tag
 * order.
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

public class DiyMountsDetailInfo extends JceStruct implements Cloneable, Parcelable
{
    /**
     * Occupies tag 0 and is encoded through the long overload of write, not the int one.
     */
    public long lMountsId = 0;

    /** 坐骑等级 */
    public int iMountsLevel = 0;

    /** 坐骑名称 */
    public String sMountsName = "";

    /** 坐骑等级名称 */
    public String sMountsLevelName = "";

    public int iModuleType = 0;

    public String sModuleName = "";

    public int iCount = 0;

    public DiyMountsDetailInfo()
    {
    }

    /**
     * Stores the arguments as given. Any string parameter may be null, in which case writeTo
     * leaves that string's tag out.
     */
    public DiyMountsDetailInfo(long lMountsId, int iMountsLevel, String sMountsName, String sMountsLevelName, int iModuleType, String sModuleName, int iCount)
    {
        this.lMountsId = lMountsId;
        this.iMountsLevel = iMountsLevel;
        this.sMountsName = sMountsName;
        this.sMountsLevelName = sMountsLevelName;
        this.iModuleType = iModuleType;
        this.sModuleName = sModuleName;
        this.iCount = iCount;
    }

    public String className()
    {
        return "HUYA.DiyMountsDetailInfo";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.DiyMountsDetailInfo";
    }

    /**
     * The numeric fields are always written. Each string is written only when it is non-null, so a
     * null name yields no tag 2, 3 or 5 in the output instead of an empty string.
     */
    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.lMountsId, 0);
        _os.write(this.iMountsLevel, 1);
        if (null != this.sMountsName)
        {
            _os.write(this.sMountsName, 2);
        }
        if (null != this.sMountsLevelName)
        {
            _os.write(this.sMountsLevelName, 3);
        }
        _os.write(this.iModuleType, 4);
        if (null != this.sModuleName)
        {
            _os.write(this.sModuleName, 5);
        }
        _os.write(this.iCount, 6);
    }

    /**
     * Numeric fields pass their current value as the fallback for an absent tag. String fields get
     * no fallback and are always reassigned from readString, whatever it returns for a missing
     * tag.
     */
    @Override
    public void readFrom(JceInputStream _is)
    {
        this.lMountsId = _is.read(this.lMountsId, 0, false);
        this.iMountsLevel = _is.read(this.iMountsLevel, 1, false);
        this.sMountsName = _is.readString(2, false);
        this.sMountsLevelName = _is.readString(3, false);
        this.iModuleType = _is.read(this.iModuleType, 4, false);
        this.sModuleName = _is.readString(5, false);
        this.iCount = _is.read(this.iCount, 6, false);
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lMountsId, "lMountsId");
        _ds.display(this.iMountsLevel, "iMountsLevel");
        _ds.display(this.sMountsName, "sMountsName");
        _ds.display(this.sMountsLevelName, "sMountsLevelName");
        _ds.display(this.iModuleType, "iModuleType");
        _ds.display(this.sModuleName, "sModuleName");
        _ds.display(this.iCount, "iCount");
    }

    /**
     * Requires exactly the same class, then compares all seven fields in tag order with
     * JceUtil.equals, stopping at the first difference.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (null == obj)
            return false;
        if (getClass() != obj.getClass())
            return false;
        DiyMountsDetailInfo other = (DiyMountsDetailInfo) obj;
        boolean ret = true;
        ret = ret && JceUtil.equals(this.lMountsId, other.lMountsId);
        ret = ret && JceUtil.equals(this.iMountsLevel, other.iMountsLevel);
        ret = ret && JceUtil.equals(this.sMountsName, other.sMountsName);
        ret = ret && JceUtil.equals(this.sMountsLevelName, other.sMountsLevelName);
        ret = ret && JceUtil.equals(this.iModuleType, other.iModuleType);
        ret = ret && JceUtil.equals(this.sModuleName, other.sModuleName);
        ret = ret && JceUtil.equals(this.iCount, other.iCount);
        return ret;
    }

    /**
     * Hashes the same seven fields that equals compares and combines them in tag order with
     * Arrays.hashCode. This keeps equal objects producing equal hash codes.
     */
    @Override
    public int hashCode()
    {
        int[] results = new int[] {
            JceUtil.hashCode(this.lMountsId),
            JceUtil.hashCode(this.iMountsLevel),
            JceUtil.hashCode(this.sMountsName),
            JceUtil.hashCode(this.sMountsLevelName),
            JceUtil.hashCode(this.iModuleType),
            JceUtil.hashCode(this.sModuleName),
            JceUtil.hashCode(this.iCount),
        };
        return Arrays.hashCode(results);
    }

    /**
     * Shallow copy: the String references are shared with the original. Strings cannot change, so
     * the copy still behaves independently. Returns null only if super.clone threw.
     */
    public Object clone()
    {
        Object o = null;
        try 
        {
            o = (Object) super.clone();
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

    /**
     * Parcels the JCE encoding rather than the fields one by one, so the parcel contents follow
     * the tag layout of writeTo.
     */
    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        out.writeByteArray(jos.toByteArray());
    }

    public static final Creator<DiyMountsDetailInfo> CREATOR = new Creator<DiyMountsDetailInfo>()
    {

        // Builds a new instance and fills it with readFrom from the parcel's byte array. The array
        // is expected to have been written by writeToParcel.
        @Override
        public DiyMountsDetailInfo createFromParcel(Parcel source)
        {
            byte[] bytes = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bytes);
            DiyMountsDetailInfo jceStruct = new DiyMountsDetailInfo();
            jceStruct.readFrom(jis);
            return jceStruct;
        }

        // Returns an array of nulls of the given size for the Parcelable framework.
        @Override
        public DiyMountsDetailInfo[] newArray(int size)
        {
            return new DiyMountsDetailInfo[size];
        }
    };
}
