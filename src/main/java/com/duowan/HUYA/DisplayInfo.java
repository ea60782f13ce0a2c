/*
 * Holds eleven int values as a JCE struct that can also be passed between Android components as a
 * Parcelable. writeTo and readFrom map each field to a fixed tag from 1 to 11, display prints the
 * fields in that same order, and equals and hashCode cover every field. The parcel path is built
 * on the JCE path: writeToParcel encodes the struct with writeTo into one byte array, and CREATOR
 * decodes that array with readFrom into a new instance. Both sides must therefore agree on the tag
 * layout.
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
 * 展现信息
 */
public class DisplayInfo extends JceStruct implements Cloneable, Parcelable
{
    /** 跑道-最小显示数 */
    public int iMarqueeScopeMin = 0;

    /** 跑道-最大显示数 */
    public int iMarqueeScopeMax = 0;

    /**
     * This Num/Min/Max group uses tags 3 to 5. The two groups below use tags 6 to 8 and 9 to 11,
     * following declaration order.
     */
    public int iCurrentVideoNum = 0;

    public int iCurrentVideoMin = 0;

    public int iCurrentVideoMax = 0;

    public int iAllVideoNum = 0;

    public int iAllVideoMin = 0;

    public int iAllVideoMax = 0;

    public int iCurrentScreenNum = 0;

    public int iCurrentScreenMin = 0;

    public int iCurrentScreenMax = 0;

    public DisplayInfo()
    {
    }

    /**
     * Assigns all eleven fields in declaration order with no checks between them, so a Min larger
     * than its Max is stored as given.
     */
    public DisplayInfo(int iMarqueeScopeMin, int iMarqueeScopeMax, int iCurrentVideoNum, int iCurrentVideoMin, int iCurrentVideoMax, int iAllVideoNum, int iAllVideoMin, int iAllVideoMax, int iCurrentScreenNum, int iCurrentScreenMin, int iCurrentScreenMax)
    {
        this.iMarqueeScopeMin = iMarqueeScopeMin;
        this.iMarqueeScopeMax = iMarqueeScopeMax;
        this.iCurrentVideoNum = iCurrentVideoNum;
        this.iCurrentVideoMin = iCurrentVideoMin;
        this.iCurrentVideoMax = iCurrentVideoMax;
        this.iAllVideoNum = iAllVideoNum;
        this.iAllVideoMin = iAllVideoMin;
        this.iAllVideoMax = iAllVideoMax;
        this.iCurrentScreenNum = iCurrentScreenNum;
        this.iCurrentScreenMin = iCurrentScreenMin;
        this.iCurrentScreenMax = iCurrentScreenMax;
    }

    /**
     * Returns the struct name without the Java package prefix that fullClassName includes.
     */
    public String className()
    {
        return "HUYA.DisplayInfo";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.DisplayInfo";
    }

