/*
 * Holds a tag record of two ints and four strings that can travel both as a JCE struct and as an
 * Android Parcelable. writeTo encodes each field under a fixed numeric tag from 0 to 5, and
 * readFrom decodes the same tags into the same fields, so the two methods must stay in step. The
 * parcel path reuses this encoding: writeToParcel stores the JCE bytes as one byte array, and
 * CREATOR unwraps them through readFrom.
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

public class AccompanyTag extends JceStruct implements Cloneable, Parcelable {
    /**
     * Rebuilds an instance from a parcel written by writeToParcel: it reads the single byte array,
     * wraps it in a JceInputStream and lets readFrom fill a fresh default instance.
     */
    public static final Parcelable.Creator<AccompanyTag> CREATOR = new Parcelable.Creator<AccompanyTag>() {
        @Override // android.os.Parcelable.Creator
        public AccompanyTag[] newArray(int i) {
            return new AccompanyTag[i];
        }

        @Override // android.os.Parcelable.Creator
        public AccompanyTag createFromParcel(Parcel parcel) {
            // This read must meet the array that writeByteArray wrote; any other value written
            // before it in the parcel would shift this read.
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            AccompanyTag accompanyTag = new AccompanyTag();
            accompanyTag.readFrom(jceInputStream);
            return accompanyTag;
        }
    };
    /**
     * Fields start as empty strings and zero, so an instance made with the no-argument constructor
     * writes all six tags.
     */
    public String sDesc = "";
    public String sIconUrl = "";
    public String sName = "";
    public String sValue = "";
    public int iTagId = 0;
    public int iType = 0;

    public String className() {
        return "HUYA.AccompanyTag";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.AccompanyTag";
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Each int read passes the current field value in as its fallback, and false marks the tag
        // as optional; the tag numbers here must match those used in writeTo.
        this.iTagId = jceInputStream.read(this.iTagId, 0, false);
        this.sName = jceInputStream.readString(1, false);
        this.sIconUrl = jceInputStream.readString(2, false);
        this.sDesc = jceInputStream.readString(3, false);
        this.iType = jceInputStream.read(this.iType, 4, false);
        this.sValue = jceInputStream.readString(5, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // Null strings are skipped, so their tag is absent from the encoding: new AccompanyTag(7,
        // null, "", "", 0, "") writes tags 0, 2, 3, 4 and 5 only.
        jceOutputStream.write(this.iTagId, 0);
        String str = this.sName;
        if (str != null) {
            jceOutputStream.write(str, 1);
        }
        String str2 = this.sIconUrl;
        if (str2 != null) {
            jceOutputStream.write(str2, 2);
        }
        String str3 = this.sDesc;
        if (str3 != null) {
            jceOutputStream.write(str3, 3);
        }
        jceOutputStream.write(this.iType, 4);
        String str4 = this.sValue;
        if (str4 != null) {
            jceOutputStream.write(str4, 5);
        }
    }

    public AccompanyTag() {
    }

    /**
     * Strings are stored as given, null included, in which case writeTo leaves their tags out.
     */
    public AccompanyTag(int iTagId, String sName, String sIconUrl, String sDesc, int iType, String sValue) {
        this.iTagId = iTagId;
        this.sName = sName;
        this.sIconUrl = sIconUrl;
        this.sDesc = sDesc;
        this.iType = iType;
        this.sValue = sValue;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AccompanyTag accompanyTag = (AccompanyTag) obj;
        // Compares all six fields, the same set that hashCode hashes, so equal objects produce
        // equal hash codes.
        return JceUtil.equals(this.iTagId, accompanyTag.iTagId) && JceUtil.equals(this.sName, accompanyTag.sName) && JceUtil.equals(this.sIconUrl, accompanyTag.sIconUrl) && JceUtil.equals(this.sDesc, accompanyTag.sDesc) && JceUtil.equals(this.iType, accompanyTag.iType) && JceUtil.equals(this.sValue, accompanyTag.sValue);
    }

    @Override
    public Object clone() {
        try {
            // The class implements Cloneable, so super.clone gives a shallow field-by-field copy;
            // the catch is there only because the exception is checked.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        // Appends each field with its label to sb in tag order, with i handed to JceDisplayer
        // unchanged.
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.iTagId, "iTagId");
        jceDisplayer.display(this.sName, "sName");
        jceDisplayer.display(this.sIconUrl, "sIconUrl");
        jceDisplayer.display(this.sDesc, "sDesc");
        jceDisplayer.display(this.iType, "iType");
        jceDisplayer.display(this.sValue, "sValue");
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iTagId), JceUtil.hashCode(this.sName), JceUtil.hashCode(this.sIconUrl), JceUtil.hashCode(this.sDesc), JceUtil.hashCode(this.iType), JceUtil.hashCode(this.sValue)});
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        // The entire JCE encoding goes into the parcel as one byte array, which CREATOR reads back
        // with createByteArray.
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
