/*
 * Pairs a template URL string, an int id and a string id with a nested DynamicValue, encoded as a
 * JCE struct with tags 0 to 3 and passable in an Android Parcel. On read, the nested value is
 * decoded with the help of a static DynamicValue instance that is created once and shared by every
 * DynamicItem. Parcel support stores the bytes from writeTo as one byte array and rebuilds the
 * object through readFrom.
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

/*
 * 动态数据
 */
public class DynamicItem extends JceStruct implements Cloneable, Parcelable
{

    public String sTemplateUrl = "";

    /**
     * Nested struct at tag 1. It is null by default, and writeTo leaves tag 1 out while it stays
     * null.
     */
    public DynamicValue tData = null;

    public int iId = 0;

    public String sId = "";

    public DynamicItem()
    {
    }

    /**
     * Keeps the given tData reference itself, so the caller and this item share the same nested
     * object.
     */
    public DynamicItem(String sTemplateUrl, DynamicValue tData, int iId, String sId)
    {
        this.sTemplateUrl = sTemplateUrl;
        this.tData = tData;
        this.iId = iId;
        this.sId = sId;
    }

    public String className()
    {
        return "HUYA.DynamicItem";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.DynamicItem";
    }

    /**
     * Only iId is written unconditionally. Each reference field is skipped when null, so tags 0, 1
     * and 3 may be missing from the output.
     */
    @Override
    public void writeTo(JceOutputStream _os)
    {
        if (null != this.sTemplateUrl)
        {
            _os.write(this.sTemplateUrl, 0);
        }
        if (null != this.tData)
        {
            _os.write(this.tData, 1);
        }
        _os.write(this.iId, 2);
        if (null != this.sId)
        {
            _os.write(this.sId, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        this.sTemplateUrl = _is.readString(0, false);
        // The static instance is built on the first decode and reused afterwards. It tells the
        // reader which struct type tag 1 holds, and tData takes whatever object read returns.
        if (null == cache_tData)
        {
            cache_tData = new DynamicValue();
        }
        this.tData = (DynamicValue) _is.read(cache_tData, 1, false);
        this.iId = _is.read(this.iId, 2, false);
        this.sId = _is.readString(3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sTemplateUrl, "sTemplateUrl");
        _ds.display(this.tData, "tData");
        _ds.display(this.iId, "iId");
        _ds.display(this.sId, "sId");
    }

    /**
     * Requires exactly the same class, then compares the four fields in tag order, including the
     * nested tData, stopping at the first mismatch.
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
        DynamicItem other = (DynamicItem) obj;
        boolean ret = true;
        ret = ret && JceUtil.equals(this.sTemplateUrl, other.sTemplateUrl);
        ret = ret && JceUtil.equals(this.tData, other.tData);
        ret = ret && JceUtil.equals(this.iId, other.iId);
        ret = ret && JceUtil.equals(this.sId, other.sId);
        return ret;
    }

    /**
     * Hashes the same four fields that equals compares, so the two methods stay consistent.
     */
    @Override
    public int hashCode()
    {
        int[] results = new int[] {
            JceUtil.hashCode(this.sTemplateUrl),
            JceUtil.hashCode(this.tData),
            JceUtil.hashCode(this.iId),
            JceUtil.hashCode(this.sId),
        };
        return Arrays.hashCode(results);
    }

    /**
     * Shallow copy: the clone and the original share one tData object, so a change made to the
     * nested value through either is seen by both.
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

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // Encodes with writeTo and stores the result as a single byte array. flags is not used.
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        out.writeByteArray(jos.toByteArray());
    }

    public static final Parcelable.Creator<DynamicItem> CREATOR = new Parcelable.Creator<DynamicItem>()
    {

        // Decodes the byte array written by writeToParcel into a fresh instance through readFrom.
        @Override
        public DynamicItem createFromParcel(Parcel source)
        {
            byte[] bytes = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bytes);
            DynamicItem jceStruct = new DynamicItem();
            jceStruct.readFrom(jis);
            return jceStruct;
        }

        @Override
        public DynamicItem[] newArray(int size)
        {
            return new DynamicItem[size];
        }
    };

    /**
     * Package-private prototype for decoding tag 1. Any instance's first readFrom call creates it,
     * and it is then shared by all.
     */
    static DynamicValue cache_tData;
}
