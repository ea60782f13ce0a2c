/*
 * Models one node of a dynamic tree, with eight fields under JCE tags 0 to 7. Besides a type code,
 * a node can hold a string-keyed map of further DynamicValues, a list of them, a string, a long, a
 * double, and lists of SimpleStreamInfo and MomentInfo. Map values and list elements are
 * themselves DynamicValue, so decoding recurses through readFrom for every nested node. Four
 * static sample collections, created lazily and shared by all instances, give the reader the
 * element types of the map and lists. The parcel methods wrap this encoding as one byte array.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/*
 * 动态数据
 */
public class DynamicValue extends JceStruct implements Cloneable, Parcelable
{

    /** 对应值类型 */
    public int iType = 0;

    /** 键值对 */
    public Map<String, DynamicValue> mpObject = null;

    /** 数组 */
    public ArrayList<DynamicValue> vArray = null;

    /** 字符串 */
    public String sString = "";

    /** 整型 */
    public long lIntegar = 0;

    /** 浮点型 */
    public double dDouble = 0.0;

    /**
     * List at tag 6. It is null by default, and while it stays null writeTo leaves the tag out.
     */
    public ArrayList<SimpleStreamInfo> vStreamInfo = null;

    public ArrayList<MomentInfo> vMomentInfo = null;

    public DynamicValue()
    {
    }

    /**
     * Stores every argument as given, including the map and list references, so the caller and
     * this object share those collections.
     */
    public DynamicValue(int iType, Map<String, DynamicValue> mpObject, ArrayList<DynamicValue> vArray, String sString, long lIntegar, double dDouble, ArrayList<SimpleStreamInfo> vStreamInfo, ArrayList<MomentInfo> vMomentInfo)
    {
        this.iType = iType;
        this.mpObject = mpObject;
        this.vArray = vArray;
        this.sString = sString;
        this.lIntegar = lIntegar;
        this.dDouble = dDouble;
        this.vStreamInfo = vStreamInfo;
        this.vMomentInfo = vMomentInfo;
    }

    public String className()
    {
        return "HUYA.DynamicValue";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.DynamicValue";
    }

