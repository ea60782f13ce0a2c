/*
 * Holds an int and a string as a two-field JCE struct that can also be passed as an Android
 * Parcelable. writeTo puts iColor under tag 0 and sContent under tag 1, and readFrom reads those
 * same tags back. writeToParcel and CREATOR reuse this encoding by moving it through the parcel as
 * one byte array.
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

public class ActivitySpecialContentItem extends JceStruct implements Cloneable, Parcelable {
    /**
     * Rebuilds an item from a parcel written by writeToParcel, decoding the byte array into a
     * default-constructed instance through readFrom.
     */
    public static final Parcelable.Creator<ActivitySpecialContentItem> CREATOR = new Parcelable.Creator<ActivitySpecialContentItem>() {
        @Override // android.os.Parcelable.Creator
        public ActivitySpecialContentItem[] newArray(int i) {
            return new ActivitySpecialContentItem[i];
        }

        @Override // android.os.Parcelable.Creator
        public ActivitySpecialContentItem createFromParcel(Parcel parcel) {
            // This read must line up with the single writeByteArray call in writeToParcel.
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            ActivitySpecialContentItem activitySpecialContentItem = new ActivitySpecialContentItem();
            activitySpecialContentItem.readFrom(jceInputStream);
            return activitySpecialContentItem;
        }
    };
    /**
     * Defaults of zero and the empty string mean a no-argument instance encodes both tags.
     */
    public int iColor = 0;
    public String sContent = "";

    public String className() {
        return "HUYA.ActivitySpecialContentItem";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ActivitySpecialContentItem";
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // The current iColor is passed in as the fallback, and false marks both tags as optional;
        // tag numbers must match writeTo.
        this.iColor = jceInputStream.read(this.iColor, 0, false);
        this.sContent = jceInputStream.readString(1, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iColor, 0);
        // A null sContent is skipped, so new ActivitySpecialContentItem(3, null) encodes tag 0
        // alone.
        String str = this.sContent;
        if (str != null) {
            jceOutputStream.write(str, 1);
        }
    }

    public ActivitySpecialContentItem() {
    }

    /**
     * sContent is stored as given, null included.
     */
    public ActivitySpecialContentItem(int iColor, String sContent) {
        this.iColor = iColor;
        this.sContent = sContent;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActivitySpecialContentItem activitySpecialContentItem = (ActivitySpecialContentItem) obj;
        // Both fields are compared, the same pair that hashCode hashes.
        return JceUtil.equals(this.iColor, activitySpecialContentItem.iColor) && JceUtil.equals(this.sContent, activitySpecialContentItem.sContent);
    }

    @Override
    public Object clone() {
        try {
            // The class implements Cloneable, so this yields a shallow copy of both fields.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        // Appends iColor and sContent with their labels to sb, in tag order.
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.iColor, "iColor");
        jceDisplayer.display(this.sContent, "sContent");
    }

    @Override
    public int hashCode() {
        // Hashes the two field hashes in a fixed order, so swapping them in the array would change
        // every result.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iColor), JceUtil.hashCode(this.sContent)});
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        // The encoding is written as one byte array, which CREATOR reads back with
        // createByteArray.
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
