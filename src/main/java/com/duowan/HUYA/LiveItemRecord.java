/*
 * Holds eleven fields for one item record as a JCE struct that can also be sent through Android
 * Parcels: numeric ids and levels, a nickname, item type, counts, a payment total, a timestamp and
 * an optional nested NobleLevelInfo. writeTo and readFrom both walk the fields in tag order 0 to
 * 10. Both directions must give each field the same tag, or a peer reads values into the wrong
 * fields. For Parcel transport the whole JCE encoding goes into one byte array, which CREATOR
 * unwraps into a fresh instance.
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

public class LiveItemRecord extends JceStruct implements Cloneable, Parcelable {
    /**
     * Built lazily in readFrom and shared by all instances as the type template for the nested
     * struct at tag 10.
     */
    static NobleLevelInfo cache_tNobleLevel;
    public long lTimestamp;
    public long lUid;
    public String sNick;
    public int iNobleLevel;
    public int iGuardLevel;
    public int iItemType;
    public int iItemCount;
    public int iTotalPay;
    public int iItemGroup;
    public int iItemCountByGroup;
    public NobleLevelInfo tNobleLevel;
    /**
     * tNobleLevel starts null, so writeTo leaves tag 10 out for a default record. Every other
     * field starts at zero or an empty string.
     */
    public LiveItemRecord() {
        this.lUid = 0;
        this.sNick = "";
        this.iNobleLevel = 0;
        this.iGuardLevel = 0;
        this.iItemType = 0;
        this.iItemCount = 0;
        this.iTotalPay = 0;
        this.iItemGroup = 0;
        this.iItemCountByGroup = 0;
        this.lTimestamp = 0;
        this.tNobleLevel = null;
    }
    /**
     * The parameters follow tag order, from lUid at tag 0 to tNobleLevel at tag 10. This differs
     * from the field declaration order, where lTimestamp comes first.
     */
    public LiveItemRecord(long lUid, String sNick, int iNobleLevel, int iGuardLevel, int iItemType, int iItemCount, int iTotalPay, int iItemGroup, int iItemCountByGroup, long lTimestamp, NobleLevelInfo tNobleLevel) {
        this.lUid = lUid;
        this.sNick = sNick;
        this.iNobleLevel = iNobleLevel;
        this.iGuardLevel = iGuardLevel;
        this.iItemType = iItemType;
        this.iItemCount = iItemCount;
        this.iTotalPay = iTotalPay;
        this.iItemGroup = iItemGroup;
        this.iItemCountByGroup = iItemCountByGroup;
        this.lTimestamp = lTimestamp;
        this.tNobleLevel = tNobleLevel;
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        LiveItemRecord recordData = (LiveItemRecord) obj;
        // All eleven fields take part in this comparison, the same set that hashCode combines.
        if (!JceUtil.equals(this.lUid, recordData.lUid) || !JceUtil.equals(this.sNick, recordData.sNick) || !JceUtil.equals(this.iNobleLevel, recordData.iNobleLevel) || !JceUtil.equals(this.iGuardLevel, recordData.iGuardLevel) || !JceUtil.equals(this.iItemType, recordData.iItemType) || !JceUtil.equals(this.iItemCount, recordData.iItemCount) || !JceUtil.equals(this.iTotalPay, recordData.iTotalPay) || !JceUtil.equals(this.iItemGroup, recordData.iItemGroup) || !JceUtil.equals(this.iItemCountByGroup, recordData.iItemCountByGroup) || !JceUtil.equals(this.lTimestamp, recordData.lTimestamp) || !JceUtil.equals(this.tNobleLevel, recordData.tNobleLevel)) {
            return false;
        }
        return true;
    }
    @Override
    public int hashCode() {
        // The eleven field hashes are folded left to right as h = 31 * h + field, starting from 1.
        // Reordering this array changes every hash value.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.sNick), JceUtil.hashCode(this.iNobleLevel), JceUtil.hashCode(this.iGuardLevel), JceUtil.hashCode(this.iItemType), JceUtil.hashCode(this.iItemCount), JceUtil.hashCode(this.iTotalPay), JceUtil.hashCode(this.iItemGroup), JceUtil.hashCode(this.iItemCountByGroup), JceUtil.hashCode(this.lTimestamp), JceUtil.hashCode(this.tNobleLevel)});
    }
    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Each primitive read passes the field's current value together with its tag. These tag
        // numbers must stay identical to the ones in writeTo.
        this.lUid = jceInputStream.read(this.lUid, 0, false);
        this.sNick = jceInputStream.readString(1, false);
        this.iNobleLevel = jceInputStream.read(this.iNobleLevel, 2, false);
        this.iGuardLevel = jceInputStream.read(this.iGuardLevel, 3, false);
        this.iItemType = jceInputStream.read(this.iItemType, 4, false);
        this.iItemCount = jceInputStream.read(this.iItemCount, 5, false);
        this.iTotalPay = jceInputStream.read(this.iTotalPay, 6, false);
        this.iItemGroup = jceInputStream.read(this.iItemGroup, 7, false);
        this.iItemCountByGroup = jceInputStream.read(this.iItemCountByGroup, 8, false);
        this.lTimestamp = jceInputStream.read(this.lTimestamp, 9, false);
        if (cache_tNobleLevel == null) {
            cache_tNobleLevel = new NobleLevelInfo();
        }
        // The nested struct at tag 10 is read last, mirroring writeTo, which writes it last.
        this.tNobleLevel = (NobleLevelInfo) jceInputStream.read(cache_tNobleLevel, 10, false);
    }
    @Override
    public void writeTo(JceOutputStream _os) {
        // Every numeric field is written unconditionally, so zero values are still encoded. Only
        // sNick and tNobleLevel are skipped when null.
        _os.write(this.lUid, 0);
        if (this.sNick != null) {
            _os.write(this.sNick, 1);
        }
        _os.write(this.iNobleLevel, 2);
        _os.write(this.iGuardLevel, 3);
        _os.write(this.iItemType, 4);
        _os.write(this.iItemCount, 5);
        _os.write(this.iTotalPay, 6);
        _os.write(this.iItemGroup, 7);
        _os.write(this.iItemCountByGroup, 8);
        _os.write(this.lTimestamp, 9);
        if (this.tNobleLevel != null) {
            _os.write(this.tNobleLevel, 10);
        }
    }
    @Override
    public Object clone() {
        try {
            // The clone is shallow, so it shares the same NobleLevelInfo object and the same sNick
            // string with the original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
    @Override
    public void display(StringBuilder _os, int _level) {
        // Prints the fields in tag order, each labelled with its name, starting at nesting level
        // _level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lUid, "lUid");
        _ds.display(this.sNick, "sNick");
        _ds.display(this.iNobleLevel, "iNobleLevel");
        _ds.display(this.iGuardLevel, "iGuardLevel");
        _ds.display(this.iItemType, "iItemType");
        _ds.display(this.iItemCount, "iItemCount");
        _ds.display(this.iTotalPay, "iTotalPay");
        _ds.display(this.iItemGroup, "iItemGroup");
        _ds.display(this.iItemCountByGroup, "iItemCountByGroup");
        _ds.display(this.lTimestamp, "lTimestamp");
        _ds.display(this.tNobleLevel, "tNobleLevel");
    }
    public String className() {
        return "HUYA.LiveItemRecord";
    }
    public String fullClassName() {
        return "com.duowan.HUYA.LiveItemRecord";
    }
    public static final Parcelable.Creator<LiveItemRecord> CREATOR = new Parcelable.Creator<LiveItemRecord>() {
        @Override
        public LiveItemRecord createFromParcel(Parcel parcel) {
            // This must be the byte array that writeToParcel wrote, so the parcel has to be
            // positioned at that array.
            byte[] bytes = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(bytes);
            LiveItemRecord _jce = new LiveItemRecord();
            _jce.readFrom(_is);
            return _jce;
        }
        @Override
        public LiveItemRecord[] newArray(int n) {
            return new LiveItemRecord[n];
        }
    };
}