    /**
     * Tags 0, 4 and 5 are always written, while the map, the lists and the string are skipped when
     * null. For example, an instance built with the default constructor writes only tags 0, 3, 4
     * and 5, because sString starts as a non-null empty string.
     */
    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.iType, 0);
        if (null != this.mpObject)
        {
            _os.write(this.mpObject, 1);
        }
        if (null != this.vArray)
        {
            _os.write(this.vArray, 2);
        }
        if (null != this.sString)
        {
            _os.write(this.sString, 3);
        }
        _os.write(this.lIntegar, 4);
        _os.write(this.dDouble, 5);
        if (null != this.vStreamInfo)
        {
            _os.write(this.vStreamInfo, 6);
        }
        if (null != this.vMomentInfo)
        {
            _os.write(this.vMomentInfo, 7);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        this.iType = _is.read(this.iType, 0, false);
        // The sample map gets one entry so the reader has a String key and a DynamicValue value to
        // take types from.
        if (null == cache_mpObject)
        {
            cache_mpObject = new HashMap<String, DynamicValue>();
            DynamicValue mapValue = new DynamicValue();
            cache_mpObject.put("", mapValue);
        }
        // The cast is unchecked. The map's element types come from the sample passed in, not from
        // the cast.
        this.mpObject = (Map<String, DynamicValue>) _is.read(cache_mpObject, 1, false);
        if (null == cache_vArray)
        {
            // A single sample element serves the same role for the list. Because that element is a
            // DynamicValue, nested elements decode through this same readFrom and reuse the caches
            // already built.
            cache_vArray = new ArrayList<DynamicValue>();
            DynamicValue arrayValue = new DynamicValue();
            cache_vArray.add(arrayValue);
        }
        this.vArray = (ArrayList<DynamicValue>) _is.read(cache_vArray, 2, false);
        // No fallback is passed for the string, so sString is always reassigned from readString's
        // result.
        this.sString = _is.readString(3, false);
        this.lIntegar = _is.read(this.lIntegar, 4, false);
        this.dDouble = _is.read(this.dDouble, 5, false);
        if (null == cache_vStreamInfo)
        {
            // Sample element for the tag 6 list, created only on the first decode.
            cache_vStreamInfo = new ArrayList<SimpleStreamInfo>();
            SimpleStreamInfo streamInfo = new SimpleStreamInfo();
            cache_vStreamInfo.add(streamInfo);
        }
        this.vStreamInfo = (ArrayList<SimpleStreamInfo>) _is.read(cache_vStreamInfo, 6, false);
        if (null == cache_vMomentInfo)
        {
            // Sample element for the tag 7 list, created only on the first decode.
            cache_vMomentInfo = new ArrayList<MomentInfo>();
            MomentInfo momentInfo = new MomentInfo();
            cache_vMomentInfo.add(momentInfo);
        }
        this.vMomentInfo = (ArrayList<MomentInfo>) _is.read(cache_vMomentInfo, 7, false);
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iType, "iType");
        _ds.display(this.mpObject, "mpObject");
        _ds.display(this.vArray, "vArray");
        _ds.display(this.sString, "sString");
        _ds.display(this.lIntegar, "lIntegar");
        _ds.display(this.dDouble, "dDouble");
        _ds.display(this.vStreamInfo, "vStreamInfo");
        _ds.display(this.vMomentInfo, "vMomentInfo");
    }

    /**
     * Requires exactly the same class, then compares all eight fields in tag order with
     * JceUtil.equals, stopping at the first mismatch.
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
        DynamicValue other = (DynamicValue) obj;
        boolean ret = true;
        ret = ret && JceUtil.equals(this.iType, other.iType);
        ret = ret && JceUtil.equals(this.mpObject, other.mpObject);
        ret = ret && JceUtil.equals(this.vArray, other.vArray);
        ret = ret && JceUtil.equals(this.sString, other.sString);
        ret = ret && JceUtil.equals(this.lIntegar, other.lIntegar);
        ret = ret && JceUtil.equals(this.dDouble, other.dDouble);
        ret = ret && JceUtil.equals(this.vStreamInfo, other.vStreamInfo);
        ret = ret && JceUtil.equals(this.vMomentInfo, other.vMomentInfo);
        return ret;
    }

    /**
     * Hashes the same eight fields that equals compares, in the same order, so equal values
     * produce equal hash codes.
     */
    @Override
    public int hashCode()
    {
        int[] results = new int[] {
            JceUtil.hashCode(this.iType),
            JceUtil.hashCode(this.mpObject),
            JceUtil.hashCode(this.vArray),
            JceUtil.hashCode(this.sString),
            JceUtil.hashCode(this.lIntegar),
            JceUtil.hashCode(this.dDouble),
            JceUtil.hashCode(this.vStreamInfo),
            JceUtil.hashCode(this.vMomentInfo),
        };
        return Arrays.hashCode(results);
    }

    /**
     * Shallow copy: the map and the lists are shared between the clone and the original, so a
     * change to their contents shows in both.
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
        // Encodes the whole tree with writeTo and stores the result as a single byte array. flags
        // is not used.
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        out.writeByteArray(jos.toByteArray());
    }

    public static final Parcelable.Creator<DynamicValue> CREATOR = new Parcelable.Creator<DynamicValue>()
    {

        @Override
        public DynamicValue createFromParcel(Parcel source)
        {
            byte[] bytes = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bytes);
            DynamicValue jceStruct = new DynamicValue();
            jceStruct.readFrom(jis);
            return jceStruct;
        }

        @Override
        public DynamicValue[] newArray(int size)
        {
            return new DynamicValue[size];
        }
    };

    /**
     * The first readFrom creates this map, and every instance reuses it afterwards. In the shown
     * code it is used only as a sample for the reader.
     */
    static Map<String, DynamicValue> cache_mpObject;

    /**
     * Sample list for tag 2, created once and shared by all instances in the same way.
     */
    static ArrayList<DynamicValue> cache_vArray;

    /**
     * Sample list for tag 6, created once and shared by all instances.
     */
    static ArrayList<SimpleStreamInfo> cache_vStreamInfo;

    /**
     * Sample list for tag 7, created once and shared by all instances.
     */
    static ArrayList<MomentInfo> cache_vMomentInfo;
}
