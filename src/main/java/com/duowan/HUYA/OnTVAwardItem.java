/*
 * Holds one award entry as a JCE struct with ten tagged fields, 0 through 9, and moves it between
 * the JCE binary encoding, an Android parcel and a readable text dump. writeTo and readFrom define
 * the wire layout and must give each field the same tag. writeToParcel runs writeTo into a byte
 * array, and CREATOR feeds that array back through readFrom, so a parcel round trip is a JCE round
 * trip. display, equals and hashCode all walk the fields in that same tag order.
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

public class OnTVAwardItem extends JceStruct implements Cloneable, Parcelable {
    /**
     * Rebuilds an item from the byte array that writeToParcel stored. It wraps the array in a
     * JceInputStream and decodes into a fresh default instance, so an integer tag missing from the
     * bytes keeps its default; for example, iNum stays -1.
     */
    public static final Parcelable.Creator<OnTVAwardItem> CREATOR = new Parcelable.Creator<OnTVAwardItem>() {
        @Override
        public OnTVAwardItem createFromParcel(Parcel parcel) {
            byte[] byteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(byteArray);
            OnTVAwardItem onTVAwardItem = new OnTVAwardItem();
            onTVAwardItem.readFrom(jceInputStream);
            return onTVAwardItem;
        }

        @Override
        public OnTVAwardItem[] newArray(int i) {
            return new OnTVAwardItem[i];
        }
    };
    public String sAwardName = "";
    public int iAwardNum = 0;
    public int iAwardType = 0;
    public String sAwardArgs = "";
    /**
     * Starts at -1, unlike the other integers. readFrom passes the current value as the fallback,
     * so an item decoded from bytes without tag 4 keeps -1.
     */
    public int iNum = -1;
    public String sAwardTypeName = "";
    public int iCostType = 0;
    public int iCostNum = 0;
    public String sOtherType = "";
    public String sOtherSubType = "";

    public OnTVAwardItem() {
    }

    /**
     * Returns the JCE type name, as distinct from the Java name that fullClassName returns.
     */
    public String className() {
        return "HUYA.OnTVAwardItem";
    }

    /**
     * Shallow copy through Object.clone. Every field here is a primitive or an immutable String,
     * so the copy shares no mutable state with the original.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Zero, because the parcel carries only a byte array and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Appends every field to sb through JceDisplayer, in tag order, with i passed through as the
     * indentation level.
     */
    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.sAwardName, "sAwardName");
        jceDisplayer.display(this.iAwardNum, "iAwardNum");
        jceDisplayer.display(this.iAwardType, "iAwardType");
        jceDisplayer.display(this.sAwardArgs, "sAwardArgs");
        jceDisplayer.display(this.iNum, "iNum");
        jceDisplayer.display(this.sAwardTypeName, "sAwardTypeName");
        jceDisplayer.display(this.iCostType, "iCostType");
        jceDisplayer.display(this.iCostNum, "iCostNum");
        jceDisplayer.display(this.sOtherType, "sOtherType");
        jceDisplayer.display(this.sOtherSubType, "sOtherSubType");
    }

    /**
     * Two items are equal only when they have the same concrete class and all ten fields match
     * pairwise under JceUtil.equals. hashCode hashes the same ten fields, which keeps the two
     * consistent.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        OnTVAwardItem onTVAwardItem = (OnTVAwardItem) obj;
        return JceUtil.equals(this.sAwardName, onTVAwardItem.sAwardName) && JceUtil.equals(this.iAwardNum, onTVAwardItem.iAwardNum) && JceUtil.equals(this.iAwardType, onTVAwardItem.iAwardType) && JceUtil.equals(this.sAwardArgs, onTVAwardItem.sAwardArgs) && JceUtil.equals(this.iNum, onTVAwardItem.iNum) && JceUtil.equals(this.sAwardTypeName, onTVAwardItem.sAwardTypeName) && JceUtil.equals(this.iCostType, onTVAwardItem.iCostType) && JceUtil.equals(this.iCostNum, onTVAwardItem.iCostNum) && JceUtil.equals(this.sOtherType, onTVAwardItem.sOtherType) && JceUtil.equals(this.sOtherSubType, onTVAwardItem.sOtherSubType);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.OnTVAwardItem";
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sAwardName), JceUtil.hashCode(this.iAwardNum), JceUtil.hashCode(this.iAwardType), JceUtil.hashCode(this.sAwardArgs), JceUtil.hashCode(this.iNum), JceUtil.hashCode(this.sAwardTypeName), JceUtil.hashCode(this.iCostType), JceUtil.hashCode(this.iCostNum), JceUtil.hashCode(this.sOtherType), JceUtil.hashCode(this.sOtherSubType)});
    }

    /**
     * Decodes each field by its tag, 0 to 9 in ascending order. Integer reads pass the current
     * value as the fallback for an absent optional tag, so calling this on a reused object keeps
     * its earlier integers wherever the stream lacks them.
     */
    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.sAwardName = jceInputStream.readString(0, false);
        this.iAwardNum = jceInputStream.read(this.iAwardNum, 1, false);
        this.iAwardType = jceInputStream.read(this.iAwardType, 2, false);
        this.sAwardArgs = jceInputStream.readString(3, false);
        this.iNum = jceInputStream.read(this.iNum, 4, false);
        this.sAwardTypeName = jceInputStream.readString(5, false);
        this.iCostType = jceInputStream.read(this.iCostType, 6, false);
        this.iCostNum = jceInputStream.read(this.iCostNum, 7, false);
        this.sOtherType = jceInputStream.readString(8, false);
        this.sOtherSubType = jceInputStream.readString(9, false);
    }

    /**
     * Encodes the fields with the same tags that readFrom expects, in ascending order. Integers
     * are always written. A null string is skipped, so its tag is absent from the output rather
     * than written as an empty string.
     */
    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        String sAwardName = this.sAwardName;
        if (sAwardName != null) {
            jceOutputStream.write(sAwardName, 0);
        }
        jceOutputStream.write(this.iAwardNum, 1);
        jceOutputStream.write(this.iAwardType, 2);
        String sAwardArgs = this.sAwardArgs;
        if (sAwardArgs != null) {
            jceOutputStream.write(sAwardArgs, 3);
        }
        jceOutputStream.write(this.iNum, 4);
        String sAwardTypeName = this.sAwardTypeName;
        if (sAwardTypeName != null) {
            jceOutputStream.write(sAwardTypeName, 5);
        }
        jceOutputStream.write(this.iCostType, 6);
        jceOutputStream.write(this.iCostNum, 7);
        String sOtherType = this.sOtherType;
        if (sOtherType != null) {
            jceOutputStream.write(sOtherType, 8);
        }
        String sOtherSubType = this.sOtherSubType;
        if (sOtherSubType != null) {
            jceOutputStream.write(sOtherSubType, 9);
        }
    }

    /**
     * Arguments follow tag order and are stored as given. Null strings are accepted and later
     * omitted by writeTo.
     */
    public OnTVAwardItem(String sAwardName, int iAwardNum, int iAwardType, String sAwardArgs, int iNum, String sAwardTypeName, int iCostType, int iCostNum, String sOtherType, String sOtherSubType) {
        this.sAwardName = sAwardName;
        this.iAwardNum = iAwardNum;
        this.iAwardType = iAwardType;
        this.sAwardArgs = sAwardArgs;
        this.iNum = iNum;
        this.sAwardTypeName = sAwardTypeName;
        this.iCostType = iCostType;
        this.iCostNum = iCostNum;
        this.sOtherType = sOtherType;
        this.sOtherSubType = sOtherSubType;
    }

    /**
     * Serialises through writeTo into a standalone JCE byte array and stores that single array in
     * the parcel. The flags argument i is not read.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
