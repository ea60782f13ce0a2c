/*
 * Holds the extra delivery attributes of a pushed message and moves them between a JCE byte
 * stream, an Android Parcel and debug text. writeTo and readFrom use the same tag numbers, 0 to 8,
 * so the field order in both must stay in step. Parcel support goes through the JCE encoding:
 * writeToParcel stores the encoded bytes and CREATOR decodes them into a fresh default instance.
 * readFrom shares five static sample lists across all instances; these only tell the decoder what
 * element type each list holds.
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

/**
 * 推送扩展字段
 */
public class MsgDeliverExtAttr extends JceStruct implements Cloneable, Parcelable
{
    public String sGroupId = "";
    public ArrayList<Long> vExUid = null;
    public ArrayList<String> vPushPlatform = null;
    public ArrayList<String> vExPlatform = null;
    public ArrayList<String> vPushExp = null;
    public ArrayList<String> vExExp = null;
    public int iPushOverInTime = 0;
    public int iOrderKey = 0;
    /**
     * 是否只有在不在group（房间）里才会被推送
     */
    public int iPushNotInGroup = 0;

    /**
     * Passes each field's own initial value back through its setter, so a new object has sGroupId
     * "", all five lists null and the three ints 0.
     */
    public MsgDeliverExtAttr()
    {
        setSGroupId(this.sGroupId);
        setVExUid(this.vExUid);
        setVPushPlatform(this.vPushPlatform);
        setVExPlatform(this.vExPlatform);
        setVPushExp(this.vPushExp);
        setVExExp(this.vExExp);
        setIPushOverInTime(this.iPushOverInTime);
        setIOrderKey(this.iOrderKey);
        setIPushNotInGroup(this.iPushNotInGroup);
    }

    /**
     * The setters assign directly, so the lists passed in are stored by reference and later
     * changes made by the caller show up in this object.
     */
    public MsgDeliverExtAttr(String sGroupId, ArrayList<Long> vExUid, ArrayList<String> vPushPlatform, ArrayList<String> vExPlatform, ArrayList<String> vPushExp, ArrayList<String> vExExp, int iPushOverInTime, int iOrderKey, int iPushNotInGroup)
    {
        setSGroupId(sGroupId);
        setVExUid(vExUid);
        setVPushPlatform(vPushPlatform);
        setVExPlatform(vExPlatform);
        setVPushExp(vPushExp);
        setVExExp(vExExp);
        setIPushOverInTime(iPushOverInTime);
        setIOrderKey(iOrderKey);
        setIPushNotInGroup(iPushNotInGroup);
    }

    public int getIOrderKey()
    {
        return iOrderKey;
    }

    public int getIPushNotInGroup()
    {
        return iPushNotInGroup;
    }

    public int getIPushOverInTime()
    {
        return iPushOverInTime;
    }

    public String getSGroupId()
    {
        return sGroupId;
    }

    public ArrayList<String> getVExExp()
    {
        return vExExp;
    }

    public ArrayList<String> getVExPlatform()
    {
        return vExPlatform;
    }

    public ArrayList<Long> getVExUid()
    {
        return vExUid;
    }

    public ArrayList<String> getVPushExp()
    {
        return vPushExp;
    }

    public ArrayList<String> getVPushPlatform()
    {
        return vPushPlatform;
    }

    public void setIOrderKey(int iOrderKey)
    {
        this.iOrderKey = iOrderKey;
    }

    public void setIPushNotInGroup(int iPushNotInGroup)
    {
        this.iPushNotInGroup = iPushNotInGroup;
    }

    public void setIPushOverInTime(int iPushOverInTime)
    {
        this.iPushOverInTime = iPushOverInTime;
    }

    public void setSGroupId(String sGroupId)
    {
        this.sGroupId = sGroupId;
    }

    public void setVExExp(ArrayList<String> vExExp)
    {
        this.vExExp = vExExp;
    }

    public void setVExPlatform(ArrayList<String> vExPlatform)
    {
        this.vExPlatform = vExPlatform;
    }

    public void setVExUid(ArrayList<Long> vExUid)
    {
        this.vExUid = vExUid;
    }

    public void setVPushExp(ArrayList<String> vPushExp)
    {
        this.vPushExp = vPushExp;
    }

    public void setVPushPlatform(ArrayList<String> vPushPlatform)
    {
        this.vPushPlatform = vPushPlatform;
    }

    public String className()
    {
        return "HUYA.MsgDeliverExtAttr";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.MsgDeliverExtAttr";
    }

    /**
     * Tags here must match readFrom. A null string or list is left out entirely, so a reader finds
     * no entry for that tag.
     */
    public void writeTo(JceOutputStream _os)
    {
        if (null != this.sGroupId) {
            _os.write(this.sGroupId, 0);
        }
        if (null != this.vExUid) {
            _os.write(vExUid, 1);
        }
        if (null != this.vPushPlatform) {
            _os.write(vPushPlatform, 2);
        }
        if (null != this.vExPlatform) {
            _os.write(vExPlatform, 3);
        }
        if (null != this.vPushExp) {
            _os.write(vPushExp, 4);
        }
        if (null != this.vExExp) {
            _os.write(vExExp, 5);
        }
        // Primitive fields have no null state and are always written, including when they are 0.
        _os.write(iPushOverInTime, 6);
        _os.write(iOrderKey, 7);
        _os.write(iPushNotInGroup, 8);
    }

