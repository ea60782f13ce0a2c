/*
 * Describes one reward item as an id, two counts, a seconds value, a price, a name and an icon,
 * encoded with JCE tags 0 to 6. writeTo always emits the five numeric fields and emits the two
 * strings only when they are non-null. readFrom reads the same tags as optional, in the same
 * order. The Parcelable methods wrap that encoding: writeToParcel stores the encoded bytes as one
 * byte array, and CREATOR decodes them into a new default instance. equals and hashCode both cover
 * all seven fields.
 */
package com.duowan.CfgRedBag;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 奖励项目
 */ 
public class AwardItem extends JceStruct implements Cloneable, Parcelable
{
    /**
     * Zeros every number and empties both strings, so readFrom on a fresh instance starts from
     * these values and writeTo emits all seven tags.
     */
    public AwardItem()
    {
        this.iItemId = 0;

        this.iItemNum = 0;

        this.iAwardNum = 0;

        this.iExpSec = 0;

        this.lPrice = 0;

        this.sItemName = "";

        this.sItemIcon = "";
    }

    public AwardItem(int iItemId, int iItemNum, int iAwardNum, int iExpSec, long lPrice, String sItemName, String sItemIcon)
    {
        this.iItemId = iItemId;

        this.iItemNum = iItemNum;

        this.iAwardNum = iAwardNum;

        this.iExpSec = iExpSec;

        this.lPrice = lPrice;

        this.sItemName = sItemName;

        this.sItemIcon = sItemIcon;
    }

    public static final Creator<AwardItem> CREATOR = new Creator<AwardItem>()
    {
        @Override
        public AwardItem createFromParcel(Parcel source)
        {
            // Reads back the single byte array written by writeToParcel; readFrom then decodes
            // tags 0 to 6 into a default instance.
            byte [] params = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(params);

            AwardItem jceStruct = new AwardItem();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        @Override
        public AwardItem[] newArray(int size)
        {
            return new AwardItem[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel min, int flags)
    {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        min.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Delegates copying to the superclass; when CloneNotSupportedException occurs and assertions
     * are disabled, the method returns null.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = (AwardItem)super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            assert false;
        }
        return o;
    }

    public String className()
    {
        return "CfgRedBag.AwardItem";
    }

    public String fullClassName()
    {
        return "com.duowan.CfgRedBag.AwardItem";
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iItemId, "iItemId");
        _ds.display(this.iItemNum, "iItemNum");
        _ds.display(this.iAwardNum, "iAwardNum");
        _ds.display(this.iExpSec, "iExpSec");
        _ds.display(this.lPrice, "lPrice");
        _ds.display(this.sItemName, "sItemName");
        _ds.display(this.sItemIcon, "sItemIcon");
    }

    public boolean equals(Object _o)
    {
        if(this == _o)
            return true;
        // The runtime class must match exactly before all seven fields are compared; comparison
        // stops at the first field that differs.
        if(_o == null || _o.getClass() != this.getClass())
            return false;
        AwardItem t = (AwardItem)_o;
        return (
            JceUtil.equals(this.iItemId, t.iItemId) && 
            JceUtil.equals(this.iItemNum, t.iItemNum) && 
            JceUtil.equals(this.iAwardNum, t.iAwardNum) && 
            JceUtil.equals(this.iExpSec, t.iExpSec) && 
            JceUtil.equals(this.lPrice, t.lPrice) && 
            JceUtil.equals(this.sItemName, t.sItemName) && 
            JceUtil.equals(this.sItemIcon, t.sItemIcon) );
    }

    /**
     * Collects one hash per field into a seven-slot array and folds it with Arrays.hashCode, which
     * starts from 1 and repeatedly multiplies the running value by 31 before adding the next slot,
     * so field order affects the result.
     */
    public int hashCode()
    {
        int[] s = new int[7];
        s[0] = JceUtil.hashCode(this.iItemId);
        s[1] = JceUtil.hashCode(this.iItemNum);
        s[2] = JceUtil.hashCode(this.iAwardNum);
        s[3] = JceUtil.hashCode(this.iExpSec);
        s[4] = JceUtil.hashCode(this.lPrice);
        s[5] = JceUtil.hashCode(this.sItemName);
        s[6] = JceUtil.hashCode(this.sItemIcon);
        return Arrays.hashCode(s);
    }

    public void readFrom(JceInputStream _is)
    {
        // Each numeric read passes the field's current value along with its tag, so on a default
        // instance the stream is given the zeros set in the constructor.
        this.iItemId = _is.read(this.iItemId, 0, false);
        this.iItemNum = _is.read(this.iItemNum, 1, false);
        this.iAwardNum = _is.read(this.iAwardNum, 2, false);
        this.iExpSec = _is.read(this.iExpSec, 3, false);
        this.lPrice = _is.read(this.lPrice, 4, false);
        this.sItemName = _is.readString(5, false);
        this.sItemIcon = _is.readString(6, false);
    }

    public void writeTo(JceOutputStream _os)
    {
        // Primitives cannot be null, so the numbers are always written; only the strings at tags 5
        // and 6 are conditional.
        _os.write(this.iItemId, 0);
        _os.write(this.iItemNum, 1);
        _os.write(this.iAwardNum, 2);
        _os.write(this.iExpSec, 3);
        _os.write(this.lPrice, 4);
        if(null != this.sItemName)
        {
            _os.write(this.sItemName, 5);
        }

        if(null != this.sItemIcon)
        {
            _os.write(this.sItemIcon, 6);
        }

    }

    /**
     * 道具id
     */
    public int iItemId;
    /**
     * 道具数量
     */
    public int iItemNum;
    /**
     * 颁发的数量
     */
    public int iAwardNum;
    /**
     * 延迟间隔
     */
    public int iExpSec;
    /**
     * 红包道具价值
     */
    public long lPrice;
    /**
     * 道具名字
     */
    public String sItemName;
    /**
     * 道具ICON
     */
    public String sItemIcon;
}