    /**
     * Every field is written unconditionally because ints cannot be null. Tags here start at 1,
     * not 0. Renumbering a tag breaks decoding of bytes produced with the old layout.
     */
    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.iMarqueeScopeMin, 1);
        _os.write(this.iMarqueeScopeMax, 2);
        _os.write(this.iCurrentVideoNum, 3);
        _os.write(this.iCurrentVideoMin, 4);
        _os.write(this.iCurrentVideoMax, 5);
        _os.write(this.iAllVideoNum, 6);
        _os.write(this.iAllVideoMin, 7);
        _os.write(this.iAllVideoMax, 8);
        _os.write(this.iCurrentScreenNum, 9);
        _os.write(this.iCurrentScreenMin, 10);
        _os.write(this.iCurrentScreenMax, 11);
    }

    /**
     * Each tag is read as optional, and the field's current value is passed as the fallback. A
     * fresh instance therefore keeps 0 for any tag missing from the input. The tags must match
     * writeTo exactly.
     */
    @Override
    public void readFrom(JceInputStream _is)
    {
        this.iMarqueeScopeMin = _is.read(this.iMarqueeScopeMin, 1, false);
        this.iMarqueeScopeMax = _is.read(this.iMarqueeScopeMax, 2, false);
        this.iCurrentVideoNum = _is.read(this.iCurrentVideoNum, 3, false);
        this.iCurrentVideoMin = _is.read(this.iCurrentVideoMin, 4, false);
        this.iCurrentVideoMax = _is.read(this.iCurrentVideoMax, 5, false);
        this.iAllVideoNum = _is.read(this.iAllVideoNum, 6, false);
        this.iAllVideoMin = _is.read(this.iAllVideoMin, 7, false);
        this.iAllVideoMax = _is.read(this.iAllVideoMax, 8, false);
        this.iCurrentScreenNum = _is.read(this.iCurrentScreenNum, 9, false);
        this.iCurrentScreenMin = _is.read(this.iCurrentScreenMin, 10, false);
        this.iCurrentScreenMax = _is.read(this.iCurrentScreenMax, 11, false);
    }

    /**
     * Appends each field with its name to the builder at the given indent level, in the same order
     * as the tags.
     */
    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iMarqueeScopeMin, "iMarqueeScopeMin");
        _ds.display(this.iMarqueeScopeMax, "iMarqueeScopeMax");
        _ds.display(this.iCurrentVideoNum, "iCurrentVideoNum");
        _ds.display(this.iCurrentVideoMin, "iCurrentVideoMin");
        _ds.display(this.iCurrentVideoMax, "iCurrentVideoMax");
        _ds.display(this.iAllVideoNum, "iAllVideoNum");
        _ds.display(this.iAllVideoMin, "iAllVideoMin");
        _ds.display(this.iAllVideoMax, "iAllVideoMax");
        _ds.display(this.iCurrentScreenNum, "iCurrentScreenNum");
        _ds.display(this.iCurrentScreenMin, "iCurrentScreenMin");
        _ds.display(this.iCurrentScreenMax, "iCurrentScreenMax");
    }

    /**
     * Checks identity first, then rejects null and any object whose class is not exactly
     * DisplayInfo. The field comparisons stop at the first mismatch because of the short-circuit
     * &&.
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
        DisplayInfo other = (DisplayInfo) obj;
        boolean ret = true;
        ret = ret && JceUtil.equals(this.iMarqueeScopeMin, other.iMarqueeScopeMin);
        ret = ret && JceUtil.equals(this.iMarqueeScopeMax, other.iMarqueeScopeMax);
        ret = ret && JceUtil.equals(this.iCurrentVideoNum, other.iCurrentVideoNum);
        ret = ret && JceUtil.equals(this.iCurrentVideoMin, other.iCurrentVideoMin);
        ret = ret && JceUtil.equals(this.iCurrentVideoMax, other.iCurrentVideoMax);
        ret = ret && JceUtil.equals(this.iAllVideoNum, other.iAllVideoNum);
        ret = ret && JceUtil.equals(this.iAllVideoMin, other.iAllVideoMin);
        ret = ret && JceUtil.equals(this.iAllVideoMax, other.iAllVideoMax);
        ret = ret && JceUtil.equals(this.iCurrentScreenNum, other.iCurrentScreenNum);
        ret = ret && JceUtil.equals(this.iCurrentScreenMin, other.iCurrentScreenMin);
        ret = ret && JceUtil.equals(this.iCurrentScreenMax, other.iCurrentScreenMax);
        return ret;
    }

    /**
     * Combines the hashes of the same eleven fields that equals compares using Arrays.hashCode, so
     * equal structs hash equally. A field added to one of these methods must also be added to the
     * other.
     */
    @Override
    public int hashCode()
    {
        int[] results = new int[] {
            JceUtil.hashCode(this.iMarqueeScopeMin),
            JceUtil.hashCode(this.iMarqueeScopeMax),
            JceUtil.hashCode(this.iCurrentVideoNum),
            JceUtil.hashCode(this.iCurrentVideoMin),
            JceUtil.hashCode(this.iCurrentVideoMax),
            JceUtil.hashCode(this.iAllVideoNum),
            JceUtil.hashCode(this.iAllVideoMin),
            JceUtil.hashCode(this.iAllVideoMax),
            JceUtil.hashCode(this.iCurrentScreenNum),
            JceUtil.hashCode(this.iCurrentScreenMin),
            JceUtil.hashCode(this.iCurrentScreenMax),
        };
        return Arrays.hashCode(results);
    }

    /**
     * Makes a shallow copy through Object.clone, which is a full copy here because every field is
     * an int. The class implements Cloneable, so the catch is not expected to run; if it did, null
     * would be returned.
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

    /**
     * Returns 0 because the parcel carries only a byte array and no file descriptors.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * flags is ignored. The whole struct goes into the parcel as one length-prefixed byte array
     * produced by writeTo.
     */
    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        out.writeByteArray(jos.toByteArray());
    }

    public static final Creator<DisplayInfo> CREATOR = new Creator<DisplayInfo>()
    {

        // Reverses writeToParcel. It takes the byte array, hands it to the input stream through
        // warp, and fills a fresh instance with readFrom. Fields missing from the bytes keep their
        // 0 defaults.
        @Override
        public DisplayInfo createFromParcel(Parcel source)
        {
            byte[] bytes = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bytes);
            DisplayInfo jceStruct = new DisplayInfo();
            jceStruct.readFrom(jis);
            return jceStruct;
        }

        // Allocates an array of nulls of the requested size, as the Parcelable framework requires.
        @Override
        public DisplayInfo[] newArray(int size)
        {
            return new DisplayInfo[size];
        }
    };
}
