/*
 * Carries one record of three ints, a title string and two longs as a JCE struct that can also
 * travel inside an Android Parcel. readFrom and writeTo map the six fields to tags 0 to 5 in
 * declaration order. The Parcel methods wrap those same JCE bytes, so both transports share one
 * encoding. equals, hashCode and display walk the fields in the same order. The request and
 * response list types decode their list entries as instances of this class.
 */
package com.duowan.live.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 道具清单记录
 */
public class ItemTallyRecord extends JceStruct implements Cloneable, Parcelable {

    public int iItemType = 0;

    public int iItemCount = 0;

    public int iTargetValue = 0;

    /**
     * Defaults to an empty string rather than null. writeTo skips tag 3 when the title is null, so
     * a null title is simply absent from the encoded bytes.
     */
    public String sTitle = "";

    public long lAddTime = 0;

    public long lfinishTime = 0;

    /**
     * Routes the field initializers through the setters. CREATOR relies on this constructor to get
     * a default-filled instance before readFrom overwrites whatever tags are present.
     */
    public ItemTallyRecord() {
        setIItemType(iItemType);
        setIItemCount(iItemCount);
        setITargetValue(iTargetValue);
        setSTitle(sTitle);
        setLAddTime(lAddTime);
        setLfinishTime(lfinishTime);
    }

    public ItemTallyRecord(int iItemType, int iItemCount, int iTargetValue, String sTitle, long lAddTime, long lfinishTime) {
        setIItemType(iItemType);
        setIItemCount(iItemCount);
        setITargetValue(iTargetValue);
        setSTitle(sTitle);
        setLAddTime(lAddTime);
        setLfinishTime(lfinishTime);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iItemType, "iItemType");
        _ds.display(iItemCount, "iItemCount");
        _ds.display(iTargetValue, "iTargetValue");
        _ds.display(sTitle, "sTitle");
        _ds.display(lAddTime, "lAddTime");
        _ds.display(lfinishTime, "lfinishTime");
    }

    /**
     * Uses getClass rather than instanceof, so a subclass instance never equals a base instance.
     * Fields are compared in tag order, and the first mismatch returns false.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ItemTallyRecord that = (ItemTallyRecord) o;
        if (!JceUtil.equals(this.iItemType, that.iItemType)) {
            return false;
        }
        if (!JceUtil.equals(this.iItemCount, that.iItemCount)) {
            return false;
        }
        if (!JceUtil.equals(this.iTargetValue, that.iTargetValue)) {
            return false;
        }
        if (!JceUtil.equals(this.sTitle, that.sTitle)) {
            return false;
        }
        if (!JceUtil.equals(this.lAddTime, that.lAddTime)) {
            return false;
        }
        if (!JceUtil.equals(this.lfinishTime, that.lfinishTime)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Seeds with 1 and folds each field in as h = 31 * h + fieldHash, so the result depends on
        // field order. The seed alone ends up multiplied by 31 six times, which adds 31^6 =
        // 887,503,681 before the field terms.
        final int prime = 31;
        int _h = 1;
        _h = prime * _h + JceUtil.hashCode(this.iItemType);
        _h = prime * _h + JceUtil.hashCode(this.iItemCount);
        _h = prime * _h + JceUtil.hashCode(this.iTargetValue);
        _h = prime * _h + JceUtil.hashCode(this.sTitle);
        _h = prime * _h + JceUtil.hashCode(this.lAddTime);
        _h = prime * _h + JceUtil.hashCode(this.lfinishTime);
        return _h;
    }

    @Override
    public Object clone() {
        // Stays null if super.clone throws CloneNotSupportedException, because the catch block is
        // empty and the method then returns null.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each numeric read passes the field's current value with required=false as the fallback
        // for a missing tag. An absent tag therefore keeps the constructor default. Tag numbers
        // must match writeTo and the peer's schema.
        this.setIItemType(_is.read(this.iItemType, 0, false));
        this.setIItemCount(_is.read(this.iItemCount, 1, false));
        this.setITargetValue(_is.read(this.iTargetValue, 2, false));
        // Unlike the numeric reads, the string read is given no current value to fall back on.
        this.setSTitle(_is.readString(3, false));
        this.setLAddTime(_is.read(this.lAddTime, 4, false));
        this.setLfinishTime(_is.read(this.lfinishTime, 5, false));
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iItemType, 0);
        _os.write(this.iItemCount, 1);
        _os.write(this.iTargetValue, 2);
        // Only the title is guarded. The int and long fields are written on every call, even when
        // they are 0.
        if (null != this.sTitle) {
            _os.write(this.sTitle, 3);
        }
        _os.write(this.lAddTime, 4);
        _os.write(this.lfinishTime, 5);
    }

    public int getIItemType() {
        return iItemType;
    }

    public void setIItemType(int iItemType) {
        this.iItemType = iItemType;
    }

    public int getIItemCount() {
        return iItemCount;
    }

    public void setIItemCount(int iItemCount) {
        this.iItemCount = iItemCount;
    }

    public int getITargetValue() {
        return iTargetValue;
    }

    public void setITargetValue(int iTargetValue) {
        this.iTargetValue = iTargetValue;
    }

    public String getSTitle() {
        return sTitle;
    }

    public void setSTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public long getLAddTime() {
        return lAddTime;
    }

    public void setLAddTime(long lAddTime) {
        this.lAddTime = lAddTime;
    }

    public long getLfinishTime() {
        return lfinishTime;
    }

    public void setLfinishTime(long lfinishTime) {
        this.lfinishTime = lfinishTime;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel( Parcel parcel, int i) {
        // Writes the whole struct as a single byte array. createFromParcel must read it back with
        // createByteArray from the same parcel position.
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }

    public static final Creator<ItemTallyRecord> CREATOR = new Creator<ItemTallyRecord>() {
        @Override
        public ItemTallyRecord createFromParcel( Parcel parcel) {
            // Wraps the bytes in a JCE input stream and decodes them into a fresh instance. Fields
            // whose tags are missing keep their constructor defaults.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bytes);
            ItemTallyRecord stat = new ItemTallyRecord();
            stat.readFrom(jis);
            return stat;
        }

        @Override
        public ItemTallyRecord[] newArray(int i) {
            return new ItemTallyRecord[i];
        }
    };

    public String className() {
        return "HUYA.ItemTallyRecord";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ItemTallyRecord";
    }

}
