/*
 * Carries six values, five ints and one string, between Jce tagged bytes and Android parcels,
 * using tags 0 to 5 in field order. writeTo emits those tags and readFrom reads them back in the
 * same order. The parcel path wraps that same byte encoding, so the tag numbers are the contract
 * that both paths share. display, equals and hashCode also walk the six fields in that order.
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
 * 弹幕个数
 */
public class OnTVItemBarrageCount extends JceStruct implements Cloneable, Parcelable {

    public int iTVType = 0;
    public int iTVColor = 0;
    public int iNum = 0;
    /**
     * Defaults to an empty string. The six-argument constructor stores whatever it is given,
     * including null, and writeTo then leaves tag 3 out.
     */
    public String sContent = "";
    public int iItemId = 0;
    public int iItemNum = 0;

    public OnTVItemBarrageCount() {
    }

    public String className() {
        return "HUYA.OnTVItemBarrageCount";
    }

    /**
     * If super.clone throws CloneNotSupportedException, the exception is swallowed and null is
     * returned rather than rethrown.
     */
    public Object clone() {
        Object object = null;
        try {
            object = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return object;
    }

    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.iTVType, "iTVType");
        jceDisplayer.display(this.iTVColor, "iTVColor");
        jceDisplayer.display(this.iNum, "iNum");
        jceDisplayer.display(this.sContent, "sContent");
        jceDisplayer.display(this.iItemId, "iItemId");
        jceDisplayer.display(this.iItemNum, "iItemNum");
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Because getClass is compared exactly, an instance of a subclass is never equal to this
        // class, even with identical field values.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        OnTVItemBarrageCount onTVItemBarrageCount = (OnTVItemBarrageCount) object;
        // All six fields take part.
        return JceUtil.equals(this.iTVType, onTVItemBarrageCount.iTVType) && JceUtil.equals(this.iTVColor, onTVItemBarrageCount.iTVColor) && JceUtil.equals(this.iNum, onTVItemBarrageCount.iNum) && JceUtil.equals(this.sContent, onTVItemBarrageCount.sContent) && JceUtil.equals(this.iItemId, onTVItemBarrageCount.iItemId) && JceUtil.equals(this.iItemNum, onTVItemBarrageCount.iItemNum);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.OnTVItemBarrageCount";
    }

    /**
     * Hashes the same six fields that equals compares, so equal objects always hash alike.
     * Arrays.hashCode combines the per-field values in tag order, so changing that order changes
     * every hash.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iTVType), JceUtil.hashCode(this.iTVColor), JceUtil.hashCode(this.iNum), JceUtil.hashCode(this.sContent), JceUtil.hashCode(this.iItemId), JceUtil.hashCode(this.iItemNum)});
    }

    /**
     * Each int read passes the current field value as its fallback with required set to false, so
     * a missing tag leaves that field at its default.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.iTVType = jceInputStream.read(this.iTVType, 0, false);
        this.iTVColor = jceInputStream.read(this.iTVColor, 1, false);
        this.iNum = jceInputStream.read(this.iNum, 2, false);
        // Unlike the int reads, readString is given no fallback value, so the earlier sContent is
        // not what remains when tag 3 is missing.
        this.sContent = jceInputStream.readString(3, false);
        this.iItemId = jceInputStream.read(this.iItemId, 4, false);
        this.iItemNum = jceInputStream.read(this.iItemNum, 5, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iTVType, 0);
        jceOutputStream.write(this.iTVColor, 1);
        jceOutputStream.write(this.iNum, 2);
        // A null sContent is skipped, which leaves tag 3 absent from the bytes. All five ints are
        // written every time, zeros included.
        String str = this.sContent;
        if (str != null) {
            jceOutputStream.write(str, 3);
        }
        jceOutputStream.write(this.iItemId, 4);
        jceOutputStream.write(this.iItemNum, 5);
    }

    public OnTVItemBarrageCount(int iTVType, int iTVColor, int iNum, String sContent, int iItemId, int iItemNum) {
        this.iTVType = iTVType;
        this.iTVColor = iTVColor;
        this.iNum = iNum;
        this.sContent = sContent;
        this.iItemId = iItemId;
        this.iItemNum = iItemNum;
    }

    /**
     * The flags argument i is ignored. The parcel holds one byte array carrying the whole Jce
     * encoding produced by writeTo.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<OnTVItemBarrageCount> CREATOR = new Creator<OnTVItemBarrageCount>() {
        // Undoes writeToParcel by wrapping the byte array in an input stream with warp and reading
        // it into a new default instance.
        @Override
        public OnTVItemBarrageCount createFromParcel(Parcel source) {
            byte []data = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(data);
            OnTVItemBarrageCount result = new OnTVItemBarrageCount();
            result.readFrom(jceInputStream);
            return result;
        }

        // Part of Parcelable.Creator. It returns an array of the requested size with every slot
        // null.
        @Override
        public OnTVItemBarrageCount[] newArray(int size) {
            return new OnTVItemBarrageCount[size];
        }
    };

}