    /**
     * Prints the fields in tag order, each labelled with its field name, at the indent given by
     * _level.
     */
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sGroupId, "sGroupId");
        _ds.display(this.vExUid, "vExUid");
        _ds.display(this.vPushPlatform, "vPushPlatform");
        _ds.display(this.vExPlatform, "vExPlatform");
        _ds.display(this.vPushExp, "vPushExp");
        _ds.display(this.vExExp, "vExExp");
        _ds.display(this.iPushOverInTime, "iPushOverInTime");
        _ds.display(this.iOrderKey, "iOrderKey");
        _ds.display(this.iPushNotInGroup, "iPushNotInGroup");
    }

    /**
     * Two objects are equal only when they are of exactly the same class and all nine fields match
     * through JceUtil.equals. A subclass instance is therefore never equal to a plain instance.
     */
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (null == obj || getClass() != obj.getClass())
            return false;
        MsgDeliverExtAttr other = (MsgDeliverExtAttr)obj;

        return (JceUtil.equals(sGroupId, other.sGroupId) && JceUtil.equals(this.vExUid, other.vExUid) && JceUtil.equals(this.vPushPlatform, other.vPushPlatform) && JceUtil.equals(this.vExPlatform, other.vExPlatform) && JceUtil.equals(this.vPushExp, other.vPushExp) && JceUtil.equals(this.vExExp, other.vExExp) && JceUtil.equals(this.iPushOverInTime, other.iPushOverInTime) && JceUtil.equals(this.iOrderKey, other.iOrderKey) && JceUtil.equals(this.iPushNotInGroup, other.iPushNotInGroup));
    }

    /**
     * Hashes the same nine fields that equals compares, so equal objects always get equal hash
     * codes.
     */
    public int hashCode()
    {
        int[] result = { JceUtil.hashCode(sGroupId), JceUtil.hashCode(vExUid), JceUtil.hashCode(vPushPlatform), JceUtil.hashCode(vExPlatform), JceUtil.hashCode(vPushExp), JceUtil.hashCode(vExExp), JceUtil.hashCode(iPushOverInTime), JceUtil.hashCode(iOrderKey), JceUtil.hashCode(iPushNotInGroup) };
        return Arrays.hashCode(result);
    }

    /**
     * Object.clone copies field by field, so the clone shares the same list objects as the
     * original.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        } catch (CloneNotSupportedException ex)
        {

        }
    return o;
    }

    /**
     * These static lists are built once and reused by every instance. Each holds a single sample
     * element that tells the decoder the element type, which generics lose at runtime.
     */
    static ArrayList<Long> cache_vExUid;
    static ArrayList<String> cache_vPushPlatform;
    static ArrayList<String> cache_vExPlatform;
    static ArrayList<String> cache_vPushExp;
    static ArrayList<String> cache_vExExp;

    /**
     * Reads tags 0 to 8 in the same order that writeTo writes them. Every read passes false for
     * "required", so a missing tag does not stop decoding.
     */
    public void readFrom(JceInputStream _is)
    {
        setSGroupId(_is.readString(0, false));
        // The sample list is built on first use. The element added, 0L, only marks the element
        // type as Long and is never returned as data.
        if (cache_vExUid == null) {
            cache_vExUid = new ArrayList<>();
                    Long temp2 = 0L;

                    cache_vExUid.add(temp2);
        }
        setVExUid((ArrayList<Long>)_is.read(cache_vExUid, 1, false));
        if (cache_vPushPlatform == null) {
            cache_vPushPlatform = new ArrayList<>();

                    String temp4 = "";
                    cache_vPushPlatform.add(temp4);
        }
        setVPushPlatform((ArrayList<String>)_is.read(cache_vPushPlatform, 2, false));
        if (cache_vExPlatform == null) {
            cache_vExPlatform = new ArrayList<>();

                    String temp6 = "";
                    cache_vExPlatform.add(temp6);
        }
        setVExPlatform((ArrayList<String>)_is.read(cache_vExPlatform, 3, false));
        if (cache_vPushExp == null) {
            cache_vPushExp = new ArrayList<>();

                    String temp8 = "";
                    cache_vPushExp.add(temp8);
        }
        setVPushExp((ArrayList<String>)_is.read(cache_vPushExp, 4, false));
        if (cache_vExExp == null) {
            cache_vExExp = new ArrayList<>();

                    String temp10 = "";
                    cache_vExExp.add(temp10);
        }
        setVExExp((ArrayList<String>)_is.read(cache_vExExp, 5, false));
        // The current value is passed as the default. On an instance from the no-argument
        // constructor, a missing tag therefore leaves the field at 0.
        setIPushOverInTime(_is.read(iPushOverInTime, 6, false));
        setIOrderKey(_is.read(iOrderKey, 7, false));
        setIPushNotInGroup(_is.read(iPushNotInGroup, 8, false));
    }

    public int describeContents()
    {
        return 0;
    }

    /**
     * Encodes the whole struct with writeTo and stores it as a single byte array, so the Parcel
     * layout follows the JCE tags and not the Java fields.
     */
    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        byte[] data = os.toByteArray();
        parcel.writeByteArray(data);
    }

    /**
     * createFromParcel reverses writeToParcel. It reads back the byte array, wraps it in a
     * JceInputStream, and fills a default-constructed instance through readFrom.
     */
    public static final Parcelable.Creator<MsgDeliverExtAttr> CREATOR = new Parcelable.Creator<MsgDeliverExtAttr>()
    {
        public MsgDeliverExtAttr createFromParcel(Parcel parcel)
        {
            byte[] data = parcel.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(data);
            MsgDeliverExtAttr temp = new MsgDeliverExtAttr();
            temp.readFrom(is);
            return temp;
        }

        public MsgDeliverExtAttr[] newArray(int size)
        {
            return new MsgDeliverExtAttr[size];
        }
    };
}
