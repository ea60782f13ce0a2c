/*
 * Holds four integer fields of a live-income record and moves them between objects, the JCE binary
 * format and Android parcels. writeTo and readFrom pair each field with a fixed tag from 0 to 3,
 * so the two must be changed together. writeToParcel and CREATOR reuse that encoding by wrapping
 * the JCE bytes in a single parcel byte array. equals and hashCode cover the same four fields, so
 * the two stay consistent.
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

public class LiveIncomeAdditInfo extends JceStruct implements Cloneable, Parcelable {
    public int iIncomeType;
    public int iGiftItemId;
    public int iNobleLevel;
    public int iGuardLevel;

    /**
     * All four fields start at 0, and readFrom keeps that value for any tag missing from the
     * stream.
     */
    public LiveIncomeAdditInfo() {
        iIncomeType = 0;
        iGiftItemId = 0;
        iNobleLevel = 0;
        iGuardLevel = 0;
    }

    public LiveIncomeAdditInfo(int incomeType, int giftItemId, int nobleLevel, int guardLevel) {
        iIncomeType = incomeType;
        iGiftItemId = giftItemId;
        iNobleLevel = nobleLevel;
        iGuardLevel = guardLevel;
    }

    public String className() {
        return "HUYA.LiveIncomeAdditInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LiveIncomeAdditInfo";
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // These tags must match readFrom; all four ints are always written, even when they are 0.
        jceOutputStream.write(iIncomeType, 0);
        jceOutputStream.write(iGiftItemId, 1);
        jceOutputStream.write(iNobleLevel, 2);
        jceOutputStream.write(iGuardLevel, 3);
    }

    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer displayer = new JceDisplayer(sb, i);
        displayer.display(iIncomeType, "iIncomeType");
        displayer.display(iGiftItemId, "iGiftItemId");
        displayer.display(iNobleLevel, "iNobleLevel");
        displayer.display(iGuardLevel, "iGuardLevel");
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Each read passes the current value as the default, and false marks the tag as optional.
        // On a fresh object, a stream carrying only tags 0 and 2 leaves iGiftItemId and
        // iGuardLevel at 0.
        iIncomeType = jceInputStream.read(iIncomeType, 0, false);
        iGiftItemId = jceInputStream.read(iGiftItemId, 1, false);
        iNobleLevel = jceInputStream.read(iNobleLevel, 2, false);
        iGuardLevel = jceInputStream.read(iGuardLevel, 3, false);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        LiveIncomeAdditInfo other = (LiveIncomeAdditInfo) obj;
        // Because of the getClass check above, a subclass instance is never equal to an instance
        // of this class.
        return JceUtil.equals(iIncomeType, other.iIncomeType) && JceUtil.equals(iGiftItemId, other.iGiftItemId) && JceUtil.equals(iNobleLevel, other.iNobleLevel) && JceUtil.equals(iGuardLevel, other.iGuardLevel);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal objects get equal hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iIncomeType), JceUtil.hashCode(iGiftItemId), JceUtil.hashCode(iNobleLevel), JceUtil.hashCode(iGuardLevel)});
    }

    @Override
    public Object clone() {
        try {
            // Object.clone copies the four ints; the catch cannot run because the class implements
            // Cloneable.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The parcel holds one byte array containing the JCE encoding; the flags argument is not
        // used.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<LiveIncomeAdditInfo> CREATOR = new Parcelable.Creator<LiveIncomeAdditInfo>() {
        @Override
        public LiveIncomeAdditInfo[] newArray(int i) {
            return new LiveIncomeAdditInfo[i];
        }

        @Override
        public LiveIncomeAdditInfo createFromParcel(Parcel parcel) {
            // Must read the single array written by writeToParcel; the bytes are wrapped in a
            // stream and decoded into a new object by readFrom.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            LiveIncomeAdditInfo info = new LiveIncomeAdditInfo();
            info.readFrom(jceInputStream);
            return info;
        }
    };
}
